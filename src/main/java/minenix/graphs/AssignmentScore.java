package minenix.graphs;

import java.text.MessageFormat;
import java.util.ArrayList;

import minenix.data.InflectionGraph;
import minenix.data.LexiconEntry;
import minenix.localisation.Localisation;

/**
 * How well a graph suits a lexicon entry: the scores of the entry against each entry that already
 * uses the graph.
 */
public class AssignmentScore {
	private LexiconEntry lexiconEntry;
	private InflectionGraph inflectionGraph;
	private ArrayList<Integer> scores;

	public AssignmentScore(LexiconEntry lexiconEntry, InflectionGraph inflectionGraph, ArrayList<Integer> scores) {
		this.lexiconEntry = lexiconEntry;
		this.inflectionGraph = inflectionGraph;
		this.scores = scores;
	}

	public InflectionGraph getInflectionGraph() {
		return inflectionGraph;
	}

	/**
	 * The best of the scores, 0 when there are none.
	 */
	public int getCompoundScore() {
		int best = 0;
		for (int i = 0; i < scores.size(); i++) {
			// The first score seeds the maximum, so negative scores are kept: [-3, -1] gives -1,
			// [2, 5, 4] gives 5.
			best = i == 0 ? scores.get(i) : Math.max(best, scores.get(i));
		}
		return best;
	}

	/**
	 * The compound score and the number of entries compared.
	 */
	@Override
	public String toString() {
		// {0} is the best score, {1} the number of entries compared.
		return MessageFormat.format(Localisation.getString("AssignmentScore"), getCompoundScore(), scores.size());
	}
}
