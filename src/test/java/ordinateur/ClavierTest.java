/*
 * Runs ExempleClavier in a separate JVM with typed lines piped into its standard input, and
 * compares the transcript it prints. One test checks that invalid naturals and integers are
 * refused and asked for again. The other checks what is printed when the input ends with $.
 */
package ordinateur;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ClavierTest {

	// l'exemple lance comme un utilisateur le lance, les lignes tapees sur son entree
	private static String exemple(String lignes) throws Exception {
		// Uses the running JVM's java executable and class path, with error output merged into the
		// compared text.
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), "exemples.ExempleClavier")
			.redirectErrorStream(true).start();
		// Closing the stream signals end of input after the given lines.
		try (OutputStream entree = p.getOutputStream()) {
			entree.write(lignes.getBytes(StandardCharsets.UTF_8));
		}
		// After 20 seconds the process is killed, and the assertion below then fails.
		boolean fini = p.waitFor(20, TimeUnit.SECONDS);
		if (!fini) p.destroyForcibly();
		assertTrue(fini, "l'exemple ne s'arrete pas");
		String sortie = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return sortie.replace("\r", "");
	}

	@Test
	void naturelEtEntierRedemandesJusquACorrect() throws Exception {
		// Trace: 12a, -3 and the empty line are each refused as naturals before 42 is accepted; +
		// is refused as an integer before -17.
		String sortie = exemple("12a\n-3\n\n42\n+\n-17\n*\n0123\nbonjour\n7\n2.5\n");
		String refus = "Erreur d'introduction !\nEntrez un nombre Naturel :\n";
		assertEquals("Entrez un nombre Naturel :\n" + refus + refus + refus
				+ "naturel lu : 42\n"
				+ "Entrez un nombre Entier :\nErreur d'introduction !\nEntrez un nombre Entier :\n"
				+ "entier lu : -17\n"
				+ "Entrez un operateur :\noperateur lu : *\n"
				+ "Entrez une suite de chiffres :\nsuite de chiffres lue : 0123\n"
				+ "Entrez un texte :\ntexte lu : bonjour\n"
				+ "Entrez un int :\nint lu : 7\n"
				+ "Entrez un float :\nfloat lu : 2.5\n", sortie);
	}

	@Test
	void finDeLEntreeSansNombre() throws Exception {
		String sortie = exemple("12a\n$\n");
		assertTrue(sortie.startsWith("Entrez un nombre Naturel :\nErreur d'introduction !\nEntrez un nombre Naturel :\n"
				+ "naturel lu : null\nEntrez un nombre Entier :\nentier lu : null\n"), sortie);
	}
}
