/*
 * Reads keyboard input line by line through MyIO and turns each line into a primitive value or a
 * number object. The natural and integer readers check the line with the type's correct test. On a
 * bad line they print an error and a new prompt, then read again. They return null once the input
 * has ended.
 */
package ordinateur;

import CalleRel.MyIO;

import objetMathematique.nombreEntier;
import objetMathematique.nombreNaturel;
import objetMathematique.operateur;
import objetMathematique.suiteDeChiffres;

public class clavier {
	
	public static void attendreUneFrappe() {
		// Reads one line and discards it, so the caller pauses until a line is entered or the
		// input ends.
		MyIO.ReadString();	
	}
	
	public static String lireUnString(){
		return MyIO.ReadString();
	}
	public static int lireUnInt(){
		return MyIO.Readint();
	}
	public static float lireUnFloat(){
		return MyIO.Readfloat();
	}
	public static nombreNaturel lireUnNaturel(){
		String s = MyIO.ReadString();
		while (!(nombreNaturel.correct(s))) {
			// After the input ends, MyIO returns the same fixed placeholder on every read, so this
			// test is what lets the loop stop.
			if (MyIO.IsEOS()) return null; // fin de l'entree : aucun nombre
			ecran.afficher("Erreur d'introduction !");
			ecran.afficher("Entrez un nombre Naturel :");
			s = MyIO.ReadString();
			}
		return new nombreNaturel(s);
	}
	
	public static operateur lireUnOperateur(){
		String s = MyIO.ReadString();
		// There is no validation here, so any line, including the end-of-input placeholder, goes
		// straight to the operateur constructor.
		return new operateur(s);
	}
	
	public static nombreEntier lireUnEntier(){
		String s = MyIO.ReadString();
		while (!(nombreEntier.correct(s))) {
			if (MyIO.IsEOS()) return null; // fin de l'entree : aucun nombre
			ecran.afficher("Erreur d'introduction !");
			ecran.afficher("Entrez un nombre Entier :");
			s = MyIO.ReadString();
			}
		return new nombreEntier(s);
	}
	
	public static suiteDeChiffres lireUneSuiteDeChiffres(){
		String s = MyIO.ReadString();
		return new suiteDeChiffres(s);
	}
}
