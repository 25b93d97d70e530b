package minenix.gui.entrylist;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import minenix.data.LexiconEntry;
import minenix.gui.tools.LocalisedComponents;
import minenix.localisation.Localisation;
import minenix.model.ListOfEntriesModel;
import minenix.model.MinenixController;

/**
 * The left side of the main window: the list of lexicon entries and the button that deletes the
 * selected ones.
 */
@SuppressWarnings("serial")
public class EntryListPanel extends JPanel {
	public EntriesJList entriesList;
	public JButton deleteEntriesButton;

	public EntryListPanel() {
		super(new BorderLayout());
		entriesList = new EntriesJList();
		deleteEntriesButton = LocalisedComponents.createButton("DeleteEntries", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int answer = JOptionPane.showConfirmDialog(EntryListPanel.this, Localisation.getString("DeleteEntriesQuestion"),
						Localisation.getString("QuestionTitle"), JOptionPane.YES_NO_OPTION);
				if (answer == JOptionPane.YES_OPTION) {
					deleteSelectedEntries();
				}
			}
		});
		// The button starts disabled because nothing is selected yet.
		deleteEntriesButton.setEnabled(false);
		add(new JScrollPane(entriesList), BorderLayout.CENTER);
		add(deleteEntriesButton, BorderLayout.SOUTH);
	}

	/**
	 * Deletes the selected entries from the database and the list.
	 */
	public void deleteSelectedEntries() {
		// getSelectedValuesList returns a separate list, so removing entries from the model inside
		// this loop does not disturb the loop.
		for (LexiconEntry lexiconEntry : entriesList.getSelectedValuesList()) {
			MinenixController.getListOfEntriesModel().remove(lexiconEntry);
		}
		// The deleted entries are gone from the list, so the selection is cleared and the button
		// disabled to match.
		entriesList.clearSelection();
		deleteEntriesButton.setEnabled(false);
	}

	/**
	 * Filters the list again; the selected entries that are still shown stay selected.
	 */
	public void refresh() {
		// The selection is taken before filtering, because filterEntries replaces the shown list
		// and the old indices may then point at other entries.
		List<LexiconEntry> selected = entriesList.getSelectedValuesList();
		MinenixController.getListOfEntriesModel().filterEntries();
		selectEntries(selected);
		entriesList.repaint();
	}

	/**
	 * Selects the given entries where the list shows them.
	 */
	public void selectEntries(List<LexiconEntry> lexiconEntries) {
		ListOfEntriesModel model = MinenixController.getListOfEntriesModel();
		ArrayList<Integer> indices = new ArrayList<Integer>();
		for (int i = 0; i < model.getSize(); i++) {
			// Entries are matched by equality against the shown entries only, so a given entry
			// that the filter now hides is left unselected.
			if (lexiconEntries.contains(model.getElementAt(i))) {
				indices.add(i);
			}
		}
		// An empty array clears the selection.
		entriesList.setSelectedIndices(indices.stream().mapToInt(Integer::intValue).toArray());
		if (!indices.isEmpty()) {
			// Only the first selected index is scrolled into view.
			entriesList.ensureIndexIsVisible(indices.get(0));
		}
	}
}
