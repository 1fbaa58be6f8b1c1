/*
 * Wraps a text grammar loaded from a file, with or without a character encoding, or from an array
 * of lines, and exposes its symbols, production rules and derived parser tables. Each constructor
 * turns any loading failure into an Exception whose French message says the grammar is incorrect
 * and appends the cause. The production rules are fetched once and kept in pRonde, which
 * ruleNumber searches. The LL(1) parse table and the weak-precedence grammar are built anew on
 * every call.
 */
package valdator;

import slip.grammars.Grammar;
import slip.grammars.LL1CheckableGrammar;
import slip.grammars.TextGrammar;
import slip.grammars.WeakPrecedenceGrammar;

public class ValdaTor {
    private final TextGrammar myTextGrammar;
    /**
     * First index is the non-terminal number minus the number of terminals, second is the rule,
     * and each rule is an int array.
     */
    private int[][][] pRonde;
    
    public ValdaTor(  String grammarFile, String enc)
    throws Exception {
        try {
            myTextGrammar = new TextGrammar(grammarFile, enc);
            pRonde       = myTextGrammar.productionRules();
        }
        catch(Exception e)  {
            throw new Exception("Le fichier contenant la grammaire"
            + " est incorrect : " + e);
        }
    }
    public ValdaTor(  String grammarFile)
    throws Exception {
        try {
            myTextGrammar = new TextGrammar(grammarFile);
            pRonde       = myTextGrammar.productionRules();
        }
        catch(Exception e)  {
            throw new Exception("Le fichier contenant la grammaire"
            + " est incorrect : " + e);
        }
    }
    public ValdaTor(  String[] grammar, String enc)
    throws Exception {
        try {
            myTextGrammar = new TextGrammar( grammar, enc );
            pRonde       = myTextGrammar.productionRules();
        }
        catch( Exception e ) {
            throw new Exception("La description textuelle de la"
            + " grammaire est incorrecte : " + e);
        }
    }
    
    public Grammar getGrammar() { return myTextGrammar; }
    
    public WeakPrecedenceGrammar getWeakPrecedenceGrammar()
    throws Exception { return new WeakPrecedenceGrammar(myTextGrammar); }

    /**
     * A new LL1CheckableGrammar is built on each call, so the table is recomputed every time.
     */
    public int[][][] parseTable() throws Exception {
        return new LL1CheckableGrammar( myTextGrammar ).parseTable();
    }
    
    public int terminal(String lexem) {
        return myTextGrammar.terminal(lexem);
    }
    
    public int nonTerminal(String lexem) {
        return myTextGrammar.nonTerminal(lexem);
    }
    
    public int numberOfNonTerminals() {
        return myTextGrammar.numberOfNonTerminals();
    }
    
    public int numberOfTerminals() {
        return myTextGrammar.numberOfTerminals();
    }
    
    public int initialSymbol() {
        return myTextGrammar.initialSymbol();
    }
    
    /**
     * Matches by identity, not content: == compares array references, so production must be the
     * very array held in pRonde, and symbol must be a non-terminal number. When nothing matches,
     * it prints an error and returns rules.length, one past the last index; with 3 rules the
     * result is 3.
     */
    public int ruleNumber(int symbol, int[] production) {
        int[][] rules = pRonde[symbol - numberOfTerminals()];
        int index = 0;
        for(; index != rules.length; index++)
            if ( rules[index]==production )
                return index;
        System.err.println("règle inconnue !");
        return index;
    }
    
    public static void main(String[] args) {
        TextGrammar.main(args);
    }
}
