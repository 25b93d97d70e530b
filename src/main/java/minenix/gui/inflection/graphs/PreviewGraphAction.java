package minenix.gui.inflection.graphs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import minenix.data.InflectionGraph;
import minenix.model.MinenixController;

/**
 * Shows a graph read-only: the graph assigned to the selected entries, or the graph selected in the
 * list.
 */
@SuppressWarnings("serial")
public class PreviewGraphAction extends AbstractAction {
  /**
   * True takes the graph shared by the selected entries; false takes the graph selected in the
   * list.
   */
  private boolean assigned;
  private GraphsJList list;

  public PreviewGraphAction(boolean assigned, GraphsJList list) {
    this.assigned = assigned;
    this.list = list;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    InflectionGraph graph = assigned ? MinenixController.getCurrentlyAssignedGraph() : list.getSelectedItem();
    if (graph != null) {
      // The preview is read-only, so the null that edit returns is ignored.
      GraphEditor.edit(graph.getName(), graph.getGrf(), false);
    }
  }
}
