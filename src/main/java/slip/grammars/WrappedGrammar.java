package slip.grammars;

/** A grammar that delegates to another grammar and checks that it is
 * well-formed.
 *
 */
public abstract class WrappedGrammar extends Grammar { 
    
    private Grammar myG;
    
    
    /** Constructor.
     *
     */
    public WrappedGrammar(Grammar g) throws NotWellFormedGrammarException {
        // Must be set before the check, because every accessor delegates to myG.
        myG=g;
	checkWellFormedness();
    }
    
    /** Returns the string representation of a symbol.
     *
     * @param s	the symbol.
     * @return the string representation of <code>s</code>.
     */
    public String symbol(int s) {
        return myG.symbol(s);
    }
    
    /** Returns the number of terminal symbols in this grammar.
     *
     * @return the number of terminal symbols in this grammar.
     */
    public int numberOfTerminals() {
	return myG.numberOfTerminals();
    }
    
    /** Returns the number of non-terminal symbols in this grammar.
     *
     * @return the number of non-terminal symbols in this grammar.
     */
    public int numberOfNonTerminals() {
	return myG.numberOfNonTerminals();
    }
    
    /** Returns the Wirth representation of the grammar rules.
     *
     * @return the Wirth representation of the grammar rules.
     */
    public int[][][] productionRules() {
	return myG.productionRules();
    }
    
    /** Returns the initial symbol of this grammar.
     *
     * @return the initial symbol of this grammar.
     */
    public int initialSymbol() {
	return myG.initialSymbol();
    }
    
    /** Returns the name of this grammar
     *
     * @return the name of this grammar.
     */
    public String name() {
        return myG.name();
    }
        
    /** Checks whether the grammar is a true context-free program grammar, i.e.
     * that no rule is empty 
     *
     * @return <code>true</code> iff the grammar is lambda-free
     */
    public boolean isLambdaFree() {
	//Verify all productions 
	int[][][] pRonde = productionRules();
	// Stops at the first empty right-hand side. A null rule array would throw
	// NullPointerException, which the constructor's check rules out.
	boolean result = true;
	int r = 0;
	    while (r != pRonde.length & result) {
		int a = 0;
		int[][] productions = pRonde[r++];
		while (a != productions.length & result) {
		    if (productions[a++].length==0)
			result = false;
		}
	    }
	return result;
    }
    
    /** Checks the correctness of the grammar.
     *
     * @throws NotWellFormedGrammarException iff the grammar is not well-formed.
     */
    private void checkWellFormedness() throws NotWellFormedGrammarException {
	// Two passes: the first counts errors to size the array, and the second fills in the messages.
	// Both must test the same conditions in the same order, or errors overflows or keeps null
	// slots.
	int nbErrors = 0;

	// We first need to verify some hypotheses on the grammar.
	int NT = numberOfTerminals();
	if (! (NT>=0))
	    // The number of terminals must not be negative.
	    nbErrors++;

	int NNT = numberOfNonTerminals();
	
	if (! (NNT>0))
	    // We suppose that there's at least one non-terminal in the language.
	    nbErrors++;
	
	int Sd = initialSymbol();
	
	// The initial symbol must be a non-terminal, that is, within NT..NT+NNT-1.
	if (! ( (NT <= Sd) & (Sd < NT+NNT) ))
	    nbErrors++;

	int[][][] pRonde = productionRules();
	        
	if (pRonde == null)
	    nbErrors++;
	else {
	    int i;
	    
	    // A length mismatch counts as one error, and every entry is still walked.
	    if (pRonde.length != NNT)
		nbErrors++;
	    for (i = 0; i!=pRonde.length; i++) {
		if (pRonde[i] == null)
		    nbErrors++;
		else {
		    int j;
		    for (j = 0; j!=pRonde[i].length; j++) {
			if (pRonde[i][j] == null)
			    nbErrors++;
			else {
			    int k;
			    // Empty right-hand sides are accepted here; isLambdaFree reports them.
			    for (k = 0; k!=pRonde[i][j].length; k++)
				if (! ( (0<= pRonde[i][j][k]) & (pRonde[i][j][k] < NT+NNT) ))
				    nbErrors++;
			}
		    }
		}
	    }
	}
	if (nbErrors == 0)
	    return;
	
	String[] errors = new String[nbErrors];
	int l=0;
	
	if (! (NT>=0))
	    errors[l++] = "NT = "+NT;
	
	if (! (NNT>0))
	    errors[l++] = "NNT = "+NNT;
	
	if (! ( (NT <= Sd) & (Sd < NT+NNT) ))
	    errors[l++] = "Sd = "+symbol(Sd);
	
	if (pRonde == null)
	    errors[l++] = "pRonde == "+pRonde;
	else {
	    int i, j, k;
	    
	    if (pRonde.length != NNT)
		errors[l++] = "pRonde.length = "+pRonde.length+" != NNT = "+NNT;
	    for (i = 0; i!=pRonde.length; i++) {
		if (pRonde[i] == null)
		    errors[l++] = "pRonde["+symbol(NT+i)+"] == null";
		else {
		    for (j = 0; j!=pRonde[i].length; j++) {
			if (pRonde[i][j] == null)
			    errors[l++] = "pRonde["+symbol(NT+i)+"]["+j+"] == null";
			else {
			    for (k = 0; k!=pRonde[i][j].length; k++)
				if (! ( (0<= pRonde[i][j][k]) & (pRonde[i][j][k] < NT+NNT) ))
				    errors[l++] = "pRonde["+symbol(NT+i)+"]["+j+"]["+k+"] == " +
					symbol(pRonde[i][j][k]);
			}
		    }
		}
	    }
	}
	// Thrown with the wrapped grammar, not with this wrapper.
	throw new NotWellFormedGrammarException(myG, errors);
    }

    
    
}
