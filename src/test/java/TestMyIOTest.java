/*
 * Runs TestMyIO.main on a scripted System.in, captures its standard output with Sortie, and checks
 * every printed line in order. Those lines are each read operation's label, the status code it
 * leaves, and the value obtained, including the values reported when a read fails.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

import outils.Sortie;

// Une JVM a elle : MyIO lie System.in une fois pour toutes
class TestMyIOTest {

	@Test
	void codesEtValeursLus() throws Throwable {
		// Each line answers one read in TestMyIO's order; the lines holding $ line up with the
		// reads whose expected code is 2.
		String lignes = "1\nabc\n42\nxyz\n3.5\nnope\nbonjour\n$\n"
			+ "5\nabc\n$\n1.5\nx\n2\nmot\n$\n";
		// The script is given as UTF-8 bytes, and it must be in place before main makes its first
		// read.
		System.setIn(new ByteArrayInputStream(lignes.getBytes("UTF-8")));
		String sortie = Sortie.de(() -> TestMyIO.main(new String[0]));
		// Both sides are compared as |-joined lines. The output is split on \n or \r\n with
		// trailing empty parts kept, and the single | left by the final newline is removed.
		assertEquals(String.join("|",
			"GetNewLine(); OK", "0", "GetNewLine(); KO", "0",
			"GetNewLine(); un entier", "0", "Isint()", "true",
			"Getint(); cet entier", "42", "0",
			"GetNewLine(); pas un entier", "0", "Isint()", "false",
			"Getint() est indetermine :", "0", "3",
			"GetNewLine(); un flottant", "0", "Isfloat()", "true",
			"Getfloat(); ce flottant", "3.5", "0",
			"GetNewLine(); pas un flottant", "0", "Isfloat()", "false",
			"Getfloat() est indetermine :", "237.0", "3",
			"GetNewLine(); un string", "0", "IsString()", "true",
			"GetString(); ce string", "bonjour", "0",
			"GetNewLine(); FINISH ", "2", "IsString()", "false",
			"GetString() est indetermine :", "", "3",
			"Readint(); un entier", "0", "cet entier", "5",
			"Readint(); pas un entier, FINISH", "3", "valeur indeterminee :", "0",
			"Readint(); FINISH", "2", "valeur indeterminee :", "-237",
			"Readfloat(); un flottant", "0", "ce flottant", "1.5",
			"Readfloat(); pas un flottant, pas FINISH", "3", "valeur indeterminee :", "237.0",
			"Readfloat(); pas FINISH", "0", "valeur indeterminee :", "2.0",
			"ReadString(); un string", "0", "ce string", "mot",
			"ReadString(); pas un string", "2", "valeur indeterminee :", "b212"),
			String.join("|", sortie.split("\r?\n", -1)).replaceAll("\\|$", ""));
	}
}
