/*
 * Builds a precedence grammar from g, then throws NotSimplePrecedenceGrammarException unless a
 * suffix-tree wrapper finds it uniquely invertible.
 */
package slip.grammars;

public class SimplePrecedenceGrammar extends PrecedenceGrammar {

    public SimplePrecedenceGrammar(Grammar g) throws WrongGrammarException {
        super(g);
        // Vérifier que la grammaire est simple précédente.
        WithSuffixTreeGrammar ng = new WithSuffixTreeGrammar(g);
        if (!ng.isUniquelyInvertible()) throw new NotSimplePrecedenceGrammarException(g);
    }
}
