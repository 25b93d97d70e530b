package minenix.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A multi-word name of the lexicon with its constituents and its inflection graph. An entry is
 * pristine until it is given a graph; an accepted entry has a finished description.
 */
@SuppressWarnings("serial")
public class LexiconEntry implements Serializable {
	private String text;
	private String morphologicalClass;
	private boolean accepted;
	/**
	 * Only setInflectionGraph clears it and nothing sets it back; even assigning null leaves the
	 * entry non-pristine.
	 */
	private boolean pristine = true;
	private ArrayList<Constituent> constituents;
	private InflectionGraph graph = null;
	private ArrayList<Object> relationsWithConcepts = new ArrayList<Object>();

	public LexiconEntry(String text, String morphologicalClass, boolean accepted, List<Constituent> constituents) {
		this.text = text;
		this.morphologicalClass = morphologicalClass;
		this.accepted = accepted;
		// Copied, so later changes to the caller's list do not reach the entry.
		this.constituents = new ArrayList<Constituent>(constituents);
	}

	public String getText() {
		return text;
	}

	public List<Constituent> getConstituents() {
		// The live list; changes made through it alter the entry.
		return constituents;
	}

	public boolean hasConstituents() {
		return !constituents.isEmpty();
	}

	/**
	 * True when the entry has constituents and every one of them has a tag.
	 */
	public boolean areConstituentsMorphoanalysed() {
		// An entry without constituents counts as not analysed.
		if (!hasConstituents()) {
			return false;
		}
		for (Constituent constituent : constituents) {
			if (constituent.getTag() == null) {
				return false;
			}
		}
		return true;
	}

	public String getMorphologicalClass() {
		return morphologicalClass;
	}

	public InflectionGraph getGraph() {
		return graph;
	}

	public void setInflectionGraph(InflectionGraph graph) {
		// Undo also comes through here to restore a null graph, which still marks the entry
		// non-pristine.
		this.graph = graph;
		pristine = false;
	}

	public boolean isPristine() {
		return pristine;
	}

	public boolean isAccepted() {
		return accepted;
	}

	public ArrayList<Object> getRelationsWithConcepts() {
		return relationsWithConcepts;
	}

	/**
	 * The entry's text, which the list's own prefix search matches against.
	 */
	@Override
	public String toString() {
		return text;
	}
}
