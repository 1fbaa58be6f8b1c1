/*
 * Writes a grammar text with two faults to a temporary file, runs TextGrammar on it, and checks
 * the report. Each faulty line must appear with its number and text, a caret under the fault, and
 * the reason: a second definition of <A>, and ::= after a terminal.
 */
package slip.grammars;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Les erreurs d'un texte de grammaire fautif
class TextGrammarErreursTest {

	@Test
	void erreursDuTexte(@TempDir Path dossier) throws Throwable {
		Path f = Files.writeString(dossier.resolve("fautive.txt"),
			"// fautive\n<S> ::= a <A>\n<A> ::= b\n<A> ::= c\nx ::= y\n");
		String sortie = TextGrammarTest.analyseFichier(f.toString(), null);
		assertTrue(sortie.contains("Erreurs dans la grammaire  fautive :\n"
			+ "========================================\n"
			+ "4 : <A> ::= c\n"
			+ "    ^ : double definition d'un non terminal \n\n"
			+ "5 : x ::= y\n"
			+ "      ^ : ::= ne suit pas un non terminal \n"), sortie);
	}
}
