/*
 * A modal dialog for picking a font and a colour, previewed live in a sample text field.
 * showDialog loads the starting font and colour, then blocks until OK or Cancel hides the dialog;
 * each change of family, style, size or colour rebuilds the preview. Callers then read getMyFont
 * and getMyColor, and cancel_pressed tells whether the choice was confirmed.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

//---------------------------------------------------------------------------
// Style choice (Edit > Set text style): font and colour, modal
//---------------------------------------------------------------------------
class StiiliValik extends JDialog implements ActionListener {
	boolean cancel_pressed;
	private Font font;
	private Color color;
	private JComboBox family = new JComboBox(GraphicsEnvironment
			.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	/**
	 * The index of each entry equals the Font style constant: Plain 0, Bold 1, Italic 2, Bold
	 * Italic 3 (BOLD|ITALIC), so indices pass straight to and from Font.
	 */
	private JComboBox style = new JComboBox(new String[] { "Plain", "Bold", "Italic", "Bold Italic" });
	private JComboBox size = new JComboBox(new String[] { "8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "36", "48" });
	private JButton colorButton = new JButton("Color");
	private JButton ok = new JButton(AmLocale.Ok());
	private JButton cancel = new JButton(AmLocale.Cancel());
	private JTextField sample = new JTextField(30);

	StiiliValik() {
		super((Frame) null, AmLocale.Set() + " " + AmLocale.text_style(), true);
		JPanel p = new JPanel();
		p.add(family);
		p.add(style);
		p.add(size);
		p.add(colorButton);
		JPanel b = new JPanel();
		b.add(ok);
		b.add(cancel);
		getContentPane().add(p, BorderLayout.NORTH);
		getContentPane().add(sample, BorderLayout.CENTER);
		getContentPane().add(b, BorderLayout.SOUTH);
		family.addActionListener(this);
		style.addActionListener(this);
		size.addActionListener(this);
		colorButton.addActionListener(this);
		ok.addActionListener(this);
		cancel.addActionListener(this);
	}

	void setTextFieldValue(String s) {
		sample.setText(s);
	}

	// shown modally with these initial values; returns when closed
	void showDialog(Font f, Color c) {
		// Starts true so that closing the window any way other than OK counts as cancelled.
		cancel_pressed = true;
		family.setSelectedItem(f.getFamily());
		style.setSelectedIndex(f.getStyle());
		size.setSelectedItem(String.valueOf(f.getSize()));
		// Assigned after the combo selections because each setSelectedItem can fire
		// actionPerformed, which builds a font from combos that still partly hold the previous
		// values; this line restores the exact given font.
		font = f;
		color = c;
		sample.setFont(font);
		sample.setForeground(color);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		Object s = e.getSource();
		if (s == ok || s == cancel) {
			cancel_pressed = s == cancel;
			setVisible(false);
			return;
		}
		if (s == colorButton) {
			// The chooser returns null when dismissed, which leaves the previous colour in place.
			Color c = JColorChooser.showDialog(this, "Color", color);
			if (c != null) color = c;
		} else
			font = new Font((String) family.getSelectedItem(), style.getSelectedIndex(),
					Integer.parseInt((String) size.getSelectedItem()));
		sample.setFont(font);
		sample.setForeground(color);
	}

	Font getMyFont() {
		return font;
	}

	Color getMyColor() {
		return color;
	}
}
