package slip.grammars;

/** A <code>WeakPrecedenceGrammar</code> is a <code>Grammar</code>
 * for which it is possible to apply a bottom up parse table technique.
 *
 * The grammar must be proper, uniquely invertible, without empty
 * productions, without shift-reduce conflict and must satisfy
 * the last property (WP1).
 *
 * @see slip.grammars.Grammar 
 * @see slip.grammars.WirthWeberRelations 
 * @see slip.grammars.WrappedGrammar
 * @see slip.grammars.WPCheckableGrammar */

public class WeakPrecedenceGrammar extends WPCheckableGrammar {

public WeakPrecedenceGrammar (Grammar g) throws WrongGrammarException {
  super (g);
  // The object is discarded; only the check made by its constructor matters.
  new ProperGrammar (g);  // construit pour verifier que la grammaire est propre
  // Each property was computed by the superclasses during super(g).
  if ( !(isUniquelyInvertible () & isLambdaFree () &
         noShiftReduceConflict () & lastPropertyHolds () ) )
     throw new NotWeakPrecedenceGrammarException (g);
}
} // WeakPrecedenceGrammar
