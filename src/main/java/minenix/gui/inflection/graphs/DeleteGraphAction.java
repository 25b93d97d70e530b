package minenix.gui.inflection.graphs;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import minenix.MinenixView;
import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.database.DatabaseManager;
import minenix.graphs.InflectionGraphComparison;
import minenix.localisation.Localisation;
import minenix.managers.InflectionGraphManager;
import minenix.model.MinenixController;

/**
 * Deletes the selected graph, after asking.
 */
@SuppressWarnings("serial")
public class DeleteGraphAction extends AbstractAction {
  @Override
  public void actionPerformed(ActionEvent event) {
    InflectionGraph graph = GraphsJList.getInstance().getSelectedItem();
    if (graph == null || !confirm("DeleteGraphQuestion", graph.getName())) {
      return;
    }
    deleteGraph(graph);
    MinenixView.singleton().entryListPanel.refresh();
    GraphPanel.getInstance().refresh();
  }

  /**
   * Takes the graph off every entry that has it, removes it from the lexicon and the graph
   * comparison, so that it is no longer the graph to merge a group into, and deletes its compiled
   * file.
   */
  static void deleteGraph(InflectionGraph graph) {
    // Entries lose the graph and are stored before it leaves the model, so no stored entry still
    // points at it.
    for (LexiconEntry lexiconEntry : MinenixController.getListOfEntriesModel().findLexiconEntries(new ArrayList<Object>(List.of(graph)))) {
      lexiconEntry.setInflectionGraph(null);
      DatabaseManager.getDB().store(lexiconEntry);
    }
    MinenixController.getListOfGraphsModel().remove(graph);
    InflectionGraphComparison.forget(graph);
    // This clears the fallback that MergeGraphsAction uses, so a deleted graph cannot be chosen as
    // the graph to keep.
    if (ShowSimilarGraphsAction.shownFor == graph) {
      ShowSimilarGraphsAction.shownFor = null;
    }
    // The result of delete is not checked, so a compiled file that does not exist raises no error.
    InflectionGraphManager.getCompiledFile(graph.getName()).delete();
  }

  /**
   * Asks the localised question with the graph's name put into it; true for yes.
   */
  static boolean confirm(String questionKey, String graphName) {
    // MessageFormat puts the name in place of {0}; an apostrophe in the localised text must be
    // doubled to appear.
    String question = MessageFormat.format(Localisation.getString(questionKey), graphName);
    return JOptionPane.showConfirmDialog(MinenixView.singleton().getFrame(), question,
        Localisation.getString("QuestionTitle"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
  }
}
