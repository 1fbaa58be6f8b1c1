package objetMathematique;

public class nombreNaturel {
	
	private final String texte;
	
	public nombreNaturel(String s){
		texte = s;
	}
	
	// une suite non vide de chiffres decimaux
	public static boolean correct(String s){
		// No sign allowed: "-3" and "+4" fail, "0123" passes.
		return s.matches("[0-9]+");
	}
	
	public String toString(){
		return texte;
	}
}
