package minenix.gui.inflection.graphs;

/**
 * Adds a graph under a new name, edited from a copy of the selected graph.
 */
@SuppressWarnings("serial")
public class AddNewFromExistingGraphAction extends AddNewGraphAction {
  @Override
  protected String getStartingGrf() {
    // Only the starting text is copied; the selected graph itself is left unchanged.
    return GraphsJList.getInstance().getSelectedItem().getGrf();
  }
}
