package minenix.gui.inflection.graphs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import minenix.MinenixErrorHandler;
import minenix.MinenixMessage;
import minenix.data.InflectionGraph;
import minenix.managers.InflectionGraphManager;
import minenix.model.MinenixController;

/**
 * Edits the graph that the selected entries share, and saves it.
 */
@SuppressWarnings("serial")
public class EditAssignedGraphAction extends AbstractAction {
  @Override
  public void actionPerformed(ActionEvent event) {
    InflectionGraph graph = MinenixController.getCurrentlyAssignedGraph();
    // The graph is null when nothing is selected or the selected entries have different graphs;
    // then nothing is edited.
    if (graph == null) {
      return;
    }
    String grf = GraphEditor.edit(graph.getName(), graph.getGrf(), true);
    if (grf == null) {
      return;
    }
    // The new text is set before saving, so the graph in memory keeps it even if saving fails.
    graph.setGrf(grf);
    saveGraph(graph);
    GraphPanel.getInstance().refresh();
  }

  /**
   * Saves the graph through InflectionGraphManager; a failure is logged and shown.
   */
  static void saveGraph(InflectionGraph graph) {
    // Any exception is caught, not only IOException, so a failed save is reported here and the
    // action does not throw.
    try {
      InflectionGraphManager.saveGraph(graph);
    } catch (Exception e) {
      MinenixErrorHandler.log(e);
      MinenixMessage.error("SaveGraphError", e);
    }
  }
}
