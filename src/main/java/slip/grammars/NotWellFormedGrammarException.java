/*
 * Signals a malformed grammar and carries the error messages that checkProper and checkWP print
 * one per line.
 */
package slip.grammars;

public class NotWellFormedGrammarException extends WrongGrammarException {

    public NotWellFormedGrammarException(Grammar g, String[] messages) {
	super(g);
	this.messages = messages;
    }

    public String[] getErrorMessages() {
	return messages;
    }

    private String[] messages;
}
