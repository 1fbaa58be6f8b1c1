/*
 * Runs TextGrammar.main on grammar files, captured through Sortie, and searches its report for
 * expected passages with regular expressions. A grammar comes either from the grammaires directory
 * or from lines written to a temporary file in one directory shared by the whole class. The
 * optional second argument selects further analyses, in the forms the tests use: LL1, LL1V, WP and
 * WPV.
 */
package slip.grammars;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import outils.Sortie;

// TextGrammar.main comme l'utilisateur le lance
class TextGrammarTest {

	@TempDir
	static Path dossier;

	static String analyseFichier(String fichier, String mode) throws Throwable {
		// A null mode passes only the file name as argument.
		String[] args = mode == null ? new String[] {fichier} : new String[] {fichier, mode};
		// Carriage returns are dropped so expected passages can use \n on every platform.
		return Sortie.de(() -> TextGrammar.main(args)).replace("\r", "");
	}

	// la grammaire est ecrite sans fin de ligne apres sa derniere ligne
	static String analyseTexte(String mode, String... lignes) throws Throwable {
		Path f = Files.createTempFile(dossier, "g", ".txt");
		Files.writeString(f, String.join("\n", lignes));
		return analyseFichier(f.toString(), mode);
	}

	static void contient(String regex, String sortie) {
		// find accepts a match anywhere in the output; on failure the whole output becomes the
		// message.
		assertTrue(Pattern.compile(regex).matcher(sortie).find(), sortie);
	}

	@Test
	void proprete() throws Throwable {
		String sortie = analyseFichier("grammaires/expressions.txt", null);
		contient("Analyse de la grammaire  Expressions arithmetiques\n", sortie);
		contient("<E> --> <E> \\+ <T> \n<E> --> <T> \n", sortie);
		contient("La grammaire  Expressions arithmetiques est \"propre\"", sortie);

		// Here c and <A> cannot be reached from <S>. <B> only rewrites to itself followed by b, so
		// it never yields a terminal string, and <C> ::= <C> is a cycle.
		sortie = analyseTexte(null, "<S> ::= a | <B>", "<A> ::= a", "<B> ::= <B> b", "<C> ::= <C> | c");
		contient("n'est pas \"propre\"", sortie);
		contient("Symboles inaccessibles [^\n]*\n-+\nc\n<A>\n<C>\n", sortie);
		contient("Symboles non productifs [^\n]*\n-+\n<B>\n", sortie);
		contient("Symboles cycliques [^\n]*\n-+\n<C>\n", sortie);

		// <X> is used but never defined, so the grammar is reported as malformed.
		sortie = analyseTexte(null, "<S> ::= a <X>");
		contient("est \"mal formee\"", sortie);
		contient("pRonde\\[<X>\\] == null", sortie);
	}

	@Test
	void ll1() throws Throwable {
		String sortie = analyseFichier("grammaires/expressionsLL1.txt", "LL1V");
		contient("est LL1\\.", sortie);
		contient("parseTable\\[<E>, id\\] = <E> --> <T> <E'> \n", sortie);
		contient("parseTable\\[<E'>, \\)\\] = <E'> --> <lambda>\n", sortie);
		contient("parseTable\\[<T'>, \\*\\] = <T'> --> \\* <F> <T'> \n", sortie);

		// Both alternatives of <E> can begin with id and both of <T> with (, so the report names
		// those terminals and prints no parse table.
		sortie = analyseFichier("grammaires/expressions.txt", "LL1");
		contient("n'est pas LL1", sortie);
		contient("<E> --> <E> \\+ <T> \n<E> --> <T> \nle terminal problematique est id\\.", sortie);
		contient("<T> --> <T> \\* <F> \n<T> --> <F> \nle terminal problematique est \\(\\.", sortie);
		assertFalse(sortie.contains("parseTable["), sortie);

		// b can start <A> and can also follow it. <A> ends <S> ::= b <S> <A>, so whatever starts
		// <A> may follow <S> and hence <A>, and both alternatives of <A> apply on b.
		sortie = analyseTexte("LL1V", "<S> ::= b <S> <A> | c", "<A> ::= b |");
		contient("<A> --> b \n<A> --> <lambda>\nla chaine problematique est \"b\"\\.", sortie);
		contient("Voici une \"parse table\" eventuelle", sortie);
	}

	@Test
	void priorites() throws Throwable {
		String sortie = analyseFichier("grammaires/expressions.txt", "WPV");
		contient("n'est pas a priorites simples", sortie);
		contient("n'est pas a priorites :", sortie);
		contient("est a priorites faibles\\.", sortie);
		contient("\n\\|  \\+  \\|  \\|  \\|<\\.\\|  \\|<\\.\\|     \\|<\\. =\\.\\|<\\. \\|  \\|  \\|\n", sortie);

		contient("est a priorites simples\\.", analyseTexte("WP", "<S> ::= a <S> b | c"));

		sortie = analyseTexte("WP", "<S> ::= a <A> | b <B>", "<A> ::= c", "<B> ::= c");
		contient("n'est pas a priorites simples", sortie);
		contient("est a priorites \\(generale\\)\\.", sortie);

		// Both a <S> and <S> b make two relations meet in one cell, [a, <S>] and [<S>, b]
		// respectively.
		sortie = analyseTexte("WP", "<S> ::= a <S> | <S> b | c");
		contient("n'est pas a priorites faibles", sortie);
		contient("precedenceTable\\[a, <S>\\] = <\\. =\\.\n", sortie);
		contient("precedenceTable\\[<S>, b\\] = =\\. \\.>\n", sortie);
	}

	@Test
	void fichierAbsent() throws Throwable {
		// A missing file is reported in the printed output, not thrown.
		contient("nom de fichier incorrect : .*absent\\.txt", analyseFichier(dossier.resolve("absent.txt").toString(), null));
	}
}
