package slip.grammars;

/** 
 * A class for a wrapped grammar of which we can check 
 * if it is Weak Precedence. */

public class WPCheckableGrammar extends WithWWRGrammar {

private final boolean lastPropertyHolds, isUniquelyInvertible;
private final SuffixNode suffixTree;

/** Constructs a checkable grammar from <code>g</code> */
public WPCheckableGrammar (Grammar g) throws NotWellFormedGrammarException {
  // Weak precedence relations come from the WithWWRGrammar superclass; the suffix tree and the
  // unique invertibility check come from a separate wrapper of the same g.
  super (g);
  WithSuffixTreeGrammar revGrammar = new WithSuffixTreeGrammar (g);
  isUniquelyInvertible = revGrammar.isUniquelyInvertible ();
  suffixTree = revGrammar.suffixTree ();
  lastPropertyHolds = checkLastProperty (suffixTree);
} // constructor

/** Does this grammar satisfy the
 * last property (WP1)?
 * @return <code>true</code> if it satisfies the
 * property WP1. */
public boolean lastPropertyHolds () {return lastPropertyHolds;}
public boolean isUniquelyInvertible () {return isUniquelyInvertible;}
public SuffixNode suffixTree () {return suffixTree;}

/**
 * The walk starts from the root with an empty prefix.
 */
private boolean checkLastProperty (SuffixNode racine) {
  return checkPrefix ("", racine);} // checkLastProperty

private boolean checkPrefix (String prefixe, SuffixNode arbrePP) {

boolean bon = true;
int NT = numberOfTerminals ();
int leftPart = arbrePP.getLeftPart (),
    rightPart[] = arbrePP.getRightPart (), 
    DONT = leftPart + NT;
    
SuffixNode[] subTrees = arbrePP.getSubTrees ();
for (int i=0; i != SuffixNode.NS; i++)

if (subTrees[i] != null) {  
// A node with leftPart != -1 ends the rule of that left part; DONT turns its index into a symbol
// number, and a child symbol related to it by <. or =. breaks WP1.
if ( (leftPart != -1) && ( isLt (i, DONT) | isEq (i, DONT) ) ) {
   println ("Grammaire non WP :");
   println ("regle 1 : " +toString (leftPart, rightPart));
   println ("regle 2 : " + prefixe + " " + symbol (i) + " ... ");
   if (isLt (i, DONT)) 
      println (symbol (i) + " <. " + symbol (DONT));
   else
      println (symbol (i) + " =. " + symbol (DONT));
  bon = false;
}
// The & evaluates the recursion even after a failure, so every conflict in the tree is printed.
bon = bon & checkPrefix (prefixe + " " + symbol (i), subTrees[i]); 

} // for i != ns
return bon;
} // checkPrefix

} // WPCheckableGrammar
