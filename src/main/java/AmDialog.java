/*
 * Builds a modal dialog whose labels, fields, list and buttons depend on kind. setVisible(true)
 * blocks until a button's listener records its code, copies the find/replace fields and disposes
 * the window. The caller then reads the code and, for kind 4, f and fi.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

//---------------------------------------------------------------------------
// Modal message, question, list choice or find/replace form.
// kind 0: Ok; 1: Yes 1, No 2; 2: Yes 1, No 2, Cancel 3;
// 3: message and list, Select 5, Cancel 3;
// 4: fields f, fi, Replace all 6, Find next 7, Cancel 3.
// The result is read with getTulemus() after the constructor returns.
//---------------------------------------------------------------------------
class AmDialog extends JDialog {
	/**
	 * Find and replace texts; they stay empty unless a kind-4 button was pressed.
	 */
	String f = "";
	String fi = "";
	private int tulemus;
	private JTextField ff, ffi;
	private JPanel buttons = new JPanel();

	AmDialog(AmFrame frame, String title, int kind) {
		this(frame, title, kind, null, null);
	}

	AmDialog(AmFrame frame, String title, int kind, String message) {
		this(frame, title, kind, message, null);
	}

	AmDialog(AmFrame frame, String title, int kind, String message, AmList list) {
		super(frame, title, true);
		// closing the window gives the careful answer
		tulemus = kind == 0 ? 4 : kind == 1 ? 2 : 3;
		Container c = getContentPane();
		JPanel p = new JPanel(new GridLayout(0, 1));
		if (message != null) {
			// Each message line becomes its own label, one per grid row.
			String[] lines = message.split("\n");
			for (int i = 0; i < lines.length; i++)
				p.add(new JLabel(" " + lines[i] + " "));
		}
		if (kind == 4) {
			// Two columns pair each label with its field; message lines above then also fill two
			// per row.
			p.setLayout(new GridLayout(0, 2));
			p.add(new JLabel(AmLocale.Find()));
			p.add(ff = new JTextField(20));
			p.add(new JLabel(AmLocale.with()));
			p.add(ffi = new JTextField(20));
		}
		c.add(p, BorderLayout.NORTH);
		if (list != null) c.add(new JScrollPane(list), BorderLayout.CENTER);
		switch (kind) {
		case 0:
			button(AmLocale.Ok(), 4);
			break;
		case 1:
			button(AmLocale.Yes(), 1);
			button(AmLocale.No(), 2);
			break;
		case 2:
			button(AmLocale.Yes(), 1);
			button(AmLocale.No(), 2);
			button(AmLocale.Cancel(), 3);
			break;
		case 3:
			button(AmLocale.Select(), 5);
			button(AmLocale.Cancel(), 3);
			break;
		case 4:
			button(AmLocale.Replace() + " " + AmLocale.All(), 6);
			button(AmLocale.Find() + " " + AmLocale.Next(), 7);
			button(AmLocale.Cancel(), 3);
			break;
		}
		c.add(buttons, BorderLayout.SOUTH);
		// The first button added (Ok, Yes, Select or Replace all) answers the Enter key.
		getRootPane().setDefaultButton((JButton) buttons.getComponent(0));
		pack();
		setLocationRelativeTo(frame);
		// The dialog is modal, so the constructor returns only after it is disposed.
		setVisible(true);
	}

	private void button(String label, final int code) {
		JButton b = new JButton(label);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tulemus = code;
				// Only kind 4 creates these fields.
				if (ff != null) {
					f = ff.getText();
					fi = ffi.getText();
				}
				dispose();
			}
		});
		buttons.add(b);
	}

	int getTulemus() {
		return tulemus;
	}
}
