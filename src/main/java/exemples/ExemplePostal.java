/*
 * Builds a small Postal program by hand and runs it against one environment. A switch class is
 * registered, and a sequence of nodes creates an instance, sends it a message, branches on its
 * attribute and returns a variable. The switch keeps its state in the receiving object's own
 * environment, apart from the program's variables. After execution, main prints the returned value
 * and reads back what the program left behind.
 */
package exemples;

import postal.ast.AssignNode;
import postal.ast.IfNode;
import postal.ast.InstantiateClassNode;
import postal.ast.ReturnNode;
import postal.ast.SendNode;
import postal.ast.SequenceNode;
import postal.ast.VariableNode;
import postal.environment.PostalEnvironment;
import postal.objects.BooleanObject;
import postal.objects.PostalClass;
import postal.objects.PostalObject;

// Un programme Postal construit a la main, avec une classe Interrupteur
public class ExemplePostal {

	// l'attribut "on" est fixe par le message de creation, puis inverse a chaque message
	static class Interrupteur implements PostalClass {
		/**
		 * Handles the creation message and every later one. The first call finds no "on" attribute
		 * and stores the message itself; each later call stores the negation. Trace: created with
		 * false, then sent true, so on becomes true, because the sent value is ignored after
		 * creation.
		 */
		public PostalObject messageReceived(PostalObject receiver, PostalObject message) {
			PostalEnvironment attributes = receiver.getEnvironment();
			BooleanObject on = (BooleanObject) attributes.getVariable("on");
			// The cast assumes the creation message is a BooleanObject; any other object throws
			// ClassCastException.
			if (on == null) on = (BooleanObject) message;
			else on = new BooleanObject(!on.booleanValue());
			attributes.setVariable("on", on);
			return on;
		}
	}

	public static void main(String[] args) {
		PostalEnvironment e = new PostalEnvironment();
		e.addClass("Interrupteur", new Interrupteur());

		SequenceNode allume = new SequenceNode();
		allume.add(new AssignNode("lumiere", new BooleanObject(true)));
		SequenceNode eteint = new SequenceNode();
		eteint.add(new AssignNode("lumiere", new BooleanObject(false)));

		// i := new Interrupteur(false); etat := i <- true;
		// if (i.on) lumiere := true else lumiere := false; return lumiere
		SequenceNode programme = new SequenceNode();
		programme.add(new AssignNode("i", new InstantiateClassNode("Interrupteur", new BooleanObject(false))));
		programme.add(new AssignNode("etat", new SendNode(new VariableNode("i"), new BooleanObject(true))));
		// The condition reads attribute "on" of the object held in i, true after the send, so the
		// allume branch sets lumiere to true.
		programme.add(new IfNode(new VariableNode(new VariableNode("i"), "on"), allume, eteint));
		programme.add(new ReturnNode(new VariableNode("lumiere")));

		// The ReturnNode ends the sequence and gives lumiere's value; each cast below assumes the
		// variable holds a BooleanObject.
		BooleanObject resultat = (BooleanObject) programme.execute(e);
		System.out.println("valeur rendue : " + resultat.booleanValue());
		System.out.println("etat = " + ((BooleanObject) e.getVariable("etat")).booleanValue());
		// i's attribute is read from the object's own environment, not from e.
		System.out.println("i.on = " + ((BooleanObject) e.getVariable("i").getEnvironment().getVariable("on")).booleanValue());
		System.out.println("lumiere = " + ((BooleanObject) e.getVariable("lumiere")).booleanValue());
	}
}
