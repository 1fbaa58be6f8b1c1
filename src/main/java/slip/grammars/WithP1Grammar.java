package slip.grammars;

/** 
 * A class for a wrapped grammar that can compute the tables p_1. 
 * <code>p_1 (A)</code> is the first character of any terminating
 * sentential form derivable from <code>A</code>.
 * The set of tables p_1 can be computed starting with an empty
 * set for each non terminal and then iterating, applying the
 * fixed point technique, the formula 
 *
 * <br><code>
 * p_1(A) := p_1(A) U ( p_1(B1) . ... . p_1(Bk) )
 *</code><br> 
 * for each rule A -> B1...Bk of the grammar. <br> 
 *
 * @see slip.grammars.WrappedGrammar 
 * @see slip.grammars.TextGrammar */

public class WithP1Grammar extends WrappedGrammar {

private SetOfP1Symbols terminalSets[], tabP1Sets [];

/** Constructs a grammar wrapping <code>grammar</code> 
 * and computing the p_1 table. */
public WithP1Grammar (Grammar grammar) throws NotWellFormedGrammarException {
  super (grammar);
  computeTabP1Sets ();
}

//==========================================================================
//  Auxiliary methods

private int index (int nt) {
  return nt - numberOfTerminals (); }

private boolean isTerminal (int s) {
  return s < numberOfTerminals ();}

//==========================================================================

/** Returns the table p_1 computed when this is built. */
public SetOfP1Symbols[] tabP1Sets () {return tabP1Sets;}

/**
 * Starts from the lambda set so the first concatenation yields the first symbol's set.
 */
SetOfP1Symbols computeP1OfRightPart (int[] pDroiteRonde) {

  SetOfP1Symbols p1Set = SetOfP1Symbols.lambdaSet (), sPK;
  for (int i=0; i != pDroiteRonde.length; i++) {
    int s = pDroiteRonde [i];
    // Terminals use their fixed singleton; non terminals use their current approximation, indexed
    // from 0 by subtracting NT.
    if (isTerminal (s))  sPK = terminalSets [s] ;
    else                 sPK =   tabP1Sets [index (s)];
    p1Set.concat (sPK);
  } // for i
  return p1Set;
} // computeP1OfRightPart

private boolean updateSetOfP1Symbols (final SetOfP1Symbols set, 
                                               int[][] pRonde) {
  boolean change = false;
  int k=0;
  while (k != pRonde.length) {
    if (set.union (computeP1OfRightPart (pRonde[k]))) change = true;
    k++;
  }
return change;}
//------------------------------------------------- 
//------------------------------------------------- 
private void computeTabP1Sets () {

int NNT = numberOfNonTerminals (),
    NT  = numberOfTerminals ();
// The size is static and is set before any set is created here, so it applies to every
// SetOfP1Symbols.
SetOfP1Symbols.setSize (NT+1);

tabP1Sets = new SetOfP1Symbols [NNT];
for (int i=0; i != NNT; i++) 
   tabP1Sets[i] = SetOfP1Symbols.emptySet ();

terminalSets = new SetOfP1Symbols [NT]; 
for (int i=0; i != NT; i++)  
   terminalSets[i] =SetOfP1Symbols.singleton (i);

boolean finished = false;
int [][][] pRonde = productionRules ();

println ("");
// Repeats full sweeps until no set grows; sets only grow by union over a finite universe, so this
// ends.
while (!finished) {
  finished = true;
  println ("iteration du point fixe...");
  int i=0;
  while (i != pRonde.length) {
    // Row i of the rules belongs to the non terminal whose table index is i.
    if (updateSetOfP1Symbols (tabP1Sets[i], pRonde[i])) finished = false;
    i++;
  }
} //while
} // computeTabP1Sets

//------------------------------------------------- 

public void showP1Sets () {
  int i=0;
  while (i != tabP1Sets.length) {
    // i+NT turns a table index back into a symbol number.
    System.out.println ("p_1("+symbol (i+numberOfTerminals ())+
                        ") = "+tabP1Sets[i++].toString (this));
  }
} // showP1Sets

//------------------------------------------------- 
//------------------------------------------------- 

public static void main (String[] args) {
} // main
} // WithP1Grammar
