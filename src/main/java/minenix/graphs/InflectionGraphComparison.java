package minenix.graphs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import minenix.MinenixErrorHandler;
import minenix.data.InflectionGraph;
import minenix.graphs.representation.GraphRepresentation;
import minenix.graphs.tools.GraphRepresentationIO;
import minenix.localisation.Localisation;
import minenix.model.MinenixController;

public class InflectionGraphComparison {
	
	/** provides a quick lookup for the index of the graph-sets (value: index) that 
	 * are similar to the given graph (key: graph name) */
	private static HashMap<String, Integer> graphToSimilarGraphSet;
	/** groups graphs with each other (index: groupIndex) */
	private static HashMap<Integer, ArrayList<InflectionGraph>> similarGraphGroups;
	private static Integer similarGraphGroupsMaxIndex = 0;
	private static HashMap<InflectionGraph, GraphRepresentation> graphRepresentations;
	
	private static boolean graphsCompared = false;
	
	public static boolean areGraphsCompared(){
		return graphsCompared;
	}
	
	public static void resetGraphComparison(){
		graphToSimilarGraphSet = null;
		similarGraphGroups = null;
		graphsCompared = false;		
	}
	
	public static void forget(InflectionGraph graph){
		// Groups are looked up by graph name, so two graphs with the same name share one entry in
		// this map.
		if (areGraphsCompared() && graphToSimilarGraphSet.containsKey(graph.getName())){
			int groupIndex = graphToSimilarGraphSet.get(graph.getName());
			similarGraphGroups.get(groupIndex).remove(graph);
			// Empty groups are removed so that getFilteredGraphList never calls get(0) on an empty
			// list.
			if (similarGraphGroups.get(groupIndex).isEmpty()){
				similarGraphGroups.remove(groupIndex);
			}
			graphToSimilarGraphSet.remove(graph.getName());
		}
	}
	
	/**
	 * Compares all graphs of the graph list model with each other and
	 * places them into groups of similar graphs.
	 */
	public static void performCompleteGraphComparison() {
		graphToSimilarGraphSet = new HashMap<String, Integer>();
		similarGraphGroups = new HashMap<Integer, ArrayList<InflectionGraph>>();
		graphRepresentations = new HashMap<InflectionGraph, GraphRepresentation>();
		// Relies on GraphFilter's cached patterns, so graph filtering must have been initialised
		// beforehand.
		for (InflectionGraph inflectionGraph : MinenixController.getListOfGraphsModel().getFullGraphList()){
			try {
				compareGraphWithOtherGraphs(inflectionGraph);
			} catch (Exception e) {
				MinenixErrorHandler.log(e);
			}
		}
		graphsCompared = true;
	}
	
	private static void compareGraphWithOtherGraphs(InflectionGraph graph){
		// load graph representation
		if (!graphRepresentations.containsKey(graph)){
			GraphRepresentation gr = GraphRepresentationIO.loadGraphRepresentation(graph);
			// The representation is optimised before storing so that transduction counts are
			// compared on the same basis for every graph.
			gr.optimise();
			graphRepresentations.put(graph, gr);
		}
		// compare with graph representations of other groups
		boolean newGraphGroup = true;
		// Each group is represented by its first graph; a graph joins the first group whose
		// representative matches.
		for (Integer i : similarGraphGroups.keySet()) {
			if (compareGraphs(graph,similarGraphGroups.get(i).get(0))){
				// add this graph to this group
				similarGraphGroups.get(i).add(graph);
				// memorise this graph to be added here
				graphToSimilarGraphSet.put(graph.getName(), i);
				newGraphGroup = false;
				break;
			}
		}
		
		if (newGraphGroup){
			// create a new group
			ArrayList<InflectionGraph> newGroup = new ArrayList<InflectionGraph>(2);
			newGroup.add(graph);
			similarGraphGroups.put(similarGraphGroupsMaxIndex, newGroup);
			// memorise the new group
			graphToSimilarGraphSet.put(graph.getName(), similarGraphGroupsMaxIndex);
			// The index only grows, so indices of removed groups are never reused.
			similarGraphGroupsMaxIndex++;
		}
	}
	
	private static boolean compareGraphs(InflectionGraph graph1, InflectionGraph graph2){
		ArrayList<Integer> inflectionPattern1 = GraphFilter.getGraphInflectionPattern(graph1);
		ArrayList<Integer> inflectionPattern2 = GraphFilter.getGraphInflectionPattern(graph2);
		// Both patterns come from GraphFilter's cache, which evaluates a graph added or edited
		// since; a graph that cannot be read makes this throw, which the caller logs.
		if (inflectionPattern1.size() != inflectionPattern2.size()){
			return false;
		} 
		
		Iterator<Integer> iterPattern1 = inflectionPattern1.iterator();
		for (Integer i2 : inflectionPattern2){
			int i1 = iterPattern1.next();
			if (i1 != i2) {
				// we have something different, thus this should be a different group
				return false;
			}
		}
		
		// the number of transductions must be equal too
		if (graphRepresentations.get(graph1).getAllTransductions().size() != graphRepresentations.get(graph2).getAllTransductions().size()){
			return false;
		}
		
		return true;
	}

	/**
	 * Take the given graph and look whether it is in the similarGraphGroups map
	 */
	public static ArrayList<InflectionGraph> getGraphsSimilarTo(InflectionGraph graph) {
		// Returns null when the graph is unknown, because the null index finds no group.
		Integer similarGraphGroupIndex = graphToSimilarGraphSet.get(graph.getName());
		return similarGraphGroups.get(similarGraphGroupIndex);
	}
		
	private static boolean comparisonFiltering = false;
	private static InflectionGraph graphToFilterFor = null;
	
	/**
	 * Gives either the first Inflection graph of all groups, if graphToFilterFor has
	 * not been set, or all inflection graphs that have been deemed as being similar to
	 * graphToFilterFor, if graphToFilterFor has been set
	 */
	public static ArrayList<InflectionGraph> getFilteredGraphList() {
		// Without a graph to filter for, the first graph of every group is listed, including
		// single-graph groups; accept() is stricter and skips those.
		if (comparisonFiltering){
			if (graphToFilterFor != null){
				return getGraphsSimilarTo(graphToFilterFor);
			}
			ArrayList<InflectionGraph> result = new ArrayList<InflectionGraph>(similarGraphGroups.values().size());
			for (ArrayList<InflectionGraph> graphGroup : similarGraphGroups.values()){
				result.add(graphGroup.get(0));
			}
			return result;
		} else {
			return new ArrayList<InflectionGraph>(0);
		}
	}
	

	public static void filterGraphGroups(){
		comparisonFiltering = true;
		graphToFilterFor = null;
	}

	public static void filterForSimilarGraphsAs(InflectionGraph graph){
		comparisonFiltering = true;
		graphToFilterFor = graph;		
	}
	
	public static void stopFilteringGraphs(){
		comparisonFiltering = false;
		graphToFilterFor = null;
	}
	
	public static boolean accept(InflectionGraph graph){
		if (comparisonFiltering && graphsCompared){
			if (graphToFilterFor != null){
				if (graphToSimilarGraphSet.containsKey(graphToFilterFor.getName())){
					// The graph is accepted when it is in the group of graphToFilterFor.
					int groupIndex = graphToSimilarGraphSet.get(graphToFilterFor.getName());
					return similarGraphGroups.get(groupIndex).contains(graph);
				}
				MinenixErrorHandler.log(Localisation.getString("GraphComparisonError.0"));
				return false;
			}
			for (ArrayList<InflectionGraph> graphGroup : similarGraphGroups.values()){
				// Groups of one graph are left out, so only graphs that have at least one similar
				// graph are shown.
				if (graphGroup.size() > 1){
					if (graph == graphGroup.get(0)){
						// only accept a graph which is the first of a group of similar graphs
						return true;
					}
				}
			}
			// the graph is either not the first of its group or the only graph in its group
			return false;
		} else if (graphsCompared) {
			MinenixErrorHandler.log(Localisation.getString("GraphComparisonError.1"));
			return false;
		}
		return true;
	}
	
	public static void updateWith(InflectionGraph graph){
		if  (areGraphsCompared()){
			if (graphToSimilarGraphSet.containsKey(graph.getName())){
				// The graph is removed from its old group first so that a changed graph can move
				// to another group.
				forget(graph);
			}
			// The changed graph is read again.
			graphRepresentations.remove(graph);
			compareGraphWithOtherGraphs(graph);
		}
	}
}
