/*
 * Checks the exact .fst2 text that GraphCompiler produces for a two-word graph, in which each
 * transition is labelled with the box it leaves.
 */
package minenix.graphs.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import minenix.TestLexicon;

public class GraphCompilerTest {
	@Test
	public void eachTransitionCarriesTheEtiquetteOfTheBoxItLeaves() {
		String fst2 = GraphCompiler.compileToFst2(GraphRepresentationIO.loadGraphRepresentation(TestLexicon.twoWordGraph("IN_x", "<Case=Nom>", false)));

		assertEquals("0000000001\n-1 IN_x\n: 2 2 \nt \n: 0 3 \n: 1 1 \nf \n%<$1:Nom>/<Case=Nom>\n%<$2>\n%<E>\nf\n", fst2);
	}
}
