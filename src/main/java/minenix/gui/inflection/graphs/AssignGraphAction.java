/*
 * Gives the graph selected in the graph list to each selected entry, storing each entry in the
 * database, then refreshes both panels.
 */
package minenix.gui.inflection.graphs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import minenix.MinenixView;
import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.database.DatabaseManager;
import minenix.model.MinenixController;

/**
 * Gives the selected graph to every selected entry.
 */
@SuppressWarnings("serial")
public class AssignGraphAction extends AbstractAction {
  @Override
  public void actionPerformed(ActionEvent event) {
    InflectionGraph graph = GraphsJList.getInstance().getSelectedItem();
    if (graph == null) {
      return;
    }
    // With no entries selected the loop does nothing, yet both panels are still refreshed.
    for (LexiconEntry lexiconEntry : MinenixController.getCurrentListOfLexiconEntries()) {
      lexiconEntry.setInflectionGraph(graph);
      DatabaseManager.getDB().store(lexiconEntry);
    }
    MinenixView.singleton().entryListPanel.refresh();
    GraphPanel.getInstance().refresh();
  }
}
