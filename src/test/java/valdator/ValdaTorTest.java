/*
 * Checks ValdaTor, which loads a grammar from a file or from an array of rule lines plus a name,
 * and checks the parse and precedence tables built from it. LL1 is an LL(1) expression grammar.
 * GAUCHE describes the same expressions with left-recursive rules and is used for weak precedence.
 */
package valdator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import exemples.ExempleValdaTor;
import outils.Sortie;
import slip.grammars.LL1CheckableGrammar;
import slip.grammars.WithWWRGrammar;

class ValdaTorTest {

	static final String[] LL1 = {"<E> ::= <T> <E'>", "<E'> ::= + <T> <E'> |",
		"<T> ::= <F> <T'>", "<T'> ::= * <F> <T'> |", "<F> ::= ( <E> ) | id"};
	static final String[] GAUCHE = {"<E> ::= <E> + <T> | <T>", "<T> ::= <T> * <F> | <F>",
		"<F> ::= ( <E> ) | id"};

	@Test
	void exemple() throws Throwable {
		String sortie = Sortie.de(() -> ExempleValdaTor.main(new String[0])).replace("\r", "");
		// ExempleValdaTor prints the entry for <E'> and +, then the one missing entry after
		// clearing that cell in its copy.
		assertTrue(sortie.startsWith("parseTable[<E'>, +] = <E'> --> + <T> <E'> (regle numero 0)\n"
			+ "entrees inutiles : 0, incorrectes : 0, manquantes : 1\n"), sortie);
		assertTrue(sortie.contains("| <T> |.>|=.|  |.>|  |     |     |   |  |.>|\n"), sortie);
	}

	@Test
	void analysesCommeTextGrammar() throws Throwable {
		String sortie = Sortie.de(() -> ValdaTor.main(new String[] {"grammaires/expressionsLL1.txt", "LL1V"}));
		assertTrue(sortie.contains("est LL1."), sortie);
		assertTrue(sortie.contains("parseTable[<T'>, +] = <T'> --> <lambda>"), sortie);
	}

	@Test
	void numerosEtParseTable() throws Exception {
		ValdaTor v = new ValdaTor(LL1, "LL1");
		// les terminaux + * ( ) id dans leur ordre d'apparition, puis les non terminaux
		assertEquals(5, v.numberOfTerminals());
		assertEquals(0, v.terminal("+"));
		assertEquals(4, v.terminal("id"));
		// The five terminals take numbers 0 to 4, so <E> is 5, and parse table rows are indexed by
		// nonterminal number minus 5.
		assertEquals(5, v.nonTerminal("<E>"));
		assertEquals(6, v.nonTerminal("<E'>"));
		assertEquals(5, v.initialSymbol());

		int[][][] pt = v.parseTable();
		int tPrime = v.nonTerminal("<T'>");
		int[] regle = pt[tPrime - 5][v.terminal(")")];
		// On ), <T'> takes its empty rule, a zero-length array, which is rule 1 of <T'>; rule 0 is
		// * <F> <T'>.
		assertEquals(0, regle.length);
		assertEquals(1, v.ruleNumber(tPrime, regle));
		assertEquals(0, v.ruleNumber(tPrime, pt[tPrime - 5][v.terminal("*")]));
		assertEquals("<T'> --> <lambda>", v.getGrammar().toString(tPrime - 5, regle));

		// getWeakPrecedenceGrammar throws for the LL1 rules but succeeds without shift-reduce
		// conflict for GAUCHE.
		assertThrows(Exception.class, () -> v.getWeakPrecedenceGrammar());
		assertTrue(new ValdaTor(GAUCHE, "gauche").getWeakPrecedenceGrammar().noShiftReduceConflict());
	}

	@Test
	void fichierAbsent() {
		Exception x = assertThrows(Exception.class, () -> new ValdaTor("grammaires/absent.txt"));
		assertTrue(x.getMessage().startsWith("Le fichier contenant la grammaire est incorrect"), x.getMessage());
	}

	@Test
	void checkPT() throws Throwable {
		ValdaTor v = new ValdaTor(LL1, "LL1");
		int[][][] pt = v.parseTable();
		// checkPT returns counts of useless, incorrect and missing entries, in the order
		// ExempleValdaTor labels them. Two tables built from the same grammar give all zeros.
		assertArrayEquals(new int[] {0, 0, 0}, LL1CheckableGrammar.checkPT(v.getGrammar(), pt, v.parseTable()));

		// Rows are cloned one by one, so changing a cell of ppt leaves pt intact.
		int[][][] ppt = new int[pt.length][][];
		for (int i = 0; i != pt.length; i++) ppt[i] = pt[i].clone();
		int e = v.nonTerminal("<E>") - 5, f = v.nonTerminal("<F>") - 5;
		// <E> cannot start with +, so filling that cell counts as useless.
		ppt[e][v.terminal("+")] = pt[e][v.terminal("id")];     // inutile
		ppt[f][v.terminal("(")] = pt[f][v.terminal("id")];     // incorrecte
		ppt[f][v.terminal("id")] = null;                        // manquante
		// With true as fourth argument, checkPT also prints a line for each error, captured here.
		String sortie = Sortie.de(() -> assertArrayEquals(new int[] {1, 1, 1},
			LL1CheckableGrammar.checkPT(v.getGrammar(), pt, ppt, true)));
		assertTrue(sortie.contains("Entree incorrecte : parseTable[<F>, (] = <F> --> id  au lieu de <F> --> ( <E> ) "), sortie);
		// A table with one row, against five nonterminals, yields null instead of counts.
		assertNull(LL1CheckableGrammar.checkPT(v.getGrammar(), pt, new int[1][][]));
	}

	@Test
	void checkWWR() throws Exception {
		WithWWRGrammar g = new ValdaTor(GAUCHE, "gauche").getWeakPrecedenceGrammar();
		// A table rebuilt from the same rules under another name matches, while one built from
		// right-recursive rules does not.
		assertTrue(g.checkWWR(new ValdaTor(GAUCHE, "copie").getWeakPrecedenceGrammar()));
		assertFalse(g.checkWWR(new WithWWRGrammar(new ValdaTor(new String[] {
			"<E> ::= <T> + <E> | <T>", "<T> ::= <F> * <T> | <F>", "<F> ::= ( <E> ) | id"}, "droite").getGrammar())));
	}
}
