/*
 * A frame bound to a project description frame that shows the project's name in a label above its
 * other components. The name is the trimmed first text row of the project sketch's first head
 * primitive, after the localized word for project.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JLabel;

class AmProjectFileFrame
		extends AmFrame
  {	AmFrame projectDescriptionFrame;
    Sketch ownProject;
    JLabel projectBar;
    
    
    
    AmProjectFileFrame(Dimension sze, Point pnt, AmFrame projDescFrame)
      {	super(sze,pnt);
        projectDescriptionFrame= projDescFrame;
        Sketch sel= ProjectBoard.getSelectionOwnProject(projDescFrame);
        if (sel!= null)
          projectBar= new JLabel(AmLocale.project()+ ": "+ sel.primitiveHead(0).text.row(0).toString().trim(), JLabel.RIGHT);
          else
          {
            // With no selected project, the first member of the main scheme's first branch is
            // taken as the project sketch.
            Sketch sk= (Sketch)projDescFrame.contents.main.branch(0).member(0);
            projectBar= new JLabel(AmLocale.project()+ ": "+ sk.primitiveHead(0).text.row(0).toString().trim(), JLabel.RIGHT);
          }
          
      }
    
    void addComponents()
      {	super.addComponents();
        getContentPane().add(projectBar, BorderLayout.NORTH);
      }
      
    void setOwnProject()
      {
        ownProject= ProjectBoard.getSelectionOwnProject(projectDescriptionFrame);
        String s= ownProject.primitiveHead(0).text.row(0).toString().trim();
        projectBar.setText(AmLocale.project()+ ": "+ s);
      }

      void replaceProjectBarText()
      {
        if (projectBar == null)
          return;
        String currentText= projectBar.getText();
        int i= currentText.indexOf(":");
        if (i == -1)
          return;
        // Keeps everything from the first colon and puts the current AmLocale.project() text
        // before it, so "Project: Demo" keeps ": Demo".
        projectBar.setText(AmLocale.project()+ currentText.substring(i));
      }
  }
