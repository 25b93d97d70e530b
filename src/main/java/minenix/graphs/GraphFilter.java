package minenix.graphs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import minenix.MinenixErrorHandler;
import minenix.data.Constituent;
import minenix.data.Constituent.InflectStatus;
import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.graphs.representation.GraphRepresentation;
import minenix.graphs.tools.GraphNamePrefix;
import minenix.graphs.tools.GraphRepresentationIO;
import minenix.gui.inflection.graphs.GraphsJList;
import minenix.model.MinenixController;

/**
 * Filters a list of graphs down according to a given list of
 * lexicon entries. This means, that only those graphs are returned,
 * for which the algorithm thinks they could match the given list
 * of lexicon entries. These can be one or multiple lexicon entries.
 */
public class GraphFilter {
	/**
	 * Filtering levels; each level above NONE adds a check in accept(InflectionGraph), and FULL
	 * applies both the graph-based and the name-based pattern checks.
	 */
	public final static int GRAPH_FILTERING_NONE = 0;
	public final static int GRAPH_FILTERING_NUMBER_OF_CONSTITUENTS = 1;
	public final static int GRAPH_FILTERING_INFLECTIVE_CONSTITUENTS_BY_GRAPH = 2;
	public final static int GRAPH_FILTERING_INFLECTIVE_CONSTITUENTS_BY_GRAPHNAME = 3;
	public final static int GRAPH_FILTERING_INFLECTIVE_CONSTITUENTS_FULL = 4;
	public final static int GRAPH_FILTERING_MAX = 4;
	private static int graphFilteringLevel = GRAPH_FILTERING_NONE;
	private static boolean graphFilteringInitialised = false;
	/**
	 * Cached inflection pattern per graph, one entry per key of the graph's inflectional pattern;
	 * InflectionGraphComparison reads it through getGraphInflectionPattern, so it must be
	 * initialised before graphs are compared.
	 */
	static HashMap<InflectionGraph, ArrayList<Integer>> graphInflectionPatterns;
	
	/**
	 * Constituent count shared by all entries of the current filtering spree, or -1 when unknown
	 * or differing, in which case every graph is accepted.
	 */
	private static int numberOfConstituentsInCurrentName = -1;
	private static ArrayList<InflectStatus> inflectivePattern = null;
	private static boolean graphComparisonMode = false;
	private static boolean graphPredictionMode = false;
	
	public static boolean isInitialised(){
		return graphFilteringInitialised;
	}
	
	/**
	 * The comparison and prediction modes exclude each other: setting one always clears the other.
	 */
	public static void setComparedGraphsFiltering(boolean flag){
		graphComparisonMode = flag;
		graphPredictionMode = false;
	}
	
	public static void setPredictedGraphsFiltering(boolean flag){
		graphComparisonMode = false;
		graphPredictionMode = flag;
	}

	/**
	 * Compares the given graph filtering level with the current one.
	 * If they match, it returns true, if not, it returns false.
	 */
	public static boolean graphFilteringLevelEqual(int graphFilteringLvl) {
		if (graphFilteringLvl == graphFilteringLevel){
			return true;
		}
		return false;
	}
	
	/**
	 * Initialisation happens lazily the first time a level above NONE is chosen while a graph list
	 * exists, then the visible graph list is refiltered.
	 */
	public static void setGraphFilteringLevel(int graphFilteringLvl) {
		graphFilteringLevel = graphFilteringLvl;
		if (MinenixController.getListOfGraphsModel() != null){
			if (graphFilteringLevel > GRAPH_FILTERING_NONE && !graphFilteringInitialised){
				initialiseGraphFiltering();
			}
			MinenixController.getListOfGraphsModel().filterGraphList();
			GraphsJList.getInstance().refresh();
		}
	}
	
	/**
	 * Evaluates all InflectionGraphs
	 */
	public static void initialiseGraphFiltering(){
		// The flag is set first because evaluateGraph does nothing unless it is true.
		graphFilteringInitialised = true;
		graphInflectionPatterns = new HashMap<InflectionGraph, ArrayList<Integer>>();
		for (InflectionGraph inflectionGraph : MinenixController.getListOfGraphsModel().getFullGraphList()){
			// A graph that fails to load is logged and skipped, so it gets no cached pattern here
			// and is evaluated again on first use.
			try {
				evaluateGraph(inflectionGraph);
			} catch (Exception e) {
				MinenixErrorHandler.log(e);
			}
		}
	}
	
	/**
	 * Removing the cached pattern forces getGraphInflectionPattern to reload the graph the next
	 * time it is asked for it.
	 */
	public static void invalidateGraph(InflectionGraph graph){
		// remove the graphInflectionPattern
		if (graphFilteringInitialised && graphInflectionPatterns.containsKey(graph)){
			graphInflectionPatterns.remove(graph);
		}
	}
		
	
	/**
	 * Creates a reading of the inflectional pattern of any given Graph.
	 * We need to keep this, because all graphs need to be polled for it.
	 * @param graph for which to evaluate the inflectional pattern
	 */
	private static void evaluateGraph(InflectionGraph graph) {
		// Before initialisation the map may be null, so nothing is stored.
		if (graphFilteringInitialised){
			// otherwise we exit right away
			GraphRepresentation gr = GraphRepresentationIO.loadGraphRepresentation(graph);
			HashMap<Integer, Integer> graphInflectionalPattern = gr.getInflectionalPattern();
			ArrayList<Integer> graphInflectionPattern = new ArrayList<Integer>(graphInflectionalPattern.keySet().size());
			// collect the pattern values in the order of their keys
			for (int i=0; i<=graphInflectionalPattern.keySet().size(); i++){
				if (graphInflectionalPattern.containsKey(i)){
					graphInflectionPattern.add(graphInflectionalPattern.get(i));
				}
			}
			graphInflectionPatterns.put(graph, graphInflectionPattern);
		}
	}
	
	
	/**
	 * This prepares for a spree of graph filtering, meaning instead of  
	 * improvising every time, this method can be called once, even if it
	 * has multiple lexical entries.
	 */
	private static void prepareGraphFilteringSpreeFor(ArrayList<LexiconEntry> lexiconEntries){
		// Leaves the previous spree's state untouched, so accept() then keeps working with the
		// earlier count and pattern.
		if (graphFilteringLevelEqual(GRAPH_FILTERING_NONE) || lexiconEntries.isEmpty()){
			return;
		}
		// only initialise if we have between 1 and n lexical entries, and they are all morphoanalysed
		
		Iterator<LexiconEntry> it = lexiconEntries.iterator();
		LexiconEntry lexiconEntry = it.next();
		int numberOfConstituentsCandidate = -1;
		// Only the first entry is checked with hasConstituents; the later ones must be
		// morphoanalysed, and a single unanalysed or differently sized entry makes the count -1.
		if (lexiconEntry.hasConstituents()){
			numberOfConstituentsCandidate = lexiconEntry.getConstituents().size();
			while (it.hasNext()){
				lexiconEntry = it.next();
				int numberOfConstituents = -1;
				if (!lexiconEntry.areConstituentsMorphoanalysed()){
					numberOfConstituentsCandidate = -1;
					break;
				}
				numberOfConstituents = lexiconEntry.getConstituents().size();
				if (numberOfConstituentsCandidate < 0){
					numberOfConstituentsCandidate = numberOfConstituents;
				} else if (numberOfConstituents != numberOfConstituentsCandidate){
					numberOfConstituentsCandidate = -1;
					break;
				}
			}
		}
		
		numberOfConstituentsInCurrentName = numberOfConstituentsCandidate;
		// Level 1 only compares sizes, so no inflective pattern is built for it.
		if (!graphFilteringLevelEqual(GRAPH_FILTERING_NUMBER_OF_CONSTITUENTS) && numberOfConstituentsInCurrentName >= 0){
			inflectivePattern = new ArrayList<InflectStatus>(numberOfConstituentsInCurrentName);
			LexiconEntry firstLexiconEntry = lexiconEntries.get(0);
			if (firstLexiconEntry != null && firstLexiconEntry.getConstituents() != null){
				// lexiconEntry here is the last entry visited by the loop, not necessarily the
				// first one checked above; both have the same constituent count when this is
				// reached.
				inflectivePattern = prepareInflectivePattern(lexiconEntry);
			}
		}
	}
	
	/**
	 * Checks whether the given graph should be accepted by the filter
	 * for use or not. This means, if the algorithm thinks that the given
	 * graph can be used for the lexical entry, it returns true, otherwise
	 * false.
	 *   
	 * @param graph
	 * @return true if and only if this graph should be accepted by the filter
	 */
	public static boolean accept(InflectionGraph graph) {
		// Comparison and prediction modes replace the level-based filtering entirely.
		if (graphComparisonMode){
			return InflectionGraphComparison.accept(graph);
		}
		if (graphPredictionMode){
			return AutoAssignInflectionGraphs.accept(graph);
		}
		if (graphFilteringLevelEqual(GRAPH_FILTERING_NONE)){
			return true;
		}
		if (numberOfConstituentsInCurrentName < 0){
			return true;
		}
		// May be null when loading the graph failed.
		ArrayList<Integer> graphInflectionPattern = getGraphInflectionPattern(graph);
		if (!accept(graphInflectionPattern, numberOfConstituentsInCurrentName)){
			return false;
		}
		if (graphFilteringLevelEqual(GRAPH_FILTERING_NUMBER_OF_CONSTITUENTS)){
			return true;
		}
		// Level 3 skips the graph-based check and level 2 skips the name-based one; level 4 runs
		// both.
		if (!graphFilteringLevelEqual(GRAPH_FILTERING_INFLECTIVE_CONSTITUENTS_BY_GRAPHNAME)){
			if (!accept(graphInflectionPattern, inflectivePattern)){
				return false;
			}
		}
		if (!graphFilteringLevelEqual(GRAPH_FILTERING_INFLECTIVE_CONSTITUENTS_BY_GRAPH)){
			if (!accept(graph.getName(), inflectivePattern)){
				return false;
			}
		}
		
		return true;
	}
	
	private static boolean accept(ArrayList<Integer> graphInflectionPattern, ArrayList<InflectStatus> inflectionPattern){
		if (graphInflectionPattern.size() != inflectionPattern.size()){
			// well, they're definitely not the same
			return false;
		}

		Iterator<Integer> itgraph = graphInflectionPattern.iterator();
		Iterator<InflectStatus> it = inflectionPattern.iterator();
		while (it.hasNext()){
			InflectStatus inflectStatus = it.next();
			Integer graphInflection = itgraph.next();
			// Graph value 1 requires INFLECT, 0 forbids it, and any nonzero value rejects
			// PUNCTUATION; values other than 0 and 1 only fail on PUNCTUATION.
			if (graphInflection == 1 && inflectStatus != InflectStatus.INFLECT){
				return false;
			}
			if (graphInflection == 0 && inflectStatus == InflectStatus.INFLECT){
				return false;
			}
			if (graphInflection != 0 && inflectStatus == InflectStatus.PUNCTUATION){
				return false;
			}
		}
		return true;
	}

	
	private static boolean accept(String graphName, ArrayList<InflectStatus> inflectionPattern){
		// The expected pattern is derived from the graph name's prefix and must match the entry's
		// pattern element by element.
		ArrayList<InflectStatus> graphInflectionPattern = GraphNamePrefix.getInflectivePattern(graphName);
		if (graphInflectionPattern.size() != inflectionPattern.size()){
			// well, they're definitely not the same
			return false;
		}

		Iterator<InflectStatus> itgraph = graphInflectionPattern.iterator();
		Iterator<InflectStatus> it = inflectionPattern.iterator();
		while (it.hasNext()){
			InflectStatus inflectStatus = it.next();
			InflectStatus graphInflection = itgraph.next();
			if (inflectStatus != graphInflection){
				return false;
			}
		}
		return true;
	}

	/** 
	 * Help method to provide an inflectionPattern for any given graph, whether
	 * the inflectionPattern has been computed yet or not.
	 * Returns null, if the polling of the graph has failed for some reason.
	 * @param g
	 */
	static ArrayList<Integer> getGraphInflectionPattern(InflectionGraph g) {
		// Fills the cache on demand for graphs added after initialisation or invalidated since.
		if (!graphInflectionPatterns.containsKey(g)){
			try {
				evaluateGraph(g);
			} catch (Exception e) {
				MinenixErrorHandler.log(e);
				return null;
			}
		}
		return graphInflectionPatterns.get(g);
	}
	
	/**
	 * We need to find out, whether a set of constituents 
	 * could possibly represent the given graph (matches in weight); a graph whose pattern could not
	 * be read (null) matches no number.
	 * @param graphInflectionPattern
	 * @param numberOfConstituents
	 */
	private static boolean accept(ArrayList<Integer> graphInflectionPattern, int numberOfConstituents){
		if (graphInflectionPattern == null || numberOfConstituents != graphInflectionPattern.size()){
			return false;
		}
		return true;
	}

	/**
	 * Here we filter a list of graphs by a given number of constituents.
	 * @param graphsToFilter
	 * @param numberOfConstituents
	 */
	public static ArrayList<InflectionGraph> filterForSize(ArrayList<InflectionGraph> graphsToFilter, int numberOfConstituents){
		ArrayList<InflectionGraph> result = new ArrayList<InflectionGraph>();
		for (InflectionGraph inflectionGraph : graphsToFilter) {
			if (accept(getGraphInflectionPattern(inflectionGraph), numberOfConstituents)){
				result.add(inflectionGraph);
			}
		}
		return result;
	}
	
	/**
	 * Checks whether the inflective pattern of the given lexicon entry fits the given graph.
	 * @param lexiconEntry
	 * @param inflectionGraph
	 */
	public static boolean lexiconEntryFitsGraph(LexiconEntry lexiconEntry, InflectionGraph inflectionGraph){
		if (inflectionGraph == null) {
			return false;
		}
		ArrayList<Integer> graphInflectionPattern = getGraphInflectionPattern(inflectionGraph);
		if (graphInflectionPattern == null){
			return false;
		}
		ArrayList<InflectStatus> entryInflectionPattern = prepareInflectivePattern(lexiconEntry);
		if (entryInflectionPattern == null){
			return false;
		}
		return accept(graphInflectionPattern, entryInflectionPattern);
	}
	
	/**
	 * One status per constituent in order, e.g. three constituents give three statuses; null when
	 * the entry has no constituents.
	 */
	private static ArrayList<InflectStatus> prepareInflectivePattern(LexiconEntry lexiconEntry){
		if (lexiconEntry.getConstituents() == null){
			return null;
		}
		ArrayList<InflectStatus> inflectStatus = new ArrayList<InflectStatus>(lexiconEntry.getConstituents().size()); 
		for (Constituent constituent : lexiconEntry.getConstituents()){
			inflectStatus.add(constituent.shouldBeInflected());
		}
		return inflectStatus;
	}
	
	/**
	 * Here we filter a list of graphs by a given list of lexicon entries.
	 * @param graphsToFilter
	 * @param lexiconEntriesToFilterFor
	 */
	public static ArrayList<InflectionGraph> filterGraphList(ArrayList<InflectionGraph> graphsToFilter, ArrayList<LexiconEntry> lexiconEntriesToFilterFor) {
		ArrayList<InflectionGraph> filteredGraphList = new ArrayList<InflectionGraph>();
		
		// The spree state is only prepared for level-based filtering, since the other modes ignore
		// it.
		if (!graphComparisonMode && !graphPredictionMode){
			prepareGraphFilteringSpreeFor(lexiconEntriesToFilterFor);
		}
		for (InflectionGraph inflectionGraph : graphsToFilter){
			if (accept(inflectionGraph)){
				filteredGraphList.add(inflectionGraph);
			}
		}
		return filteredGraphList;
	}	
	
	/**
	 * Here we filter a list of graphs by a given lexicon entry.
	 * @param graphsToFilter
	 * @param lexiconEntry
	 */
	public static ArrayList<InflectionGraph> filterGraphList(ArrayList<InflectionGraph> graphsToFilter, LexiconEntry lexiconEntry) {
		ArrayList<LexiconEntry> list = new ArrayList<LexiconEntry>(1);
		list.add(lexiconEntry);
		return filterGraphList(graphsToFilter, list);
	}
	
	/**
	 * Here we filter a list of graphs by the current lexicon entries of the Model.
	 * @param graphsToFilter
	 */
	public static ArrayList<InflectionGraph> filterGraphList(ArrayList<InflectionGraph> graphsToFilter) {
		return filterGraphList(graphsToFilter, MinenixController.getCurrentListOfLexiconEntries());
	}

}
