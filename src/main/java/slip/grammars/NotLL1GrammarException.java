/*
 * Signals that a grammar's LL(1) parse table has a conflicting entry.
 */
package slip.grammars;

public class NotLL1GrammarException extends WrongGrammarException {

    public NotLL1GrammarException(Grammar g) { super(g); }

}
