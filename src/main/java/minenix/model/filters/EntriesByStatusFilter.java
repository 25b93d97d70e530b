/*
 * Decides whether a lexicon entry passes the user's filters. Its description status is checked
 * against three flags read from the session when the filter is built, then optional yes/no choices
 * for concepts, graph and morphological analysis are applied. setFilter and toggle change the
 * choices that accept later reads.
 */
package minenix.model.filters;

import minenix.MinenixSession;
import minenix.data.LexiconEntry;
import minenix.graphs.GraphFilter;

/**
 * filters lexicon entries by their description status
 */
public class EntriesByStatusFilter {
	private int graphChoice = C_MAYBE;
	private int conceptChoice = C_MAYBE;
	private int morphologicalDescriptionChoice = C_MAYBE;
	
	public static final int C_MAYBE=0, C_YES=1, C_NO=2, C_WRONG_GRAPH = 3;
	public static final int GRAPH=11, CONCEPT=12, MORPHODESC=13;
	
	public static final int UNTOUCHED=0, PARTIAL=1, FINISHED=2;
	
	/**
	 * Indexed by UNTOUCHED, PARTIAL and FINISHED, so toggle only accepts 0 to 2.
	 */
	private boolean[] levelOfDescription = new boolean[] {
			MinenixSession.getSession().getEntryDescStatusFilter(UNTOUCHED),
			MinenixSession.getSession().getEntryDescStatusFilter(PARTIAL),
			MinenixSession.getSession().getEntryDescStatusFilter(FINISHED),
		};
	
	public boolean accept(LexiconEntry lexiconEntry) {
		if(lexiconEntry.isPristine() && !levelOfDescription[UNTOUCHED]) return false;
		if(lexiconEntry.isAccepted() && !levelOfDescription[FINISHED]) return false;
		// Entries that are neither pristine nor accepted count as partial.
		if(!lexiconEntry.isPristine() && !lexiconEntry.isAccepted() && !levelOfDescription[PARTIAL]) return false;
		
		if(conceptChoice != C_MAYBE) {
			boolean hasObject = conceptChoice == C_YES;
			if(hasObject != lexiconEntry.getRelationsWithConcepts().size()>0) return false;
		}
		
		if(graphChoice != C_MAYBE) {
			
			// This choice ends the check at once, so the morphological filter is not applied with
			// it.
			if(graphChoice == C_WRONG_GRAPH) {
				return !GraphFilter.lexiconEntryFitsGraph(lexiconEntry, lexiconEntry.getGraph());
			}
			
			boolean hasGraph = graphChoice == C_YES;
			if(hasGraph != (lexiconEntry.getGraph()!=null)) return false;
		}
		
		if(morphologicalDescriptionChoice != C_MAYBE) {
			boolean hasMorphologicalDescription = morphologicalDescriptionChoice == C_YES;
			if(hasMorphologicalDescription != lexiconEntry.areConstituentsMorphoanalysed()) return false;
		}
		
		return true;
	}
	
	public void toggle(int index) {
		levelOfDescription[index] = !levelOfDescription[index];
	}

	public void setFilter(int partOfDescription, int value) {
		switch(partOfDescription) {
			case GRAPH: graphChoice = value;
				// Graph fit data is built lazily, only when this choice is made and it is not yet
				// initialised; unknown parts are ignored.
				if(graphChoice == C_WRONG_GRAPH && !GraphFilter.isInitialised()) GraphFilter.initialiseGraphFiltering();
				break;
			case CONCEPT: conceptChoice = value;
				break;
			case MORPHODESC: morphologicalDescriptionChoice = value;
				break;
		}
	}
}
