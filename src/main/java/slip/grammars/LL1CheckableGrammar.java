/*
 * Builds an LL(1) parse table for a grammar and records whether any entry received two rules,
 * without rejecting the grammar. The constructor finds the inaccessible and nonproductive symbols
 * and builds an ExtendedGrammar that skips the nonproductive ones. It computes P1 sets on that
 * grammar through WithP1Grammar, then fills one row per nonterminal. A rule goes under each
 * terminal of its right part's P1 set, and also under each symbol of the left side's primed P1 set
 * when that right part can vanish. The static checkPT compares a candidate table with a reference
 * one and counts the differing entries.
 */
package slip.grammars;

public class LL1CheckableGrammar extends WrappedGrammar {

    public LL1CheckableGrammar(Grammar g)
	throws NotWellFormedGrammarException {
	super(g);
	int[] nonAccessible;
	int[] nonProductive;
	// A proper grammar leaves both lists empty; a NotWellFormedGrammarException from ProperGrammar
	// is not caught and leaves the constructor.
	try {
	    new ProperGrammar(g);
	    nonAccessible = new int[0];
	    nonProductive = new int[0];
	}
	catch(NotProperGrammarException e) {
	    nonAccessible = e.getNonAccessibleSymbols();
	    nonProductive = e.getNonProductiveSymbols();
	}
	Grammar enrichedGrammar = new ExtendedGrammar(g, nonProductive);
	WithP1Grammar p1Grammar = new WithP1Grammar(enrichedGrammar);
	if (verbose()) {
	    println( "");
	    p1Grammar.showP1Sets();
	}
	// Conflicts are recorded, not thrown; LL1Grammar turns a false result into an exception.
	isLL1 = computeParseTable(p1Grammar, nonAccessible);
    }

    public boolean isLL1() {
	return isLL1;
    }

    public int[][][] parseTable() {
	return parseTable;
    }

    public void showParseTable() {
	for (int i = 0; i != parseTable.length; i++)
	    for (int j = 0; j != parseTable[i].length; j++) {
		String s;
		// Column numberOfTerminals() is the extra column shown as <lambda>.
		if (j == numberOfTerminals()) s = "<lambda>";
		else s = symbol(j);
		if (parseTable[i][j] != null)
		    System.out.println("parseTable["
				       + symbol(i + numberOfTerminals())
				       + ", " + s + "] = "
				       + toString(i, parseTable[i][j]));
	    }
    }



    private boolean computeParseTable(WithP1Grammar p1Grammar,
				      int[] nonAccessible) {
	println("");
	boolean isLL1 = true;
	int numberOfNonTerminals = numberOfNonTerminals();
	int numberOfColumns = numberOfTerminals() + 1;
	// Rows are the nonterminals in order and columns are the terminals plus one; each entry starts
	// null and later holds one rule array shared with productionRules().
	parseTable = new int[numberOfNonTerminals][numberOfColumns][];
	int[][][] rules = productionRules();
	// Indexed by full symbol number, so with p terminals row i is looked up at i + p.
	boolean[] isNonAccessible = new boolean[numberOfNonTerminals
					     + numberOfColumns - 1];
	int j = 0;
	while (j != nonAccessible.length) 
	    isNonAccessible[nonAccessible[j++]] = true;

	for (int i = 0; i != numberOfNonTerminals; i++) {
	    // Rows of inaccessible nonterminals stay all null.
	    if (isNonAccessible[i + numberOfColumns - 1]) continue;
	    for (int k = 0; k != rules[i].length; k++) {
		SetOfP1Symbols p = p1Grammar
		    .computeP1OfRightPart(rules[i][k]);
		int[] a = p.arrayOfSymbols();
		int l = 0;
 		// Only the symbols before the first lambda in the array are placed here; lambda is handled
 		// by the branch below.
 		while (l != a.length && a[l] != SetOfP1Symbols.lambda()) {
 		    // On conflict the entry keeps the earlier rule and only isLL1 changes; println prints
 		    // only in verbose mode.
 		    if (parseTable[i][a[l]] != null) {
 			isLL1 = false;
			println("Conflit LL(1) entre les deux regles \n"
				+ toString(i, parseTable[i][a[l]]) + "\n"
				+ toString(i, rules[i][k]) + "\n"
				+ "le terminal problematique est "
 				+ symbol(a[l]) + ".");
			println("");
		    }
		    else parseTable[i][a[l]] = rules[i][k];
		    l++;
		}
		if (p.containsLambda()) {
		    // Index i + n in the extended grammar is the primed copy of row i's nonterminal, whose
		    // P1 set stands for what can follow it.
		    p = p1Grammar.tabP1Sets()[i + numberOfNonTerminals];
		    a = p.arrayOfSymbols();
		    for (int m = 0; m != a.length; m++) {
			// Meeting the same rule again is not a conflict. Example: for A --> a A | <lambda>
			// with b after A, a A goes under a and the empty rule under b.
			if (parseTable[i][a[m]] != null
			    && parseTable[i][a[m]] != rules[i][k]) {
			    isLL1 = false;
		    	    if (verbose()) {
				String s;
				if (a[m] == SetOfP1Symbols.lambda())
				    s = "la chaine vide";
				else
				    s = "\"" + symbol(a[m]) + "\"";
				println("Conflit LL(1) entre les deux regles \n"
					+ toString(i, parseTable[i][a[m]]) + "\n"
					+ toString(i, rules[i][k]) + "\n"
					+ "la chaine problematique est "
					+ s
					+ ".");
				println("");
			    }
			}
			else
			    parseTable[i][a[m]] = rules[i][k];
		    }		    
		}
	    }
	}
	return isLL1;
    }



    //********************** checking


    static boolean equalTabs(int[] array, int[] newArray) {
	// Two nulls, or the same array, are equal; otherwise the lengths and then the elements must
	// match, stopping at the first mismatch.
	if (array == newArray) return true;
	if (array == null || newArray == null
	    || array.length != newArray.length)
	    return false;
	boolean ok = true;
	for (int i=0; i!=array.length & ok; i++)
	    ok = array[i] == newArray[i];
	return ok;
    }

    /**
     * Returns null when ppt's shape differs from pt's (null table, other row count, null row or
     * other row length), else the counts {useless, incorrect, missing}.
     */
    public static int[] checkPT(Grammar g, int[][][] pt,
			int[][][] ppt, boolean verbose) {
	if (ppt == null) {
	    if (verbose)
		System.out.println("La \"parse table\" est null(e).");
	    return null;
	}
	if (ppt.length != pt.length) {
	    if (verbose)
		System.out.println("Le nombre de lignes de la \"parse table\" est incorrect : "
				   + ppt.length
				   + " au lieu de "
				   + pt.length);
	    return null;
	}
	boolean ok = true;
	for (int k = 0; k != ppt.length & ok; k++) {
	    ok = ppt[k] != null && ppt[k].length == pt[k].length;
	    if (!ok) {
		if (verbose) {
		    System.out.print("Le format de la ligne "+k+" de la "
			+ "\"parse table\" est incorrect : ");
		    if (ppt[k] == null)
			System.out.println("la ligne est null(e).");
		    else
			System.out.println("longueur incorrecte : "
			+ ppt[k].length + " au lieu de " + pt[k].length);
		}
		return null;
	    }
	}
	int nbOfuselessEntries = 0;
	int nbOfincorrectEntries = 0;
	int nbOfmissingEntries = 0;
	for (int i = 0; i != ppt.length; i++) {
	    int[][] a = pt[i];
	    int[][] aa = ppt[i];
	    for (int j = 0; j != aa.length; j++) {
		// A reference null with a candidate set is useless, a reference set with a candidate null
		// is missing, and two set entries with other contents are incorrect.
		if (a[j] == null & aa[j] != null)
		    nbOfuselessEntries++;
		else if (a[j] != null & aa[j] == null)
		    nbOfmissingEntries++;
		else if (!equalTabs(a[j], aa[j]))
		    nbOfincorrectEntries++;
		// Every unequal entry is printed, whatever category it fell in.
		if (verbose) {
		    if (!equalTabs(a[j], aa[j]))
			System.out.println("Entree incorrecte : parseTable["
			   + g.symbol(i + g.numberOfTerminals())
			   + ", " + g.symbol(j)
			   + "] = " + g.toString(i, aa[j])
			   + " au lieu de " + g.toString(i, a[j]));
		}
	    }
	}
	if (verbose) {
	    System.out.println("Nombre d'entrees inutiles : " + nbOfuselessEntries);
	    System.out.println("Nombre d'entrees incorrectes : " + nbOfincorrectEntries);
	    System.out.println("Nombre d'entrees manquantes : " + nbOfmissingEntries);
	}
	int[] errorStats = new int[3];
	errorStats[0] = nbOfuselessEntries;
	errorStats[1] = nbOfincorrectEntries;
	errorStats[2] = nbOfmissingEntries;
	return errorStats;
    }

    public static int[] checkPT(Grammar g, int[][][] pt,
			int[][][] ppt) {
	// Uses the verbose flag shared by all grammars.
	return checkPT(g, pt, ppt, g.verbose());
    }

    /**
     * Built once by the constructor; showParseTable and parseTable() read it as is.
     */
    private int[][][] parseTable;
    private final boolean isLL1;

    public static void main(String[] argv) {}

}
