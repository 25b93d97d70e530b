package minenix.managers;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;

import minenix.MinenixErrorHandler;
import minenix.data.InflectionGraph;
import minenix.database.DatabaseManager;
import minenix.graphs.GraphFilter;
import minenix.graphs.InflectionGraphComparison;
import minenix.graphs.representation.Transduction;
import minenix.graphs.tools.GraphCompiler;
import minenix.graphs.tools.GraphRepresentationIO;
import minenix.multiflex.ExecutingMultiflex;

/**
 * Tasks around the inflection graphs of the lexicon: their order, their compiled files, and saving
 * a graph that was edited or added.
 */
public class InflectionGraphManager {
	/**
	 * Orders graphs by name.
	 */
	public static Comparator<InflectionGraph> comparator = new Comparator<InflectionGraph>() {
		@Override
		public int compare(InflectionGraph g1, InflectionGraph g2) {
			// String.compareTo is case-sensitive, so for example "B" sorts before "a".
			return g1.getName().compareTo(g2.getName());
		}
	};

	/**
	 * The graph's compiled file, name.fst2 in the Multiflex directory.
	 */
	public static File getCompiledFile(String graphName) {
		// The directory name is relative, so the file is resolved against the working directory.
		return new File(ExecutingMultiflex.getMultiflexFilesDirname(), graphName + ".fst2");
	}

	/**
	 * True when every transduction that reaches the final vertex is present and not empty; false
	 * also for a graph that cannot be read.
	 */
	public static boolean areTransductionsComplete(InflectionGraph graph) {
		try {
			// Any error while reading, including a runtime exception, is logged and counts as
			// incomplete.
			for (Transduction transduction : GraphRepresentationIO.loadGraphRepresentation(graph).getAllTransductions()) {
				if (transduction == null || transduction.isEmpty()) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			MinenixErrorHandler.log(e);
			return false;
		}
	}

	/**
	 * Stores the graph's new text and brings the graph filter, the graph comparison and the
	 * compiled file up to date with it.
	 */
	public static void saveGraph(InflectionGraph graph) throws IOException {
		// The steps run in order: database, filter, comparison, then the compiled file. An
		// exception skips the later steps, and the earlier ones stay done.
		DatabaseManager.getDB().store(graph);
		GraphFilter.invalidateGraph(graph);
		InflectionGraphComparison.updateWith(graph);
		GraphCompiler.compileToFst2andWrite(graph);
	}
}
