/*
 * Creates a button labelled with the text for the key, or the key itself when none exists, and
 * attaches the listener.
 */
package minenix.gui.tools;

import java.awt.event.ActionListener;

import javax.swing.JButton;

import minenix.localisation.Localisation;

/**
 * Swing components with localised texts.
 */
public class LocalisedComponents {
	public static JButton createButton(String key, ActionListener action) {
		JButton button = new JButton(Localisation.getString(key));
		button.addActionListener(action);
		return button;
	}
}
