/*
 * Runs Postal nodes in sequences against one environment per test. A class named Echo, registered
 * in the constructor, records every message it receives and answers false. This lets the tests
 * check which messages reached objects and what a send returns. The tests cover assignment to
 * variables and attributes, instantiation and sending, both branches of an if, and early return.
 */
package postal.ast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import exemples.ExemplePostal;
import outils.Sortie;
import postal.environment.PostalEnvironment;
import postal.exceptions.TypeException;
import postal.objects.BooleanObject;
import postal.objects.PostalObject;

// Les noeuds joints dans une SequenceNode, comme dans l'exemple
class PostalTest {

	/**
	 * JUnit creates a new instance for each test, so every test starts with a fresh environment
	 * and an empty message list.
	 */
	private PostalEnvironment e = new PostalEnvironment();
	private List<PostalObject> recus = new ArrayList<PostalObject>();
	private BooleanObject vrai = new BooleanObject(true), faux = new BooleanObject(false);

	PostalTest() {
		// une classe qui note ses messages et repond faux
		e.addClass("Echo", (receiver, message) -> {
			recus.add(message);
			return faux;
		});
	}

	private static SequenceNode sequence(PostalNode... instructions) {
		SequenceNode s = new SequenceNode();
		for (PostalNode i : instructions) s.add(i);
		return s;
	}

	@Test
	void exemple() throws Throwable {
		assertEquals("valeur rendue : true\netat = true\ni.on = true\nlumiere = true\n",
			Sortie.de(() -> ExemplePostal.main(new String[0])).replace("\r", ""));
	}

	@Test
	void variablesEtAttributs() {
		// The three-argument AssignNode stores x's value as attribute a of the object in o, not as
		// a variable of e, as the last two checks confirm.
		sequence(new AssignNode("o", new InstantiateClassNode("Echo", vrai)),
			new AssignNode("x", vrai),
			new AssignNode("a", new VariableNode("o"), new VariableNode("x"))).execute(e);
		assertSame(vrai, sequence(new ReturnNode(new VariableNode("x"))).execute(e));
		assertSame(vrai, sequence(new ReturnNode(new VariableNode(new VariableNode("o"), "a"))).execute(e));
		assertNull(e.getVariable("a"));
	}

	@Test
	void instanciationEtEnvoi() {
		ElementNode rendu = sequence(new AssignNode("o", new InstantiateClassNode("Echo", vrai)),
			new AssignNode("r", new SendNode(new VariableNode("o"), faux)),
			new ReturnNode(new VariableNode("o"))).execute(e);
		assertSame(e.getVariable("o"), rendu);
		// The creation message true arrives first, then the sent false, which is also what the
		// send returns.
		assertEquals(List.of(vrai, faux), recus);
		assertSame(faux, e.getVariable("r"));
		TypeException x = assertThrows(TypeException.class,
			() -> sequence(new InstantiateClassNode("Inconnue", vrai)).execute(e));
		assertEquals("Error, unknown class Inconnue", x.getMessage());
	}

	@Test
	void siSinon() {
		SequenceNode alors = sequence(new AssignNode("branche", vrai));
		SequenceNode sinon = sequence(new AssignNode("branche", faux));
		sequence(new IfNode(vrai, alors, sinon)).execute(e);
		assertSame(vrai, e.getVariable("branche"));
		sequence(new IfNode(faux, alors, sinon)).execute(e);
		assertSame(faux, e.getVariable("branche"));

		// An object given as the condition, instead of a boolean, must raise a TypeException.
		SequenceNode objetPourCondition = sequence(new IfNode(new InstantiateClassNode("Echo", vrai), alors));
		TypeException x = assertThrows(TypeException.class, () -> objetPourCondition.execute(e));
		assertEquals("Error, the condition is not a boolean", x.getMessage());
	}

	@Test
	void returnTermineLaSequence() {
		// The ReturnNode ends the sequence, so the final assignment never runs and x keeps true.
		assertSame(vrai, sequence(new AssignNode("x", vrai), new ReturnNode(new VariableNode("x")),
			new AssignNode("x", faux)).execute(e));
		assertSame(vrai, e.getVariable("x"));
		// A sequence without a ReturnNode yields null.
		assertNull(sequence(new AssignNode("y", faux)).execute(e));
	}
}
