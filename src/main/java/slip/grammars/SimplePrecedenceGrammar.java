package slip.grammars;

public class SimplePrecedenceGrammar extends PrecedenceGrammar {

    public SimplePrecedenceGrammar(Grammar g) throws WrongGrammarException {
        super(g);
        // Vérifier que la grammaire est simple précédente.
        WithSuffixTreeGrammar ng = new WithSuffixTreeGrammar(g);
        boolean w = ng.isUniquelyInvertible();
        if (!w) throw new NotSimplePrecedenceGrammarException(g);
    }
}
