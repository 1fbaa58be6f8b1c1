/*
 * Carries, for a grammar that failed the proper check, the numbers of its inaccessible,
 * nonproductive and cyclic symbols. It prints each list under a title built from the grammar's
 * name.
 */
package slip.grammars;

public class NotProperGrammarException extends WrongGrammarException {

    public NotProperGrammarException(Grammar g,
	    int[] nonAccessible, int[] nonProductive, int[] cyclic) {
	super(g);
	this.nonAccessible = nonAccessible;
	this.nonProductive = nonProductive;
	this.cyclic = cyclic;
    }

    /**
     * Returns the array passed to the constructor, not a copy.
     */
    public int[] getNonAccessibleSymbols() {
	return nonAccessible;
    }

    public int[] getNonProductiveSymbols() {
	return nonProductive;
    }

    public int[] getCyclicSymbols() {
	return cyclic;
    }

    public void printNonAccessibleSymbols() {
	Grammar g = getGrammar();
	// The underline is a fixed run of dashes plus one dash per character of the name, so it grows
	// with the name.
	System.out.println("Symboles inaccessibles de la grammaire "
	    +g.name());
	System.out.println("---------------------------------------"
	    +Grammar.tirets(g.name().length()));
	// Each symbol number is printed through the grammar's own symbol(), one per line.
	for (int i = 0; i != nonAccessible.length; i++)
	    System.out.println(g.symbol(nonAccessible[i]));
    }

    public void printNonProductiveSymbols() {
	Grammar g = getGrammar();
	System.out.println("Symboles non productifs de la grammaire "
	    +g.name());
	System.out.println("----------------------------------------"
	    +Grammar.tirets(g.name().length()));
	for (int i = 0; i != nonProductive.length; i++)
	    System.out.println(g.symbol(nonProductive[i]));
    }

    public void printCyclicSymbols() {
	Grammar g = getGrammar();
	System.out.println("Symboles cycliques de la grammaire "
	    +g.name());
	System.out.println("-----------------------------------"
	    +Grammar.tirets(g.name().length()));
	for (int i = 0; i != cyclic.length; i++)
	    System.out.println(g.symbol(cyclic[i]));
    }

    private int[] nonAccessible;
    private int[] nonProductive;
    private int[] cyclic;
}
