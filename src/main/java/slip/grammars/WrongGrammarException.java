package slip.grammars;

/** Exception thrown when a grammar is wrong.
 *
 * @see slip.grammars.NotWellFormedGrammarException
 */
public class WrongGrammarException extends Exception {

    /** The grammar that caused the exception. */
    private Grammar grammar;

    /** Constructor.
     *
     * @param grammar the grammar that caused the exception.
     */
    public WrongGrammarException(Grammar grammar) {
        // The reference is stored as passed, not copied, and may be null.
        this.grammar = grammar;
    }

    /** Return the grammar that caused the exception.
     *
     * @return the grammar that caused the exception.
     */
    public Grammar getGrammar() {
        return grammar;
    }
}
