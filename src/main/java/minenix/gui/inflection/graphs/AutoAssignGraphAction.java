/*
 * Assigns a predicted inflection graph to entries of the current list and stores each changed
 * entry right away. Every entry's graph before the run is kept in a map. The graph panel is then
 * switched to show predictions and filter predicted graphs, the views are refreshed, and the map
 * is posted as one undoable edit.
 */
package minenix.gui.inflection.graphs;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.undo.UndoableEdit;

import minenix.MinenixUndoManager;
import minenix.MinenixView;
import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.database.DatabaseManager;
import minenix.edit.AutoAssignGraphEdit;
import minenix.graphs.AutoAssignInflectionGraphs;
import minenix.graphs.GraphFilter;
import minenix.model.ListOfGraphsModel;
import minenix.model.MinenixController;

/**
 * When carrying out an {@link AutoAssignGraphAction}, Minenix will automatically
 * assign an {@link InflectionGraph} to each unaccepted {@link LexiconEntry} of the
 * current list and store the changed entries. The previous graphs are kept
 * so that the assignment can be undone.
 * 
 *
 */
public class AutoAssignGraphAction extends AbstractAction {

	
	@Override
	public void actionPerformed(ActionEvent event) {
		
		if (! AutoAssignInflectionGraphs.isActive()) {
			// Aktivieren der Auto-assignments
			AutoAssignInflectionGraphs.activate();
		}
		
		AutoAssignInflectionGraphs.resetPredictionResults();

		ArrayList<LexiconEntry> lexiconEntries = MinenixController.getCurrentListOfLexiconEntries();
		HashMap<LexiconEntry, InflectionGraph> lexiconEntriesAndPreviousGraphs = 
		    new HashMap<LexiconEntry, InflectionGraph>(lexiconEntries.size());
		
		boolean changedSomething = true;
		
		for (LexiconEntry lexiconEntry : lexiconEntries) {
		    // The previous graph is recorded for every entry, accepted ones included, before
		    // assignment may replace it.
		    lexiconEntriesAndPreviousGraphs.put(lexiconEntry, lexiconEntry.getGraph());
			InflectionGraph newGraph = AutoAssignInflectionGraphs.assignInflectionGraphTo(lexiconEntry);
			// Accepted entries keep their graph. The comparison is by reference, so only a
			// different graph object counts as a change.
			if ( !lexiconEntry.isAccepted() && newGraph != lexiconEntry.getGraph()) {
				lexiconEntry.setInflectionGraph(newGraph);
				DatabaseManager.getDB().store(lexiconEntry);
				GraphPanel.getInstance().reviewComparedGraphsModeActive = false;
				changedSomething = true;
			}
		}

		if (changedSomething) {
		    GraphPanel.getInstance().showingAutoassignmentPredictionsMode = true;
		    GraphFilter.setPredictedGraphsFiltering(true);
		    // The edit holds the map of previous graphs, so undo can put back each entry's graph
		    // from before the run.
		    UndoableEdit edit = new AutoAssignGraphEdit(lexiconEntriesAndPreviousGraphs);
            MinenixView.singleton().entryListPanel.refresh();
            ((ListOfGraphsModel)(GraphPanel.getInstance().graphsList.getModel())).filterGraphList();
            GraphPanel.getInstance().refresh();
            // The edit is posted only after the entry list, graph list and graph panel have been
            // refreshed.
            MinenixUndoManager.undoSupport.postEdit(edit);
		}
	}
}
