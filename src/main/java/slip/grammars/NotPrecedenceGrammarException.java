/*
 * Signals that a grammar fails the general precedence conditions.
 */
package slip.grammars;

public class NotPrecedenceGrammarException extends WrongGrammarException {

    public NotPrecedenceGrammarException(Grammar g) { super(g); }

}
