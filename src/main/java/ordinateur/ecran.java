/*
 * Shows text on the screen by passing it unchanged to MyIO.Write.
 */
package ordinateur;

import CalleRel.MyIO;

public class ecran {
	
	public static void afficher(String s){
		MyIO.Write(s);
	}
}
