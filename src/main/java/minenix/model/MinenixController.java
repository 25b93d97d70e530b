package minenix.model;

import java.util.ArrayList;

import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.database.DatabaseManager;

/**
 * Holds the models of the open lexicon and the lexicon entries currently selected.
 */
public class MinenixController {
	/**
	 * All state is static, so one lexicon is open at a time; a null lexiconModel means none is
	 * open.
	 */
	private static LexiconModel lexiconModel = null;
	private static ListOfEntriesModel listOfEntriesModel = null;
	private static ListOfGraphsModel listOfGraphsModel = null;
	private static ArrayList<LexiconEntry> currentListOfLexiconEntries = new ArrayList<LexiconEntry>();

	/**
	 * Stores a new lexicon in the open database and builds its models.
	 */
	public static void initLexiconModel(String title, String alphabet, String morphology) {
		LexiconModel newLexiconModel = new LexiconModel(title, alphabet, morphology);
		DatabaseManager.getDB().store(newLexiconModel);
		initLexiconModel(newLexiconModel);
	}

	/**
	 * Builds the entry and graph list models of the lexicon stored in the open database.
	 */
	public static void initLexiconModel(LexiconModel storedLexiconModel) {
		lexiconModel = storedLexiconModel;
		// The selection is reset first, so that entries of a previous lexicon do not stay
		// selected.
		currentListOfLexiconEntries = new ArrayList<LexiconEntry>();
		// Both models query the open database in their constructors, so that database must already
		// be open.
		listOfEntriesModel = new ListOfEntriesModel();
		listOfGraphsModel = new ListOfGraphsModel();
	}

	public static void destroyLexiconModel() {
		lexiconModel = null;
		listOfEntriesModel = null;
		listOfGraphsModel = null;
		currentListOfLexiconEntries = new ArrayList<LexiconEntry>();
	}

	public static boolean isLexiconOpen() {
		return lexiconModel != null;
	}

	public static ListOfGraphsModel getListOfGraphsModel() {
		return listOfGraphsModel;
	}

	public static ListOfEntriesModel getListOfEntriesModel() {
		return listOfEntriesModel;
	}

	/**
	 * The selected entries; empty when none is selected.
	 */
	public static ArrayList<LexiconEntry> getCurrentListOfLexiconEntries() {
		// This returns the live list, not a copy.
		return currentListOfLexiconEntries;
	}

	/**
	 * The first selected entry, or null.
	 */
	public static LexiconEntry getCurrentLexiconEntry() {
		return currentListOfLexiconEntries.isEmpty() ? null : currentListOfLexiconEntries.get(0);
	}

	public static boolean currentEntriesMultiple() {
		return currentListOfLexiconEntries.size() > 1;
	}

	public static boolean isDifferentSelection(ArrayList<LexiconEntry> selection) {
		// List equality means the same entries in the same order; the same entries in another
		// order count as a different selection.
		return !currentListOfLexiconEntries.equals(selection);
	}

	public static void updateModel(ArrayList<LexiconEntry> selection) {
		// The caller's list itself is kept, so later changes to that list change the selection.
		currentListOfLexiconEntries = selection;
	}

	/**
	 * The graph that all selected entries share, or null when they have none or differ.
	 */
	public static InflectionGraph getCurrentlyAssignedGraph() {
		// With no selection, the loop does not run and null is returned; graphs are compared by
		// identity, so equal but distinct graph objects count as different.
		InflectionGraph graph = getCurrentLexiconEntry() == null ? null : getCurrentLexiconEntry().getGraph();
		for (LexiconEntry lexiconEntry : currentListOfLexiconEntries) {
			if (lexiconEntry.getGraph() != graph) {
				return null;
			}
		}
		return graph;
	}
}
