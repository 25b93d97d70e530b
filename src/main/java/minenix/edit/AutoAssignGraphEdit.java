/*
 * Records one auto-assignment run as an undoable edit. Undo first saves each entry's current graph
 * in assignedGraphs and then restores the recorded previous graphs; redo reapplies the saved
 * graphs. Both write every changed entry to the database and refresh the entry list and the graph
 * panel.
 */
package minenix.edit;

import java.util.HashMap;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

import minenix.MinenixView;
import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.database.DatabaseManager;
import minenix.gui.inflection.graphs.GraphPanel;

/**
 * One run of auto-assignment, undoable: undo gives each entry its previous graph back, redo the
 * graph it had before the undo.
 */
@SuppressWarnings("serial")
public class AutoAssignGraphEdit extends AbstractUndoableEdit {
	private HashMap<LexiconEntry, InflectionGraph> previousGraphs;
	private HashMap<LexiconEntry, InflectionGraph> assignedGraphs = new HashMap<LexiconEntry, InflectionGraph>();

	public AutoAssignGraphEdit(HashMap<LexiconEntry, InflectionGraph> previousGraphs) {
		this.previousGraphs = previousGraphs;
	}

	@Override
	public void undo() {
		// super.undo throws CannotUndoException when the edit cannot be undone, so no graph
		// changes then.
		super.undo();
		for (LexiconEntry lexiconEntry : previousGraphs.keySet()) {
			assignedGraphs.put(lexiconEntry, lexiconEntry.getGraph());
		}
		apply(previousGraphs);
	}

	@Override
	public void redo() {
		super.redo();
		apply(assignedGraphs);
	}

	private void apply(Map<LexiconEntry, InflectionGraph> graphs) {
		for (Map.Entry<LexiconEntry, InflectionGraph> entryAndGraph : graphs.entrySet()) {
			// setInflectionGraph also clears the pristine flag, so an entry restored to a null
			// graph does not become pristine again.
			entryAndGraph.getKey().setInflectionGraph(entryAndGraph.getValue());
			DatabaseManager.getDB().store(entryAndGraph.getKey());
		}
		MinenixView.singleton().entryListPanel.refresh();
		GraphPanel.getInstance().refresh();
	}
}
