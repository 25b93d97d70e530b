package minenix.gui.tools;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.text.Position;

import minenix.localisation.Localisation;

/**
 * A list that can be searched: Ctrl+F asks for a text and selects the next match after the
 * selection, F3 finds the next match forward and Shift+F3 the next one backward.
 */
@SuppressWarnings("serial")
public abstract class SearchableJList<T> extends JList<T> {
	private String searchText = null;

	/**
	 * The index of the next element matching the text from startIndex on in the direction of bias,
	 * or -1 when there is none.
	 */
	public abstract int getAdvancedNextMatch(String text, int startIndex, Position.Bias bias);

	public SearchableJList() {
		bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "find", null);
		bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "findNext", Position.Bias.Forward);
		bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_DOWN_MASK), "findPrevious", Position.Bias.Backward);
	}

	private void bindKey(KeyStroke keyStroke, String name, final Position.Bias bias) {
		// WHEN_FOCUSED: the keys only work while the list has focus.
		getInputMap(WHEN_FOCUSED).put(keyStroke, name);
		getActionMap().put(name, new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A null bias marks Ctrl+F, which asks for the text first; F3 and Shift+F3 reuse
				// the last text given.
				if (bias == null) {
					String text = JOptionPane.showInputDialog(SearchableJList.this, Localisation.getString("SearchQuestion"), searchText);
					// Cancel or an empty answer keeps the previous search text and does not
					// search.
					if (text == null || text.isEmpty()) {
						return;
					}
					searchText = text;
				}
				search(bias == null ? Position.Bias.Forward : bias);
			}
		});
	}

	/**
	 * Selects the next element after (or before) the selection that matches the last text asked
	 * for; the selection stays as it is when none matches.
	 */
	public void search(Position.Bias bias) {
		int size = getModel().getSize();
		// If no text has been asked for yet, or the list is empty, there is nothing to search.
		if (searchText == null || size == 0) {
			return;
		}
		int selected = getSelectedIndex();
		int start;
		if (bias == Position.Bias.Forward) {
			// With no selection, the index is -1, so a forward search starts at 0; from the last
			// element, a forward search stops without wrapping.
			start = selected + 1;
			if (start >= size) {
				return;
			}
		} else {
			// A backward search from the first element, or with no selection, starts at the last
			// element; for example, size 5 gives a start of 4.
			start = selected > 0 ? selected - 1 : size - 1;
		}
		int index = getAdvancedNextMatch(searchText, start, bias);
		if (index >= 0) {
			setSelectedIndex(index);
			ensureIndexIsVisible(index);
		}
	}
}
