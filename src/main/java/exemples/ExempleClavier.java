/*
 * Prompts on the screen for each kind of value that clavier can read, in a fixed order, and echoes
 * each value back with its label. Each read happens while the label string is built, so it runs
 * after its prompt and before its result line is shown.
 */
package exemples;

import ordinateur.clavier;
import ordinateur.ecran;

// Lecture au clavier de chaque sorte de valeur que clavier connait
public class ExempleClavier {
	
	public static void main(String[] args) {
		ecran.afficher("Entrez un nombre Naturel :");
		ecran.afficher("naturel lu : " + clavier.lireUnNaturel());
		ecran.afficher("Entrez un nombre Entier :");
		ecran.afficher("entier lu : " + clavier.lireUnEntier());
		ecran.afficher("Entrez un operateur :");
		ecran.afficher("operateur lu : " + clavier.lireUnOperateur());
		ecran.afficher("Entrez une suite de chiffres :");
		ecran.afficher("suite de chiffres lue : " + clavier.lireUneSuiteDeChiffres());
		ecran.afficher("Entrez un texte :");
		ecran.afficher("texte lu : " + clavier.lireUnString());
		ecran.afficher("Entrez un int :");
		ecran.afficher("int lu : " + clavier.lireUnInt());
		ecran.afficher("Entrez un float :");
		ecran.afficher("float lu : " + clavier.lireUnFloat());
	}
}
