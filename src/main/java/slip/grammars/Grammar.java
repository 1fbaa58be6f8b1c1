package slip.grammars;

/**
   Cette classe abstraite donne le squelette de toutes les
   classes de grammaires. Ses méthodes sont surchargées par certaines
   sous-classes de `Grammar'.
*/

abstract public class Grammar {

    public final static String ELN = "\n";

    /**
       Nombre de symboles terminaux;
    */
    abstract public int numberOfTerminals();

    /**
       Nombre de symboles non-terminaux.
    */
    abstract public int numberOfNonTerminals();

    /**
       Règles de production. Les 'p' symboles terminaux sont
       numérotés de 0 à p - 1, les 'n' symboles non-terminaux sont
       numérotés de p à p + n - 1.
    */
    abstract public int[][][] productionRules();

    /**
       Symbole d'où part la dérivation.
    */
    abstract public int initialSymbol();

    /**
       Retourne la représentation externe d'un symbole donné par
       son indice. Par défaut, les terminaux sont nommés
       "a<indice>" et les non terminaux "X<indice>". Cette méthode
       est surchargée par certaines sous-classes de `Grammar'.

       @param symbol indice du symbole
       @return représentation externe du symbole
    */
    public String symbol(int symbol) {
	// Uses the numbering from productionRules. There is no range check, so any index of p or more
	// gets an "X" name.
	if (symbol < numberOfTerminals())
	    return "a" + symbol;
	else
	    return "X" + symbol;
    }

    /**
       Nom de la grammaire. Par défaut, c'est G.
    */
    public String name() { return "G"; }

    /**
       Détermine si l'instance de `Grammar' est chargée d'afficher
       des messages "verbeux" lors de l'exécution des méthodes des
       sous-classes, ainsi que lors des exceptions levées par les
       constructeurs. Cette méthode donne l'état de la variable de
       classe verbose.

       @return true si l'affichage est activé
    */
    public boolean verbose() {
	// verbose is static: a change made through any instance affects every Grammar.
	return verbose;
    }

    /**
       Positionne la variable de classe verbose à la valeur
       `verbose'. Elle cancelle ou autorise l'affichage des messages
       "verbeux" de l'instance courante de `Grammar'.

       @param verbose état du générateur de messages "verbeux"
    */
    public void setVerbose(boolean verbose) {
	this.verbose = verbose;
    }

    /**
       Affiche `message' si la variable de classe verbose est à `true'.
       Par défaut, verbose est à `false'.

       @param message message à imprimer
    */
    public void print(String message) {
	if (verbose)
	    System.out.print(message);
    }

    /**
       Affiche `message' et passe à la ligne si la variable de classe
       verbose est à `true'. Par défaut, verbose est à `false'.

       @param message message à imprimer
    */
    public void println(String message) {
	if (verbose)
	    System.out.println(message);
    }

    /**
       Retourne une chaine de longueur `length' ne comportant
       que le caractère '-'.

       @param length longueur de la chaine
       @return la chaine
    */
    public final static String tirets(int length) {
	// Length 0 yields "". A negative length makes the allocation throw NegativeArraySizeException.
	char[] array = new char[length];
	while (length != 0) array[--length] = '-';
	return String.valueOf(array);
    }


    /*       IMAGE DE LA GRAMMAIRE                      */


    public String toString() {
	// Row i describes nonterminal i + numberOfTerminals(). Each rule is preceded by ELN, so a
	// non-empty image starts with a newline, and a grammar with no rows gives "".
	int[][][] rules = productionRules();
	if (rules == null) return "null";
	String image = "";
	for (int i = 0; i != rules.length; i++)
	    if (rules[i] == null)
		image += ELN + symbol(i + numberOfTerminals()) + " n'a null(e) regle.";
	    else
		for(int j = 0; j != rules[i].length; j++)
		    image += ELN + toString(i, rules[i][j]);
	return image;
    }

    /**
     * Same layout as toString(), but one printed line per rule with no leading newline.
     */
    public void print() {
	int[][][] rules = productionRules();
	if (rules == null) {
	    System.out.println("null");
	    return;
	}
	for (int i = 0; i != rules.length; i++)
	    if (rules[i] == null)
		System.out.println(symbol(i + numberOfTerminals()) + " n'a null(e) regle.");
	    else
		for(int j = 0; j != rules[i].length; j++)
		    System.out.println(toString(i, rules[i][j]));
    }

    public String toString(int i, int[] rule) {
	// A null rule prints as "null" and an empty one as "<lambda>". Each symbol is followed by a
	// space, so a non-empty right part ends with one.
	String image = symbol(i + numberOfTerminals()) + " --> ";
	if (rule == null)
	    image += rule;
	else {
	    if (rule.length == 0) image += "<lambda>";
	    for (int k = 0; k != rule.length; k++)
		image += symbol(rule[k]) + " ";
	}
	return image;
    }




    /*             ANALYSE DE LA GRAMMAIRE                    */



    /**
       Effectue une batterie de tests de régularité et de validité
       sur l'instance courante de `Grammar'. Chaque test est effectué
       via un appel aux méthodes systématiques `checkProper()',
       `checkLL1()', et `checkWP()'. Par défaut, le nom de la
       grammaire est "G".
    */
    public void check() {
	check(name());
    }

    /**
       Affiche un entête pour les analyses systématiques de la
       grammaire nommée `name'.

       @param name nom de la grammaire
       @param printIt `true' si la grammaire doit être affichée
    */
    public void title(String name, boolean printIt) {
	System.out.println();
	System.out.println("Analyse de la grammaire " + name);
	// The 24 dashes match "Analyse de la grammaire ", so the line underlines the title plus the
	// name.
	System.out.println("------------------------" + tirets(name.length()));
	if (printIt) print();
	System.out.println("------------------------" + tirets(name.length()));
	System.out.println();
    }

    /**
       Vérifie si la grammaire est "mal formée" (voir la documentation
       de la classe `WellFormedGrammar') ou "non propre" (voir la
       documentation de la classe `ProperGrammar'), et imprime les
       conclusions de l'analyse.
    */
    public void checkProper() {
	String name = name();
	try {
	    // The test is the constructor itself, which throws when the grammar fails; the instance is
	    // discarded.
	    new ProperGrammar(this);
	    System.out.println("La grammaire "+name+" est \"propre\".");
	    System.out.println();
	}
	catch (NotWellFormedGrammarException e) {
	    System.out.println("La grammaire "+name+" est \"mal formee\".");
	    System.out.println();
	    String[] errorMessages = e.getErrorMessages();
	    for (int i = 0; i != errorMessages.length; i++)
		System.out.println(errorMessages[i]);
	}
	catch (NotProperGrammarException e) {
	    System.out.println("La grammaire "+name+" n'est pas \"propre\".");
	    System.out.println();
	    e.printNonAccessibleSymbols(); System.out.println();
	    e.printNonProductiveSymbols(); System.out.println();
	    e.printCyclicSymbols(); System.out.println();
	}
    }

    /**
       Vérifie si la grammaire est "LL(1)" (voir la documentation
       de la classe `LL1Grammar'), et imprime les conclusions de
       l'analyse. Aucune "parse table" n'est affichée.
    */
    public void checkLL1() {
	checkLL1(false);
    }

    /**
       Idem `checkLL1()' mais l'affichage de la "parse table" est
       conditionné par le paramètre `showIt'.

       @param showIt `true' si la "parse table" doit être affichée
    */
    public void checkLL1(boolean showIt) {
	String name = name();
	try {
	    LL1Grammar ll1Grammar = new LL1Grammar(this);
	    System.out.println("La grammaire "+name+" est LL1.");
	    if (showIt) {
		System.out.println();
		System.out.println("Voici la \"parse table\" de la grammaire "+name+" :");
		System.out.println();
		ll1Grammar.showParseTable();
	    }
	    System.out.println();
	}
	catch (WrongGrammarException e) {
	    System.out.println("La grammaire "+name+" n'est pas LL1 : " + e);
	    System.out.println();
	    // Turning verbose on lets LL1CheckableGrammar print its conflicts. Any failure of this
	    // second construction is ignored, and verbose ends up false whatever it was before.
	    setVerbose(true);
	    try {
		LL1CheckableGrammar ll1Grammar = new LL1CheckableGrammar(this);
		if (showIt) {
		    System.out.println("Voici une \"parse table\" eventuelle de la grammaire "+name+" :");
		    System.out.println();
		    ll1Grammar.showParseTable();
		}
	    }
	    catch (Exception exc) { }
	    setVerbose(false);
	    System.out.println();
	}
    }

    /**
       Vérifie si la grammaire est "à priorités simples", "à priorités",
       ou encore "à priorités faibles" (voir la documentation des classes
       `SimplePrecedenceGrammar', `PrecedenceGrammar', et
       `WeakPrecedenceGrammar'), et imprime les conclusions de
       l'analyse. Aucune "table des relations de priorités" n'est
       affichée.
    */
    public void checkWP() {
	checkWP(false);
    }

    /**
       Idem `checkWP()' mais l'affichage de la "table des relations de
       priorités" est conditionné par le paramètre `showIt'.

       @param showIt `true' si la "table des relations de priorités"
       doit être affichée
    */
    public void checkWP(boolean showIt) {
	String name = name();
	try {
	    // Tests go from most to least restrictive, and each failure falls through to the next
	    // weaker test.
	    SimplePrecedenceGrammar spGrammar = new SimplePrecedenceGrammar(this);
	    System.out.println("La grammaire "+name+" est a priorites simples.");
	    System.out.println();
	    if (showIt) {
		System.out.println("Voici la table des relations de la grammaire "+name+" :");
		System.out.println();
		spGrammar.showWWRTable();
	    }
	    System.out.println();
	}
	catch (WrongGrammarException e) {
	    System.out.println("La grammaire "+name+" n'est pas a priorites simples : " + e);
	    System.out.println();
	    try {
		PrecedenceGrammar pGrammar = new PrecedenceGrammar(this);
		System.out.println("La grammaire "+name+" est a priorites (generale).");
		System.out.println();
		if (showIt) {
		    System.out.println("Voici la table des relations de la grammaire "+name+" :");
		    System.out.println();
		    pGrammar.showWWRTable();
		}
		System.out.println();
		// verbose is on only during WithSuffixTreeGrammar's construction, so its messages show.
		setVerbose(true);
		new WithSuffixTreeGrammar(this);
		setVerbose(false);
		System.out.println();
	    }
	    catch (WrongGrammarException exc) {
		System.out.println("La grammaire "+name+" n'est pas a priorites : " + exc);
		System.out.println();
		try {
		    WeakPrecedenceGrammar wpGrammar = new WeakPrecedenceGrammar(this);
		    System.out.println("La grammaire "+name+" est a priorites faibles.");
		    System.out.println();
		    if (showIt) {
			System.out.println("Voici la table des relations de la grammaire "+name+" :");
			System.out.println();
			wpGrammar.showWWRTable();
		    }
		    System.out.println();
		}
		catch (WrongGrammarException ex) {
		    System.out.println("La grammaire "+name+" n'est pas a priorites faibles : " + ex);
		    System.out.println();
		    // verbose stays on through WPCheckableGrammar's construction and its conflict list,
		    // and is switched off before the table on both paths.
		    setVerbose(true);
		    try {
			WPCheckableGrammar wpCheckableGrammar = new WPCheckableGrammar(this);
			System.out.println();
			if (!wpCheckableGrammar.noShiftReduceConflict()) {
			    System.out.println("Voici la liste des conflits de la grammaire "+name);
			    System.out.println();
			    wpCheckableGrammar.showWWRConflicts();
			    System.out.println();
			}
			setVerbose(false);
			if (showIt) {
			    System.out.println("Voici la table des relations de la grammaire "+name+" :");
			    System.out.println();
			    wpCheckableGrammar.showWWRTable();
			}
			System.out.println();
		    }
		    catch (NotWellFormedGrammarException error) {
			setVerbose(false);
			System.out.println("La grammaire "+name+" est \"mal formee\".");
			System.out.println();
			String[] errorMessages = error.getErrorMessages();
			for (int i = 0; i != errorMessages.length; i++)
			    System.out.println(errorMessages[i]);
		    }
		}
	    }
	}
    }

    /**
       Effectue une batterie de tests de régularité et de validité
       sur l'instance courante de `Grammar'. Chaque test est effectué
       via un appel aux méthodes systématiques `checkProper()',
       `checkLL1()', et `checkWP()'.

       @param name nom de la grammaire
    */
    public void check(String name) {
	// Prints the grammar under the title, then runs the analyses in this order, each printing its
	// own verdict.
	title(name, true);
	checkProper();
	checkLL1();
	checkWP();
    }

    /**
       Niveau "verbeux" de la méthode `println'. La valeur par
       défaut est `false'.
    */
    private static boolean verbose = false;
}
