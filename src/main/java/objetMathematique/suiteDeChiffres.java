/*
 * Holds a digit string as given, unchecked, and returns it from toString.
 */
package objetMathematique;

public class suiteDeChiffres {
	
	private final String texte;
	
	public suiteDeChiffres(String s){
		texte = s;
	}
	
	public String toString(){
		return texte;
	}
}
