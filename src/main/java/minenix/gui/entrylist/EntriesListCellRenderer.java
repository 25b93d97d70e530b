/*
 * Renders each cell as the entry's text rather than its toString, keeping the default look for
 * selection and focus.
 */
package minenix.gui.entrylist;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import minenix.data.LexiconEntry;

/**
 * Shows a lexicon entry by its text.
 */
@SuppressWarnings("serial")
public class EntriesListCellRenderer extends DefaultListCellRenderer {
	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Every value in the list must be a LexiconEntry, or the cast throws.
		return super.getListCellRendererComponent(list, ((LexiconEntry) value).getText(), index, isSelected, cellHasFocus);
	}
}
