/*
 * Single-selection list of inflection graphs shown by GraphPanel, backed by MinenixController's
 * ListOfGraphsModel and shared through getInstance. It listens to its own selection model, pushing
 * each change into the model and into GraphPanel. refresh refilters the model and keeps the
 * selection only if the graph survives the filter.
 */
package minenix.gui.inflection.graphs;

import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import minenix.data.InflectionGraph;
import minenix.model.ListOfGraphsModel;
import minenix.model.MinenixController;

public class GraphsJList extends JList<InflectionGraph>
    implements ListSelectionListener {
  private static GraphsJList instance = null;

  /**
   * Copies getSelectedIndex into the model, which is -1 when the selection is cleared, then
   * redraws GraphPanel's info area and selection buttons.
   */
  @Override
  public void valueChanged(ListSelectionEvent e)
  {
    ((ListOfGraphsModel) getModel()).setSelectedItem(getSelectedIndex());
    GraphPanel.getInstance().refreshGraphInfoArea();
    GraphPanel.getInstance().refreshSelectedGraphButtons();
  }

  public GraphsJList() {
    ListOfGraphsModel model = MinenixController.getListOfGraphsModel();
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setModel(model);
    this.getSelectionModel().addListSelectionListener(this);
    setCellRenderer(new GraphsListCellRenderer());
  }

  public void refresh(InflectionGraph graph) {
    ((ListOfGraphsModel) getModel()).filterGraphList();
    if (graph == null
        || !((ListOfGraphsModel) getModel()).getCurrentGraphList().contains(graph)) {
      clearSelection();
    } else {
      ((ListOfGraphsModel) getModel()).setSelectedItem(graph);
      this.setSelectedIndex(((ListOfGraphsModel) getModel())
          .getElementIndex(graph));
      this.ensureIndexIsVisible(((ListOfGraphsModel) getModel())
          .getElementIndex(graph));
    }
  }

  /**
   * Takes the graph from the model, not the JList, so the previous selection is found again by
   * object even after refiltering moves its index.
   */
  public void refresh() {
    refresh(getSelectedItem());
  }

  public static GraphsJList getInstance() {
    if (instance == null) {
      instance = new GraphsJList();
    }
    return instance;
  }

  public InflectionGraph getSelectedItem() {
    return (InflectionGraph) ((ListOfGraphsModel) getModel())
        .getSelectedItem();
  }
}
