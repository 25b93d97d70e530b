/*
 * Backs the graph list and combo box with two lists: every InflectionGraph loaded from the db4o
 * database, and a sorted subset that passes GraphFilter, which is what indices and getSize refer
 * to. init loads the full list, takes the current lexicon entry's graph as the selection, then
 * filters. filterGraphList rebuilds the subset whenever filter settings change. Adding and
 * deleting also write through to the database, and a selection that falls outside the filtered
 * subset is dropped.
 */
package minenix.model;

import com.db4o.ObjectSet;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

import minenix.data.InflectionGraph;
import minenix.database.DatabaseManager;
import minenix.graphs.GraphFilter;
import minenix.managers.InflectionGraphManager;

public class ListOfGraphsModel extends AbstractListModel<InflectionGraph> implements MutableComboBoxModel<InflectionGraph> {
	/**
	 * Filtered and sorted view; the index-based methods address this list, not the full one.
	 */
	private ArrayList<InflectionGraph> currentGraphList;
	private ArrayList<InflectionGraph> fullGraphList;
	private InflectionGraph selectedGraph = null;

	@Override
	public InflectionGraph getElementAt(int index) {
		return getCurrentGraphList().get(index);
	}

	@Override
	public int getSize() {
		return getCurrentGraphList().size();
	}

	public int getElementIndex(InflectionGraph graph) {
		// Returns -1 for graphs hidden by the filter, even if they exist.
		return currentGraphList.indexOf(graph);
	}

	public ListOfGraphsModel() {

		init();
	}
	
	public void remove(InflectionGraph graph) {
		DatabaseManager.getDB().delete(graph); 
		removeElement(graph);
	}

	@Override
	public void addElement(InflectionGraph graph) {
		DatabaseManager.getDB().store(graph); 
		add(graph);
	}

	@Override
	public Object getSelectedItem() {
		return selectedGraph;
	}

	@Override
	public void setSelectedItem(Object anItem) {
		selectedGraph = (InflectionGraph) anItem;
	}

	/**
	 * A new graph joins the visible list only if the filter accepts it, and re-sorting places it
	 * by the comparator.
	 */
	public void add(InflectionGraph item) {
		DatabaseManager.getDB().store(item);
		getFullGraphList().add(item);
		if (GraphFilter.accept(item)) {
			getCurrentGraphList().add(item);
			Collections.sort(getCurrentGraphList(),InflectionGraphManager.comparator);
		}
	}

	@Override
	public void insertElementAt(InflectionGraph item, int index) {
		// The index is ignored because position in the visible list is decided by sorting.
		add(item);
	}

	@Override
	public void removeElement(Object g) {
		getCurrentGraphList().remove(g);
		getFullGraphList().remove(g);
	}

	@Override
	public void removeElementAt(int index) {
		getCurrentGraphList().remove(index);

	}

	public InflectionGraph getSelectedItem(int selectedIndex) {
		return getCurrentGraphList().get(selectedIndex);
	}

	/**
	 * this method does not change GraphPanel!
	 */
	public void setSelectedItem(int selectedIndex) {
		if(selectedIndex<0) {
			setSelectedItem(null);
			return;
		}
		setSelectedItem(getSelectedItem(selectedIndex));
	}

	public void filterGraphList() {
		setCurrentGraphList(GraphFilter.filterGraphList(getFullGraphList()));
		Collections.sort(currentGraphList,InflectionGraphManager.comparator);
		// E.g. if the selected graph is now filtered out, the selection becomes null rather than
		// pointing at a hidden row.
		if (!currentGraphList.contains(selectedGraph))
			selectedGraph = null;
		fireContentsChanged(this, 0, getSize());
	}

	public void setCurrentGraphList(ArrayList<InflectionGraph> currentGraphList) {
		this.currentGraphList = currentGraphList;
	}

	public ArrayList<InflectionGraph> getCurrentGraphList() {
		return currentGraphList;
	}

	public void setFullGraphList(ArrayList<InflectionGraph> fullGraphList) {
		this.fullGraphList = fullGraphList;
	}

	public ArrayList<InflectionGraph> getFullGraphList() {
		return fullGraphList;
	}

	public InflectionGraph getGraphByName(String graphName) {
		// Searches the full list, so hidden graphs are found too; assumes every stored graph has a
		// non-null name.
		for(InflectionGraph g:getFullGraphList()) {
			if(g.getName().equals(graphName)) return g;
		}
		return null;
	}

	public boolean doesGraphExist(String inflectionGraphName) {
		if(getGraphByName(inflectionGraphName) == null) return false;
		else return true;
	}

	public void reset() {
		currentGraphList = new ArrayList<InflectionGraph>();
		fullGraphList = new ArrayList<InflectionGraph>();
		selectedGraph = null;
		fireContentsChanged(this, 0, getSize());
	}

	public void init() {
		ObjectSet<InflectionGraph> result = DatabaseManager.getDB().query(InflectionGraph.class);
		setFullGraphList(new ArrayList<InflectionGraph>(result.size()+1));
		while(result.hasNext()) {
			InflectionGraph infGraph = result.next();
			getFullGraphList().add(infGraph);
		}

		// Selection is set before filtering so that filterGraphList can clear it if that graph is
		// hidden.
		if(MinenixController.getCurrentLexiconEntry() != null)
			selectedGraph = MinenixController.getCurrentLexiconEntry().getGraph();
		filterGraphList();

		Collections.sort(getCurrentGraphList(),InflectionGraphManager.comparator);
		
		fireContentsChanged(this, 0, getSize());
	}
}
