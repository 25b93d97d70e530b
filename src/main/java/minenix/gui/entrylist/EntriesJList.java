package minenix.gui.entrylist;

import java.util.ArrayList;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

import minenix.MinenixView;
import minenix.data.LexiconEntry;
import minenix.gui.tools.SearchableJList;
import minenix.model.ListOfEntriesModel;
import minenix.model.MinenixController;

/**
 * Provides the display of {@link LexiconEntry}s in a dedicated {@link JList}.
 * 
 *
 */
@SuppressWarnings("serial")
public class EntriesJList extends SearchableJList<LexiconEntry> implements ListSelectionListener {


	/**
	 * Makes the {@link EntriesJList} itself the {@link ListSelectionListener}
	 * in its default role.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		actUponSelection((ListSelectionModel)e.getSource());
	}
	


	public ListSelectionListener getModelListSelectionListener () {
		return this;
	}
	

	public EntriesJList () {
		ListOfEntriesModel listOfEntriesModel = MinenixController.getListOfEntriesModel();
		this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.setModel(listOfEntriesModel);
		// The list listens to its own selection model, so every selection change, including
		// intermediate adjusting events, runs actUponSelection.
		getSelectionModel().addListSelectionListener(this);
		this.setCellRenderer(new EntriesListCellRenderer());
	}
	
	
	/**
	 * Collects the selected {@link LexiconEntry}s and, if the selection differs
	 * from the current one, updates the model and the workflow of the view.
	 * 
	 * @param listSelectionModel
	 */
	public void actUponSelection (ListSelectionModel listSelectionModel) {
	    ArrayList<LexiconEntry> selectionOfLexiconEntries = new ArrayList<LexiconEntry>();
		if (!listSelectionModel.isSelectionEmpty()) {
	        int minIndex = listSelectionModel.getMinSelectionIndex();
	        int maxIndex = listSelectionModel.getMaxSelectionIndex();
	        // Walks only the span between the lowest and highest selected index and tests each
	        // one, because with multiple-interval selection the span can contain unselected gaps.
	        for (int i = minIndex; i <= maxIndex; i++) {
	            if (listSelectionModel.isSelectedIndex(i)) {
	            	selectionOfLexiconEntries.add(this.getModel().getElementAt(i));
	            }
	        }
			MinenixView.singleton().entryListPanel.deleteEntriesButton.setEnabled(true);
		}
		// An empty selection still reaches this check, so clearing the list can update the model
		// too; the delete button is not disabled here.
		if (MinenixController.isDifferentSelection(selectionOfLexiconEntries)) {
		    // The model and workflow are updated only on a real change, which keeps repeated
		    // selection events from triggering redundant updates.
		    MinenixController.updateModel(selectionOfLexiconEntries);
		    MinenixView.singleton().reconsiderWorkflow();
		}
	}


	// Backward search uses the default list matching; forward search is delegated to the model.
	@Override
	public int getAdvancedNextMatch(String infix, int startIndex, final Position.Bias bias) {
		if (bias == Position.Bias.Backward) {
			return getNextMatch(infix, startIndex, bias);
		}
		else {
			// Forward search returns whatever index the entries model reports for the infix,
			// starting at startIndex.
			return MinenixController.getListOfEntriesModel().findByInfixFrom(infix, startIndex);
		}
	}
	
}
