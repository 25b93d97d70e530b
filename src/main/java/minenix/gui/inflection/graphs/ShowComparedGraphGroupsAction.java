/*
 * Puts the graph panel into review mode for compared groups and turns on compared-graph filtering
 * before refreshing it.
 */
package minenix.gui.inflection.graphs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import minenix.graphs.GraphFilter;
import minenix.graphs.InflectionGraphComparison;

/**
 * Lists the first graph of each group of similar graphs.
 */
@SuppressWarnings("serial")
public class ShowComparedGraphGroupsAction extends AbstractAction {
  @Override
  public void actionPerformed(ActionEvent event) {
    GraphPanel graphPanel = GraphPanel.getInstance();
    // Group mode true sets this view apart from ShowSimilarGraphsAction, which sets the same
    // review flag with group mode false.
    graphPanel.comparedGraphsGroupMode = true;
    graphPanel.reviewComparedGraphsModeActive = true;
    InflectionGraphComparison.filterGraphGroups();
    GraphFilter.setComparedGraphsFiltering(true);
    graphPanel.refresh();
  }
}
