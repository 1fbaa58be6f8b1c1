package slip.grammars;

/** This class allows you to add the Wirth Weber matrix of precedence to a grammar. */
public class WithWWRGrammar extends WrappedGrammar implements WirthWeberRelations {

    /** Constructor.
     *  It checks whether the grammar is well-formed and computes the matrix of
     *  Wirth Weber precedence relationships.
     *
     * @param grammar  the grammar.
     * @throws NotWellFormedGrammarException if the grammar is not well-formed.
     */
    public WithWWRGrammar(Grammar grammar) throws NotWellFormedGrammarException {
	// The wrapped grammar is checked first. Field initializers (NT, NNT, pRonde, the tables) run
	// after this call, so they read an already validated grammar.
	super(grammar);
	// Left and right sets must be computed before the relations, because computeAllThreeRelations
	// reads them.
	computeAllLeftAndRightSets();
	computeAllThreeRelations();

	// Additional checks.
	
	boolean[] res = checkConflicts();
	// The conflict check reads the finished table, so it has to come last.
	wwrAreDisjoint = res[0];
	noShiftReduceConflict = res[1];
    }
        
    /** Checks if a symbol is a terminal
     * 
     * @param s	 the symbol
     * @return true if s is a terminal
     */
    private boolean isTerminal(int s) {
        // Symbols are numbered terminals 0..NT-1, then non-terminals NT..NT+NNT-1, then lbot and
        // rbot. Both markers therefore count as non-terminals here.
        return s<NT;
    }

    /** Checks if a symbol is a non terminal
     * 
     * @param s	 the symbol
     * @return true if s is a non terminal
     */
    private boolean isNonTerminal(int s) {
        return ! isTerminal(s);
    }
    
    private final int NT = numberOfTerminals();
    
    private final int NNT = numberOfNonTerminals();
           
    /** The Wirth-Weber representation of the grammar rules of this grammar.
     * 
     */
    private final int[][][] pRonde = productionRules();
    
    
    //------------------ The Wirth Weber precedence relations ----------------//
    
    final int lbot = NT+NNT;
    /**
     * The markers take the two numbers right after the last non-terminal. For example, NT=3 and
     * NNT=2 give lbot=5 and rbot=6.
     */
    public int lbot() {return lbot;}

    final int rbot = lbot+1;
    public int rbot() {return rbot;}
    
    /** True if every cell of Wirth-Weber's matrix holds at most one relation.
     * 
     */
    private final boolean wwrAreDisjoint;
    /** To check the disjointness of the three Wirth-Weber sets of relations
     * 
     * @return true if and only if the three sets of Wirth-Weber Relations are
     * disjoint
     */
    public boolean wwrAreDisjoint() { return wwrAreDisjoint;}
    /**
     * Cleared when some cell combines .> with <. or =. A cell holding only <. and =. does not
     * clear it.
     */
    private final boolean noShiftReduceConflict;
    public boolean noShiftReduceConflict() { return noShiftReduceConflict;}

    /** The string that denotes a symbol
     *
     * @param s the symbol
     * @return a String that represents the symbol
     */
    public String symbol(int s) {
    String sRet;
    
	// The markers lie outside the wrapped grammar's numbering, so they are named here.
	if (s==lbot)
	    sRet = "|-";
	else
	    if (s==rbot)
		sRet = "-|";
	    else
		sRet = super.symbol(s);
	return sRet;
    }
    
    
    /** Returns <code>i</code> with the .&gt; bit (bit 0) set.
     *
     * @param i  the integer you want to modify.
     * @return <code>i</code> with bit 0 set to 1.
     */
    private int putGt(int i) {
	// Equals 1 + 2*(i/2) for non-negative i, so the bits above bit 0 survive: 6 becomes 7, and 5
	// stays 5.
	return 1 +    // Insertion of this bit.

	    2*
	    ( i/2%2 +   // These bits are unchanged.
	     2*
	     (i/2/2)  // The rest of the number is unchanged.
	      );
    }
    /** The precedence relations between symbols: bit 0 is .&gt;, bit 1 is =.
     * and bit 2 is &lt;. .
     */
int[][] precedenceTable = new int[NT+NNT+2][NT+NNT+2]; // include lbot and rbot

    /**
     * X and Y range over 0..rbot. Any other value throws ArrayIndexOutOfBoundsException.
     */
    public boolean isGt(int X, int Y) {
	return (precedenceTable[X][Y]%2) == 1;
    }
    /** Returns <code>i</code> with the =. bit (bit 1) set.
     *
     * @param i  the integer you want to modify.
     * @return <code>i</code> with bit 1 set to 1.
     */
    private int putEq(int i) {
	// Keeps bit 0 and everything above bit 1: 5 becomes 7, and 4 becomes 6.
	return i%2 +  // These bits are unchanged.
	    2 +   // Insertion of this bit.
	    4*(i/2/2);  // The rest of the number is unchanged.
    }
    
    public boolean isEq(int X, int Y) {
	return ((precedenceTable[X][Y]/2)%2) == 1;
    }
    /** Returns <code>i</code> with the &lt;. bit (bit 2) set.
     *
     * @param i  the integer you want to modify.
     * @return <code>i</code> with bit 2 set to 1.
     */
    private int putLt(int i) {
	// Keeps bits 0 and 1 but drops anything above bit 2. Table values never exceed 7, so nothing
	// is lost: 3 becomes 7.
	return i%2 +  // These bits are unchanged.
	    2*(i/2%2) +  // These bits are unchanged.
	    4;  // Insertion of this bit.
    }
    
    public boolean isLt(int X, int Y) {
	return ((precedenceTable[X][Y]/4)%2) == 1;
    }
    

    /** For each non-terminal, the symbols that can start one of its derivations. */
    private boolean[][] leftSet = new boolean[NNT][NT+NNT+2]; // includes lbot and rbot	
    /** For each non-terminal, the symbols that can end one of its derivations. */
    private boolean[][] rightSet = new boolean[NNT][NT+NNT+2];
    
    /**
     * Number of symbols (including lbot and rbot) from which the precedence table
     * is printed as a list of relations instead of a matrix.
     */
    private static final int bigGrammar = 20;	
    
    /** Computes all symbols that can start (or end) a derivation of a
     * non-terminal.
     *
     * @param ANT	the index of the non-terminal from which you start.
     * @param lastSeen	a sort of accumulator in which you store all symbols you
     * have seen.
     * @param ComputingLeftSet	<code>true</code> for the starting symbols,
     * <code>false</code> for the ending symbols.
     */
    private void computeLeftOrRightSet(int ANT, boolean[] lastSeen, boolean ComputingLeftSet) {
        int[][] rules = pRonde[ANT];
        for ( int next=0; next!=rules.length ;next++ )
         {
	     // Only non-empty right hand sides contribute.
	     int[] a = rules[next];
	     
	     if ( a.length >= 1 )
	     {
	         int i;
	     	if (ComputingLeftSet)  i=0;
	     	else i=a.length-1;
	     	int s= a[i];
			if ( ! lastSeen[s]  )
			{
				// Marking before recursing expands each non-terminal at most once per set, so
				// recursive rules such as A -> A x terminate. That case also puts A in its own
				// set.
				lastSeen[s] = true;
				if ( isNonTerminal(s) )
					computeLeftOrRightSet(s-NT,lastSeen, ComputingLeftSet);
	     	}
         }
     }
    }
    
    /** Computes for each non-terminal its left and right sets.
     *
     */
    private void computeAllLeftAndRightSets() {
	// Each non-terminal fills its own row of leftSet and rightSet, and rows are indexed by
	// non-terminal minus NT.
	for ( int next=0; next != NNT ; next++ ) {
	    computeLeftOrRightSet(next, leftSet[next], true);
	    computeLeftOrRightSet(next, rightSet[next], false);
	}
    }    
 
    /** Computes all three the Wirth Weber precedence sets of relations,
     * and thus also the lbotTable and rbotTable
     *
     */
    private void computeAllThreeRelations()
     {
        // For each adjacent pair X Y in a right-hand side: X =. Y, and X <. every symbol in Y's
        // left set. When X is a non-terminal, each symbol of its right set .> Y if Y is a
        // terminal, otherwise .> each terminal of Y's left set. Example: A -> B c with B -> d
        // gives B =. c and d .> c.
        for ( int ANT=0 ; ANT!=NNT ; ANT++ )
	 {
	     int[][] rules = pRonde[ANT];
	     
	     if ( rules == null )
	         println("Les regles du symbole "+symbol(ANT+NT)+ " ne sont pas definies.");
	     else
	     {
	         for ( int i=0; i!=rules.length; i++ )
	         {
		     int[] a = rules[i];
		     // Right-hand sides shorter than two symbols have no adjacent pairs. For length 0 the
		     // bound is -1, so the loop does not run.
		     for ( int j=0; j<a.length-1; j++ )
		     {
		         int s1 = a[j];
		         int s2 = a[j+1];
		         
		         // Eq relations
		         precedenceTable[s1] [s2] = putEq(precedenceTable[s1][s2]);//Wirth-Weber Eq relations
		         
		         boolean[] s;
		         if ( isNonTerminal(s2) )
		         {
		             s = leftSet[s2-NT];
		             // Columns stop at NT+NNT because left and right sets never hold the markers.
		             for ( int k=0; k!=NT+NNT; k++ )
			       if ( s[k] )
		         		precedenceTable[s1][k] = putLt(precedenceTable[s1][k]);		//Wirth-Weber Lt relation
                         }
		         
		         if (isNonTerminal(s1))
		         {
		             s = rightSet[s1-NT];
		             for (int k=0; k!=NT+NNT; k++ )
		                 if (s[k])
		                     if (isTerminal(s2))
					 precedenceTable[k][s2] = putGt(precedenceTable[k][s2]);	//Wirth-Weber Gt relation
	                             else
                                         {
		                            // s2 is a non-terminal
	                                     boolean[] t = leftSet[s2-NT];
	                                     for (int u = 0; u!= NT+NNT; u++)			    
			                         if (t[u] & isTerminal(u))
						     precedenceTable[k][u] = putGt(precedenceTable[k][u]);	//Wirth-Weber Gt relation
					 }
	                 }
		     }
	         }
	     }
         }
    
        // Relations with the bottom markers, from the initial symbol.
        {
	    // Well-formedness makes Sd a non-terminal, so Sd-NT is a valid row of the sets.
	    int Sd = initialSymbol();
	    //Combine initialSet with lbot
	    boolean[] Ila = leftSet[Sd-NT];
	    boolean[] Ira = rightSet[Sd-NT];
	    for ( int i = 0 ; i != NT+NNT ; i++)
	    {
	        // lbot <. whatever can start the initial symbol, and whatever can end it .> rbot.
	        if (Ila[i])
	            precedenceTable[lbot][i] = putLt(precedenceTable[lbot][i]);
	        if (Ira[i])
	            precedenceTable[i][rbot]=putGt(precedenceTable[i][rbot]);
	    }
	}
    }
      
    /** Checks whether the Wirth Weber precedence relationships are correct
     * 
     * @return a table of two booleans: the first is true iff every cell holds
     * at most one relation, the second is true iff there is no shift-reduce
     * conflict.
     */
    private boolean[] checkConflicts()
    {
        boolean areDisjoint = true;
        boolean noShiftReduceConflict = true;
        int i=0; // index of line in the relation table.
        // Stopping at the first shift-reduce conflict still leaves areDisjoint correct. That cell
        // holds two bits, so areDisjoint was already set to false for it.
        testMatrix:
        while (i!= NT+NNT+2)
        {
            int j=0; // index of column in the relation table.
            while (j!= NT+NNT+2)
            {
                int r = precedenceTable[i][j];
                // Only 0 or a single bit (1, 2 or 4) means a cell holds at most one relation.
                areDisjoint &= (r==1 | r==2 | r==4 |(r==0));
                // A shift-reduce conflict is .> together with <. or =., that is, the values 3, 5
                // or 7.
                if (((isLt(i, j) | isEq(i,j)) & isGt(i, j)))
                {
                    noShiftReduceConflict = false;
                    break testMatrix;
                }
                j++;
            }
            i++;
        }
        return new boolean[]{areDisjoint, noShiftReduceConflict };
    }
    
    /** The larger of two integers.
     *
     * @param i	one of the two integers.
     * @param j	one of the two integers.
     * @return the larger of <code>i</code> and <code>j</code>.
     */
    private static int maxLength(int i, int j)
    {
        if (i<j)
            return j;
        else
            return i;
    }
    
    /** Returns the String representation of a String with white space
     * characters to align it in the middle of a String with given length.
     *
     * @param s		the string that has to be aligned in the middle of a string
     * with a given length.
     * @param length	the length of the string in which <code>s</code> will be
     * included, at its middle.
     *
     * @return <code>s</code> at the middle of a string with length
     * <code>length</code> s.t., if this string has odd length, the first half of
     * it is shorter than the other.
     */
    private static String norm(String s, int length)
    {
        // When s is longer than length, diff is negative and spaces throws. Callers derive length
        // from the widest symbol or relation text. Example: "ab" in 5 gives one space before and
        // two after.
        int diff = length - s.length();
        int restDiff = diff%2;
        int normDiff = diff/2;
        
        return spaces(normDiff) + s + spaces(normDiff+restDiff);
    }
    
    /** Returns a String with <code>length</code> spaces.
     *
     * @param length the number of spaces.
     * @return a String of length <code>length</code> that only contains white
     * spaces.
     */
    static String spaces(int length)
    {
        // A negative length throws NegativeArraySizeException.
        char[] s = new char[length];
        int i=0;
        while (i!=length) s[i++]=' ';
        return String.valueOf(s);
    }
    
    /** Returns the String representation of an integer that denotes one or more
     * precedence relations between two grammar symbols.
     *
     * @param i		the integer.
     * @return the String representation of the Wirth-Weber relations.
     */
    static String relations(int i)
    {
        String s;
        // Relations are listed from bit 2 down to bit 0. Zero and values above 7 give an empty
        // string.
        switch (i)
        {
            case 1:
                s = ".>";
                break;
            case 2:
                s = "=.";
                break;
            case 3:
                s = "=. .>";
                break;
            case 4:
                s = "<.";
                break;
            case 5:
                s = "<. .>";
                break;
            case 6:
                s = "<. =.";
                break;
            case 7:
                s = "<. =. .>";
                break;
            default:
                s = "";
        }
        return s;
    }
    

    /** Returns the String representation of an integer that denotes one or more
     * precedence relations between two grammar symbols.
     *
     * @param r	   The integer.
     * @param length	the length of the string in which the relations will be
     * included, at its middle.
     * @return the String representation of the Wirth-Weber
     * relations on a string of length <code>length</code>.
     */
    static String relations(int r, int length)
    {
        return norm(relations(r),length);
    }
    
    //=== Display ===//
    
    /** Displays the Wirth-Weber matrix of relations between symbols on the
     * standard output stream, as a list of relations for big grammars.
     */
    public void showWWRTable() 
    {
	// The count includes both markers, and at 20 symbols or more the list form is used.
	if (NT+NNT+2 >= bigGrammar)
	    showBigWWRTable() ;
	else
	    showNiceWWRTable() ;
    }
    
    /**
     * Displays only the Wirth-Weber relations.
     *
     */
    public void showBigWWRTable() {
        for (int i=0; i!=NT+NNT+2; i++) {
            for (int j=0 ; j!=NT+NNT+2; j++)
                if (precedenceTable[i][j] != 0)
                    System.out.println("precedenceTable["+symbol(i)+", "+symbol(j)+"] = "+
                            relations(precedenceTable[i][j]));
        }
    }
    
    /**
     * Displays only the Wirth-Weber relations that creates conflicts.
     *
     */
    public void showWWRConflicts() {
        for (int i=0; i!=NT+NNT+2; i++) {
            for (int j=0 ; j!=NT+NNT+2; j++) {
                int r = precedenceTable[i][j];
                // Cells with zero or one relation are skipped. Every multi-relation cell is
                // printed, including <. =., not only shift-reduce conflicts.
                if ((r==1 | r==2 | r==4 |(r==0)))
                	continue;
               	System.out.println("precedenceTable["+symbol(i)+", "+symbol(j)+"] = "+
                    relations(precedenceTable[i][j]));
                
            }
        }
    }
    
    /** Displays the Wirth-Weber matrix of precedence relations between symbols
     * on the standard output stream.
     */
    public void showNiceWWRTable()
    {
        int max = -1;//to store the maximal length of one cell in the matrix
        String form="+"; //string form of a limiting line between cells
        int[] m = new int[NT+NNT+2];//store the maximal length for each column

        for (int i=0; i!=m.length; i++)
        {
            m[i]=0;
            for (int j=0; j!=NT+NNT+2; j++)//find the maximal length of a string
		// in a column
            {
                int l=0;
                // These widths must match the texts from relations(int): 2 for one relation, 5 for
                // two and 8 for three.
                switch (precedenceTable[j][i])
                {
                    case 0:
                        l=0;
                        break;
                    case 1: // .> 
                        l=2;
                        break;
                    case 2: // =.
                        l=2;
                        break;
                    case 3: // .> =.
                        l=5;
                        break;
                    case 4: // <.
                        l=2;
                        break;
                    case 5: // .> <.
                        l=5;
                        break;
                    case 6: // =.  <.
                        l=5;
                        break;
                    case 7: // = . .> <.
                        l=8;
                        break;
                }
                if (l>m[i])//adjustment of the value
                    m[i]=l;
            }
            // A column must also be wide enough for its header symbol.
            m[i]=maxLength(symbol(i).length(),m[i]);
            if (m[i]>max)
                max = m[i];
            form +=tirets(m[i])+"+";
        }
        // max is the widest column and sizes the row-header column, so the top border is indented
        // past it.
        System.out.println(spaces(max+1)+form);
        // Body rows also get a border segment for the header column. Example: widths 2 and 5 with
        // max 5 give a 5-wide segment before the two column segments.
        form = "+"+tirets(max)+form;

        String bord = spaces(max+1)+"|";
        for (int i=0; i!=m.length; i++)
            bord+=norm(symbol(i),m[i])+"|";
        System.out.println(bord);
        System.out.println(form);
        for (int i=0; i!=NT+NNT+2; i++)
        {
            bord="|"+norm(symbol(i),max)+"|";
            for (int j=0; j!=NT+NNT+2; j++)
                bord+=relations(precedenceTable[i][j],m[j])+"|";
            System.out.println(bord);
            System.out.println(form);
        }
    }
    
    /** Verifies that the Wirth-Weber precedence relationships of this
     * (well-formed) grammar are equal to those of another.
     *
     * @param wwr           the other grammar with Wirth-Weber precedence
     *                      relationships.
     *
     * @return <code>true</code> iff the Wirth-Weber precedence relationships
     * are the same as those of <code>wwr</code>.
     */
    public boolean checkWWR(WirthWeberRelations wwr)
    {
        return checkWWR(wwr, verbose());
    }
    
    /** Verifies that the Wirth-Weber precedence relationships of this
     * (well-formed) grammar are equal to those of another.
     *
     * @param wwr           the other grammar with Wirth-Weber precedence
     *                      relationships.
     * @param verboseOutput iff <code>true</code> prints out the messages
     *                      concerning the type of error.
     *
     * @return <code>true</code> iff the Wirth-Weber precedence relationships
     * are the same as those of <code>wwr</code>.
     */
    public boolean checkWWR(WirthWeberRelations wwr, boolean verboseOutput) 
    {
	// First assume the correctness of the table.
	boolean result = true;
	
	// Any exception, from this table or from wwr, makes the check return false instead of
	// propagating.
	try {
	    // LtTable.
	    for (int j=0; j!=NT + NNT; j++) {
		// Every mismatch is reported, since the loops do not stop at the first one. Markers are
		// compared through each side's own lbot() and rbot(), but grammar symbols must share
		// numbers.
		for (int i=0; i!=NT+NNT; i++)
		    if (isLt(i,j) != wwr.isLt(i,j)) {
			result = false;
			// The first message is for a relation this grammar has and wwr lacks, the second for
			// one wwr has in excess.
			if (verboseOutput)
			    if (isLt(i,j))
				System.out.println("Relation manquante : "+symbol(i)+" <. "+symbol(j));
			    else
				System.out.println("Relation incorrecte : "+symbol(i)+" <. "+symbol(j));
		    }
	    
		// We also test the lbot relation.
		if (isLt(lbot(),j) != wwr.isLt(wwr.lbot(),j)) {		   
		    result = false;
		    if (verboseOutput)
                        if (isLt(lbot(),j))
                            System.out.println("Relation manquante : "+symbol(lbot())+" <. "+symbol(j));
			else
			    System.out.println("Relation incorrecte : "+symbol(lbot())+" <. "+symbol(j));
		}    
		
            }

	    // EqTable.
	    for (int j=0; j != NT + NNT; j++)
                for (int i=0; i != NT + NNT; i++)
		    if ( isEq(i,j) != wwr.isEq(i,j) ) {
			result = false;
			if (verboseOutput)
			    if (isEq(i,j))
                                System.out.println("Relation manquante : "+symbol(i)+" =. "+symbol(j));
			    else
                                System.out.println("Relation incorrecte : "+symbol(i)+" =. "+symbol(j));
		    }
	    
	    
	    // GtTable.

	    for (int i=0; i != NT + NNT; i++) {
		// .> is compared only toward terminal columns and rbot, the only columns where it is ever
		// set.
		for (int j=0; j != NT; j++)
		    if (isGt(i,j) != wwr.isGt(i,j)) {		
			result = false;
			if (verboseOutput)
			    if (isGt(i,j))
				System.out.println("Relation manquante : "+symbol(i)+" .> "+symbol(j));
			    else
				System.out.println("Relation incorrecte : "+symbol(i)+" .> "+symbol(j));
			
		    }
		// We also test the rbot relation
		if (isGt(i, rbot()) != wwr.isGt(i, wwr.rbot())) {
		    result = false;
		    if (verboseOutput)
			if (isGt(i,rbot()))
			    System.out.println("Relation manquante : "+symbol(i)+" >. "+symbol(rbot()));
			else
			    System.out.println("Relation incorrecte : "+symbol(i)+" >. "+symbol(rbot()));
		}    
	    }
	    
	} catch (Throwable e) {
	    if (verboseOutput)
		System.out.println("Une explosion atomique est survenue lors de la " +
				   "verification des relations de Wirth-Weber de la " +
				   "grammaire "+name()+" : "+e);
	    result = false;
	}
	
	return result;
    }

}
