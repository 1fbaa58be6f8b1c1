/*
 * Builds, from a grammar, a larger one that adds, for each nonterminal X, a primed copy X'. The
 * rules of X' spell out what may come after X in the original rules, ending with the primed left
 * side, and LL1CheckableGrammar reads the P1 set of X' as what can follow X. The constructor marks
 * the symbols to skip, then makeNewRules fills the rule table once. With n original nonterminals,
 * X' is numbered X + n.
 */
package slip.grammars;

public class ExtendedGrammar extends WrappedGrammar {

    public ExtendedGrammar(Grammar g, int[] nonProductiveSymbols)
	throws NotWellFormedGrammarException {
	super(new PrivateExtendedGrammar(g, nonProductiveSymbols));
    }

    public ExtendedGrammar(Grammar g) throws NotWellFormedGrammarException {
	this(g, new int[0]);
    }

    private static class PrivateExtendedGrammar extends Grammar {

	PrivateExtendedGrammar(Grammar g, int[] nonProductiveSymbols) {
	    grammar = g;
	    // Indexed by full symbol number, terminals included, as the given array is.
	    nonProductive = new
		boolean[g.numberOfTerminals() + g.numberOfNonTerminals()];
	    int k = 0;
	    while (k != nonProductiveSymbols.length)
		nonProductive[nonProductiveSymbols[k++]] = true;
	    makeNewRules();
	}

	public int numberOfTerminals() {
	    return grammar.numberOfTerminals();
	}

	public int numberOfNonTerminals() {
	    return grammar.numberOfNonTerminals() * 2;
	}

	public int initialSymbol() {
	    return grammar.initialSymbol() + grammar.numberOfNonTerminals();
	}

	public int[][][] productionRules() {
	    return rules;
	}

	public String symbol(int i) {
	    // Numbers below p + n are original symbols; larger ones are primed copies, named after the
	    // symbol n places lower.
	    if (i < grammar.numberOfTerminals()
		+ grammar.numberOfNonTerminals())
		return grammar.symbol(i);
	    else
		return grammar.symbol(i - grammar.numberOfNonTerminals()) + "'";
	}

	/*
	  Pour chaque occurrence d'un non-terminal X dans une regle
	  A --> u X v, on ajoute la regle X' --> v A'. Le symbole
	  initial S' recoit en plus la regle vide.
	*/
	private void makeNewRules() {
	    int numberOfTerminals = numberOfTerminals();
	    int numberOfNonTerminals = grammar.numberOfNonTerminals();
	    rules = new int[numberOfNonTerminals * 2][][];
	    int[][][] prodRules = grammar.productionRules();
	    // The first n rows reuse the original rule arrays; rows n to 2n - 1 belong to the primed
	    // symbols.
	    for (int i = 0; i != numberOfNonTerminals; i++)
		rules[i] = prodRules[i];
	    int[] counts = new int[numberOfNonTerminals];
	    for (int i = 0; i != numberOfNonTerminals; i++)
		for(int j = 0; j != prodRules[i].length; j++)
		    for (int k = 0; k != prodRules[i][j].length; k++) {
			int symbol = prodRules[i][j][k];
			if (symbol < numberOfTerminals)
			    continue;
			// Scanning a right part stops at its first nonproductive symbol, so later occurrences
			// get no primed rule. The second pass must skip exactly the same way, or the arrays
			// sized from counts will not fit.
			if (nonProductive[symbol])
			    break;
			counts[symbol - numberOfTerminals]++;
		    }
	    int initialSymbol = grammar.initialSymbol() - numberOfTerminals;
	    for (int i = 0; i != numberOfNonTerminals; i++)
		if (i == initialSymbol)
		    rules[initialSymbol() - numberOfTerminals] = new
			int[counts[initialSymbol] + 1][];
		else
		    rules[i + numberOfNonTerminals] = new int[counts[i]][];
	    for (int i = 0; i != counts.length; i++) counts[i] = 0;

	    counts[initialSymbol] = 1;
	    rules[initialSymbol() - numberOfTerminals][0] = new int[0];
	    for (int i = 0; i != numberOfNonTerminals; i++)
		for(int j = 0; j != prodRules[i].length; j++)
		    for (int k = 0; k != prodRules[i][j].length; k++) {
			int symbol = prodRules[i][j][k];
			if (symbol < numberOfTerminals)
			    continue;
			if (nonProductive[symbol])
			    break;
			int nt = symbol - numberOfTerminals;
			int[] n = new int[prodRules[i][j].length - k];
			rules[numberOfNonTerminals + nt][counts[nt]] = n;
			counts[nt]++;
			for (int l = k + 1; l != prodRules[i][j].length;
			     l++)
			    n[l - k - 1] = prodRules[i][j][l];
			// Example: with terminals a and b, A --> a X b Y gives X' --> b Y A' and Y' --> A'.
			n[n.length - 1] = i + numberOfNonTerminals
			    + numberOfTerminals;
		    }
	}

	private boolean[] nonProductive;
	private Grammar grammar;
	int[][][] rules;

    }

    public static void main(String[] args) { }

}
