package minenix.gui.inflection.graphs;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;

import minenix.MinenixView;
import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.gui.entrylist.EntriesJList;
import minenix.model.ListOfEntriesModel;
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
    ArrayList<Object> graphs = new ArrayList<Object>();
    graphs.add(graph);
    ListOfEntriesModel model = MinenixController.getListOfEntriesModel();
    ArrayList<LexiconEntry> lexiconEntries = model.findLexiconEntries(graphs);
    ArrayList<Integer> indices = new ArrayList<Integer>();
    for (int i = 0; i < model.getSize(); i++) {
      if (lexiconEntries.contains(model.getElementAt(i))) {
        indices.add(i);
      }
    }
    EntriesJList entriesList = MinenixView.singleton().entryListPanel.entriesList;
    entriesList.setSelectedIndices(indices.stream().mapToInt(Integer::intValue).toArray());
    if (!indices.isEmpty()) {
      entriesList.ensureIndexIsVisible(indices.get(0));
    }
  }
}
