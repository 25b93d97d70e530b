/*
 * Asks for a new graph name, stops on an empty or taken name, opens the editor on a starting text,
 * then stores, saves, selects and shows the new graph; subclasses change only the starting text.
 */
package minenix.gui.inflection.graphs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import minenix.MinenixMessage;
import minenix.MinenixView;
import minenix.data.InflectionGraph;
import minenix.localisation.Localisation;
import minenix.model.ListOfGraphsModel;
import minenix.model.MinenixController;

/**
 * Adds a graph under a new name, edited from an empty graph.
 */
@SuppressWarnings("serial")
public class AddNewGraphAction extends AbstractAction {
  /** A graph with only its initial and final states. */
  static final String EMPTY_GRAPH = "#Unigraph\nSIZE 1188 840\nFONT Times New Roman:  12\n#\n2\n\"<E>\" 70 200 0 \n\"\" 300 200 0 \n";

  /**
   * The text that the new graph is edited from.
   */
  protected String getStartingGrf() {
    return EMPTY_GRAPH;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    // The starting text is read before the name dialog opens, so a subclass copies the graph that
    // was selected at the click.
    String startingGrf = getStartingGrf();
    String name = JOptionPane.showInputDialog(MinenixView.singleton().getFrame(), Localisation.getString("NewGraphName"));
    // Null means the dialog was cancelled; in both cases nothing changes.
    if (name == null || name.isEmpty()) {
      return;
    }
    ListOfGraphsModel model = MinenixController.getListOfGraphsModel();
    if (model.doesGraphExist(name)) {
      MinenixMessage.messageDynamic(MinenixView.singleton().getFrame(), "GraphNameTaken", null, name);
      return;
    }
    String grf = GraphEditor.edit(name, startingGrf, true);
    // The editor returns null when cancelled, and nothing is added.
    if (grf == null) {
      return;
    }
    InflectionGraph graph = new InflectionGraph(name, grf);
    model.addElement(graph);
    // The graph is already in the model, so a failed save, which saveGraph only logs and shows,
    // still leaves it listed.
    EditAssignedGraphAction.saveGraph(graph);
    model.setSelectedItem(graph);
    GraphPanel.getInstance().refresh();
  }
}
