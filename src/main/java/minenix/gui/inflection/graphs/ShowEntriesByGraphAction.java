/*
 * Selects in the entry list every entry whose graph is the one selected in the graph list; entries
 * the status filter hides stay unselected.
 */
package minenix.gui.inflection.graphs;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import minenix.MinenixView;
import minenix.data.InflectionGraph;
import minenix.model.MinenixController;

/**
 * Selects, in the entry list, the entries that have the selected graph.
 */
@SuppressWarnings("serial")
public class ShowEntriesByGraphAction extends AbstractAction {
  @Override
  public void actionPerformed(ActionEvent event) {
    InflectionGraph graph = GraphsJList.getInstance().getSelectedItem();
    if (graph == null) {
      return;
    }
    // The graph goes in a one-element list because findLexiconEntries takes several graphs; an
    // empty result clears the selection.
    MinenixView.singleton().entryListPanel.selectEntries(
        MinenixController.getListOfEntriesModel().findLexiconEntries(new ArrayList<Object>(List.of(graph))));
  }
}
