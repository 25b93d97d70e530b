package minenix.gui.inflection.graphs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import minenix.data.InflectionGraph;
import minenix.graphs.GraphFilter;
import minenix.graphs.InflectionGraphComparison;

/**
 * Lists the graphs of the selected graph's group of similar graphs.
 */
@SuppressWarnings("serial")
public class ShowSimilarGraphsAction extends AbstractAction {
  /** The graph whose group was shown last. */
  static InflectionGraph shownFor = null;

  @Override
  public void actionPerformed(ActionEvent event) {
    GraphPanel graphPanel = GraphPanel.getInstance();
    InflectionGraph graph = graphPanel.graphsList.getSelectedItem();
    if (graph == null) {
      return;
    }
    // The graph is remembered so that a merge without a list selection keeps it; deleteGraph
    // resets this to null.
    shownFor = graph;
    InflectionGraphComparison.filterForSimilarGraphsAs(graph);
    graphPanel.reviewComparedGraphsModeActive = true;
    // This uses the same filtering as the group view, but shows a single group.
    graphPanel.comparedGraphsGroupMode = false;
    GraphFilter.setComparedGraphsFiltering(true);
    graphPanel.refresh();
  }
}
