package minenix.model;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.database.DatabaseManager;
import minenix.model.filters.EntriesByStatusFilter;

/**
 * The lexicon entries stored in the database; the list shows those that the model's
 * {@link EntriesByStatusFilter} accepts.
 */
@SuppressWarnings("serial")
public class ListOfEntriesModel extends AbstractListModel<LexiconEntry> {
	private ArrayList<LexiconEntry> fullListOfLexiconEntries;
	private ArrayList<LexiconEntry> shownLexiconEntries = new ArrayList<LexiconEntry>();
	private EntriesByStatusFilter entriesByStatusFilter = new EntriesByStatusFilter();

	public ListOfEntriesModel() {
		// The query result is copied into an ArrayList, which this model then changes directly on
		// add and remove.
		fullListOfLexiconEntries = new ArrayList<LexiconEntry>(DatabaseManager.getDB().query(LexiconEntry.class));
		filterEntries();
	}

	@Override
	public LexiconEntry getElementAt(int index) {
		return shownLexiconEntries.get(index);
	}

	@Override
	public int getSize() {
		return shownLexiconEntries.size();
	}

	public EntriesByStatusFilter getEntriesByStatusFilter() {
		return entriesByStatusFilter;
	}

	/**
	 * Shows again the entries that the filter accepts.
	 */
	public void filterEntries() {
		// The list is rebuilt from the full list, keeping the stored order of the entries.
		shownLexiconEntries = new ArrayList<LexiconEntry>();
		for (LexiconEntry lexiconEntry : fullListOfLexiconEntries) {
			if (entriesByStatusFilter.accept(lexiconEntry)) {
				shownLexiconEntries.add(lexiconEntry);
			}
		}
		// Math.max keeps the end index at 0 instead of -1 when no entry is shown.
		fireContentsChanged(this, 0, Math.max(0, getSize() - 1));
	}

	/**
	 * Deletes the entry from the database and the list.
	 */
	public void remove(LexiconEntry lexiconEntry) {
		// The entry is deleted from the database first, then from both lists, matching by
		// equality.
		DatabaseManager.getDB().delete(lexiconEntry);
		fullListOfLexiconEntries.remove(lexiconEntry);
		shownLexiconEntries.remove(lexiconEntry);
		fireContentsChanged(this, 0, getSize());
	}

	public ArrayList<LexiconEntry> getFullListOfLexiconEntries() {
		return fullListOfLexiconEntries;
	}

	/**
	 * The entries whose graph is one of the given graphs.
	 */
	public ArrayList<LexiconEntry> findLexiconEntries(ArrayList<Object> graphs) {
		ArrayList<LexiconEntry> result = new ArrayList<LexiconEntry>();
		for (LexiconEntry lexiconEntry : fullListOfLexiconEntries) {
			// Graphs are matched with equals through contains; entries without a graph are
			// skipped.
			if (lexiconEntry.getGraph() != null && graphs.contains(lexiconEntry.getGraph())) {
				result.add(lexiconEntry);
			}
		}
		return result;
	}

	/**
	 * The text of an entry that has the graph, or null when none has.
	 */
	public String findEntryStringByGraph(InflectionGraph graph) {
		for (LexiconEntry lexiconEntry : fullListOfLexiconEntries) {
			// This compares by identity, unlike findLexiconEntries, and returns the first match in
			// stored order.
			if (lexiconEntry.getGraph() == graph) {
				return lexiconEntry.getText();
			}
		}
		return null;
	}

	/**
	 * The index of the first shown entry, from start on, whose text contains the infix; -1 if none.
	 */
	public int findByInfixFrom(String infix, int start) {
		// A negative start counts as 0, and a start past the end gives -1; contains is
		// case-sensitive.
		for (int i = Math.max(start, 0); i < shownLexiconEntries.size(); i++) {
			if (shownLexiconEntries.get(i).getText().contains(infix)) {
				return i;
			}
		}
		return -1;
	}
}
