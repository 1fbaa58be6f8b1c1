/*
 * Signals failure of simple precedence; it is also a NotPrecedenceGrammarException.
 */
package slip.grammars;

public class NotSimplePrecedenceGrammarException extends NotPrecedenceGrammarException {

    public NotSimplePrecedenceGrammarException(Grammar g) { super(g); }

}
