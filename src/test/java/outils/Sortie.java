/*
 * Redirects System.out into a UTF-8 byte buffer while a piece of code runs, restores the previous
 * stream even if that code throws, and returns the captured text.
 */
package outils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.function.Executable;

// Ce qu'un programme ecrit sur la sortie standard
public class Sortie {

	public static String de(Executable programme) throws Throwable {
		PrintStream sortie = System.out;
		ByteArrayOutputStream octets = new ByteArrayOutputStream();
		System.setOut(new PrintStream(octets, true, "UTF-8"));
		try {
			programme.execute();
		}
		finally {
			System.setOut(sortie);
		}
		return octets.toString("UTF-8");
	}
}
