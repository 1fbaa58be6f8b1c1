/*
 * Holds an operator's text as given and returns it from toString.
 */
package objetMathematique;

public class operateur {
	
	private final String texte;
	
	public operateur(String s){
		texte = s;
	}
	
	public String toString(){
		return texte;
	}
}
