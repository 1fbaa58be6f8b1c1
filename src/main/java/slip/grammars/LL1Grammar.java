/*
 * Wraps a grammar only if its LL(1) parse table has no conflict; otherwise throws
 * NotLL1GrammarException.
 */
package slip.grammars;

public class LL1Grammar extends LL1CheckableGrammar {

    public LL1Grammar(Grammar g) throws WrongGrammarException {
	super(g);
	if (!isLL1()) throw new NotLL1GrammarException(g);
    }

    public static void main(String[] argv) {}

}
