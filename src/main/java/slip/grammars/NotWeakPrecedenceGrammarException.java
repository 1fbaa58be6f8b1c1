/*
 * Signals that a grammar fails the weak precedence conditions.
 */
package slip.grammars;

public class NotWeakPrecedenceGrammarException extends WrongGrammarException {

    public NotWeakPrecedenceGrammarException(Grammar g) { super(g); }

}
