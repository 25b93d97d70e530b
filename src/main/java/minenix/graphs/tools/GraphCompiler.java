/*
 * Turns a graph representation into Unitex fst2 text and writes it to a compiled-graph file.
 * prepareEtiquettes builds the sorted label table first, because prepareStates encodes each edge
 * by that table's indices and by vertex positions. compileToFst2 joins a header, the state lines
 * and the label lines. The write overloads all reduce to the one taking a representation and a
 * File.
 */
package minenix.graphs.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeSet;

import ndosownww.grafy.io.UnicodeIO;

import minenix.data.InflectionGraph;
import minenix.graphs.representation.GraphEdge;
import minenix.graphs.representation.GraphRepresentation;
import minenix.graphs.representation.GraphVertex;
import minenix.managers.InflectionGraphManager;
import minenix.tools.Wrap;

/**
 * Kompilacja grafów do formatu fst2 (programu Unitex).
 */
public class GraphCompiler {

	public static String compileToFst2(GraphRepresentation graphRepresentation) {
		String fst2 = "";

		// Labels are built before the states because the state lines refer to label positions in
		// this list.
		ArrayList<String> etiquettes = prepareEtiquettes(graphRepresentation
				.getVertices());
		
		fst2 += ("0000000001\n");
		fst2 += ("-1 " + graphRepresentation.getGraphName() + "\n");
		ArrayList<String> states = prepareStates(graphRepresentation
				.getVertices(), etiquettes);
		for (String state : states) {
			fst2 += state;
		}
		// The state block ends with an "f" line, and the label block after it ends with another.
		fst2 += ("f \n");

		for (String etiquette : etiquettes) {
			String leadingChar = "%";
			fst2 += (leadingChar + etiquette + "\n");
		}
		fst2 += ("f\n");

		return fst2;
	}

	public static ArrayList<String> prepareStates(
			ArrayList<GraphVertex> vertices, ArrayList<String> etiquettes) {
		ArrayList<String> states = new ArrayList<String>();

		for (GraphVertex gv : vertices) {
			// A vertex becomes ":" if not final and "t" if final, followed by its edge pairs.
			String stateType = ":";
			if (gv.isFinal())
				stateType = "t";
			String edges = "";
			for (GraphEdge ge : gv.getEdgesOut()) {
				String etiquette = ge.getTailVertex().getLabel();
				// Etiquette indices come from the sorted list built by prepareEtiquettes, so the
				// same label always yields the same number; each edge is labelled by the box it
				// leaves (<E> for the initial one), so the final box needs no etiquette.
				int etiquetteIndex = etiquettes.indexOf(etiquette);
				// The target is the vertex's position in the input list, so the order of vertices
				// fixes the state numbers; a label absent from the list gives -1.
				int vertexIndex = vertices.indexOf(ge.getHeadVertex());
				edges += etiquetteIndex + " " + vertexIndex + " ";
			}
			String stateLine = stateType + " " + edges + "\n";
			states.add(stateLine);
		}
		return states;
	}

	public static ArrayList<String> prepareEtiquettes(
			ArrayList<GraphVertex> vertices) {
		/* Create 'etiquettes' set */
		TreeSet<String> etiquettesSet = new TreeSet<String>();
		etiquettesSet.add("<E>");
		for (GraphVertex gv : vertices) {
			// Only normal vertices with a non-null, non-empty label add entries; "<E>" is always
			// present.
			if (gv.isNormal()) {
				if (gv.getLabel() != null && !gv.getLabel().equals(""))
					etiquettesSet.add(gv.getLabel());
			}
		}
		return new ArrayList<String>(etiquettesSet);
	}


	public static void compileToFst2andWrite(InflectionGraph graph) throws IOException {
		File compiledFile = InflectionGraphManager.getCompiledFile(graph.getName());
		compileToFst2andWrite(graph, compiledFile);
	}
	
	
	/**
	 * Kompiluje podaną reprezentację grafu i zapisuje ją do pliku skompilowanego grafu.
	 */
	public static void compileToFst2andWrite(InflectionGraph graph, GraphRepresentation graphRepresentation) throws IOException {
		File file = InflectionGraphManager.getCompiledFile(graph.getName());
		compileToFst2andWrite(graphRepresentation, file);
	}
	
	public static void compileToFst2andWrite(InflectionGraph graph, String fst2FilePath) throws IOException {
		// The string goes to getCompiledFile like a graph name rather than being opened as a path.
		File file = InflectionGraphManager.getCompiledFile(fst2FilePath);
		compileToFst2andWrite(graph, file);
	}
	
	public static void compileToFst2andWrite(GraphRepresentation graphRepresentation, File fst2File) throws IOException {
		// The whole fst2 text is built in memory before the file is opened.
		String fst2 = compileToFst2(graphRepresentation);
		fst2File = Wrap.newFile(fst2File);
		// Try-with-resources closes the little-endian stream even if the write throws.
		try (FileOutputStream fos = UnicodeIO
				.openUnicodeLittleEndianFileOutputStream(fst2File)) {
			UnicodeIO.writeString(fos, fst2);
		}
	}
	
	public static void compileToFst2andWrite(InflectionGraph graph, File fst2File) throws IOException {
		GraphRepresentation representation = GraphRepresentationIO.loadGraphRepresentation(graph);
		compileToFst2andWrite(representation, fst2File);
	}


}
