package slip.grammars;

/** 
 * A class that builds a wrapper grammar 
 * containing a suffix tree of the right parts of its rules.
 *
 * @see slip.grammars.SuffixNode */

public class WithSuffixTreeGrammar extends WrappedGrammar {

public WithSuffixTreeGrammar (Grammar grammar) 
                        throws NotWellFormedGrammarException {
  super (grammar);
  // The static size must be set before the root node is created.
  SuffixNode.init (numberOfTerminals () + numberOfNonTerminals ());
   top = new SuffixNode ();
  isUniquelyInvertible = computeSuffixTree ();
}

/**
 * Field initializers run after super(grammar) returns, so the wrapped rules are available here.
 */
private final int[][][] pRonde = productionRules ();
private final SuffixNode top;
private final boolean isUniquelyInvertible;

public boolean isUniquelyInvertible () { return isUniquelyInvertible; }
public SuffixNode suffixTree () { return top; }

private boolean computeSuffixTree () {
  boolean bon = true;
  for (int i=0; i != pRonde.length; i++) {
    for (int j=0; j != pRonde[i].length; j++) 
      if (!top.insertRule (i, pRonde[i][j])) {
        bon = false; 
        println ("Deux regles ont meme partie droite : "+
                 toString (i, pRonde[i][j]));
      }
  }
  return bon;
} // computeSuffixTree
} // WithSuffixTreeGrammar
