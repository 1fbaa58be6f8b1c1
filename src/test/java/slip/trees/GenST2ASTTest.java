/*
 * Generates the source of an ST2AST translator for expressions.txt with genST2AST and checks its
 * shape. It then compiles that source with the system Java compiler into a temporary directory and
 * loads it through a class loader to translate a hand-built tree for id + id.
 */
package slip.trees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import outils.Sortie;

class GenST2ASTTest {

	@Test
	void traducteurQuiSeCompileEtLitUnArbre(@TempDir Path dossier) throws Throwable {
		String code = Sortie.de(() -> genST2AST.main(new String[] {"grammaires/expressions.txt"}));
		// <E>, <T>, <F> sont les symboles 5, 6, 7 ; deux regles chacun
		for (String trad : new String[] {"trad5", "trad6", "trad7"}) {
			// Each method's text is cut from its header to its first default, so the check sees
			// only that method's cases.
			String methode = code.substring(code.indexOf("private static Object " + trad + "(TreeNode tree)"));
			methode = methode.substring(0, methode.indexOf("default"));
			assertTrue(methode.contains("case 0 :") && methode.contains("case 1 :"), methode);
		}
		assertTrue(code.contains("case 0 : // <E> --> <E> + <T> "), code);
		assertTrue(code.contains("Object x2 = trad6(tree.getChild(2)) ;"), code);

		Path source = Files.writeString(dossier.resolve("ST2AST.java"), code);
		// Zero is the compiler's success code; the test class path lets the generated source see
		// TreeNode.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
			"-cp", System.getProperty("java.class.path"), "-d", dossier.toString(), source.toString()));

		// id + id : <E> --> <E> + <T>, puis <E> --> <T> --> <F> --> id et <T> --> <F> --> id
		TreeNode id = new TreeNode(1, new TreeNode(0));
		// Rule numbers are counted per symbol: rule 0 of <E> is <E> + <T>, with three children,
		// the middle one a leaf for +.
		TreeNode e = new TreeNode(0, new TreeNode(1, new TreeNode(1, id)), new TreeNode(0), new TreeNode(1, id));
		try (URLClassLoader chargeur = new URLClassLoader(new java.net.URL[] {dossier.toUri().toURL()},
				getClass().getClassLoader())) {
			Class<?> st2ast = chargeur.loadClass("ST2AST");
			// The generated tradProgram must return null for this tree.
			assertNull(st2ast.getMethod("tradProgram", TreeNode.class).invoke(null, e));
		}
	}
}
