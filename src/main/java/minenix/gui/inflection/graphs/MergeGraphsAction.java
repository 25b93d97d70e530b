package minenix.gui.inflection.graphs;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import minenix.MinenixView;
import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.database.DatabaseManager;
import minenix.graphs.InflectionGraphComparison;
import minenix.model.MinenixController;

/**
 * Merges the shown group of similar graphs into one graph, after asking: the selected graph, else
 * the graph that the group was shown for.
 */
@SuppressWarnings("serial")
public class MergeGraphsAction extends AbstractAction {
  @Override
  public void actionPerformed(ActionEvent event) {
    // A selection in the list takes precedence over the graph that the group was shown for.
    InflectionGraph keptGraph = GraphsJList.getInstance().getSelectedItem();
    if (keptGraph == null) {
      keptGraph = ShowSimilarGraphsAction.shownFor;
    }
    if (keptGraph == null || !DeleteGraphAction.confirm("MergeGraphsQuestion", keptGraph.getName())) {
      return;
    }
    mergeGroupInto(keptGraph);
    MinenixView.singleton().entryListPanel.refresh();
    GraphPanel.getInstance().restoreGraphList();
  }

  /**
   * Gives the kept graph to every entry of the other graphs of its group, and deletes those graphs.
   */
  static void mergeGroupInto(InflectionGraph keptGraph) {
    // The group is copied first, because deleteGraph changes the graph comparison while this loop
    // runs.
    for (InflectionGraph graph : new ArrayList<InflectionGraph>(InflectionGraphComparison.getGraphsSimilarTo(keptGraph))) {
      // The group contains the kept graph itself; the check is by identity, so that graph is
      // neither reassigned nor deleted.
      if (graph == keptGraph) {
        continue;
      }
      // Entries are moved to the kept graph before deleteGraph runs, so deleteGraph finds no
      // entries left to unassign.
      for (LexiconEntry lexiconEntry : MinenixController.getListOfEntriesModel().findLexiconEntries(new ArrayList<Object>(List.of(graph)))) {
        lexiconEntry.setInflectionGraph(keptGraph);
        DatabaseManager.getDB().store(lexiconEntry);
      }
      DeleteGraphAction.deleteGraph(graph);
    }
  }
}
