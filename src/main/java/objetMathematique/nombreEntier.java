package objetMathematique;

public class nombreEntier {
	
	private final String texte;
	
	/**
	 * Does not call correct, so any string is kept.
	 */
	public nombreEntier(String s){
		texte = s;
	}
	
	// un signe + ou - facultatif, puis un nombre naturel
	public static boolean correct(String s){
		// matches needs the whole string: "-017" and "+0" pass, while "" and "1.5" fail.
		return s.matches("[+-]?[0-9]+");
	}
	
	public String toString(){
		return texte;
	}
}
