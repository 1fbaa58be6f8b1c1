/*
 * Accepts a grammar only if it is proper, lambda-free, and its WWR relations are disjoint.
 */
package slip.grammars;

public class PrecedenceGrammar extends WithWWRGrammar {

    public PrecedenceGrammar(Grammar g) throws NotPrecedenceGrammarException,
    					       WrongGrammarException {
	super(g);
	new ProperGrammar(g);
	if (!(wwrAreDisjoint() & isLambdaFree()))
	    throw new NotPrecedenceGrammarException(g);
    }

}
