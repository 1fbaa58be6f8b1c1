package slip.grammars;

/**
 * Checks, on construction, that the grammar is proper: every symbol is accessible, every
 * non-terminal is productive, and no non-terminal derives itself through single non-terminal
 * productions. Terminals are numbered 0..NT-1 and non-terminals NT..NT+NNT-1. pRonde is indexed by
 * non-terminal minus NT.
 */
public class ProperGrammar extends WrappedGrammar {

    private int NT, NNT, S;
    private int[][][] pRonde;
    int[] tabNonAccessible,tabNonProd,tabX;

    public ProperGrammar(Grammar g) throws NotProperGrammarException, NotWellFormedGrammarException {
        super(g);
        // Initalise NT,NNT, S, et pRonde
        NT = numberOfTerminals();
        NNT = numberOfNonTerminals();
        S = initialSymbol();
        pRonde = productionRules();

        // Vérifie que la grammaire est effectivement propre
        boolean notProper = ((computeAccessibleSymbols() != NT + NNT) |
                (computeProductiveSymbols() != NNT) |
                (computeCycles() != 0));
        // The checks are joined with | rather than ||, so all three always run and fill
        // tabNonAccessible, tabNonProd and tabX for the exception, even after one has failed.
        if (notProper)
            throw new NotProperGrammarException(g, tabNonAccessible, tabNonProd, tabX);
    }

    /**
     * Calcule les symboles accessibles dans la grammaire, et affiche les
     * symboles inaccessibles en mode verbeux.
     *
     * @return Le nombre de symboles accessibles.
     */
    private int computeAccessibleSymbols() {
        // Initialisation
        boolean[] tabAccessible = new boolean[NT + NNT];
        tabAccessible[S] = true; // le symbole de départ est accessible par définition
        // S is marked before the loop, so it is never pushed again and the count starts at 1.
        int nbAccessible = 1; // S est déjà compté.
        // Construction d'une liste des non-terminaux à traiter
        // - acc(N) est la suivante de N.
        // - la tête de liste est S-NT
        // - -1 symbolise la fin de liste.
        int[] acc = new int[NNT];
        // acc is a stack threaded through an array with -1 as its end. A non-terminal is pushed
        // only when first marked accessible, so each one enters at most once and NNT slots
        // suffice. This assumes S >= NT.
        int s = S - NT;
        acc[s] = -1;
        // Parcours de la liste des non-terminaux à traiter
        while (s != -1) {
            // Retrait du symbole de la tête de liste
            int X = s;
            s = acc[X];
            // Ajoute les symboles accessibles à partir de X
            int[][] pRonde_X = pRonde[X];
            for (int i = 0; i != pRonde_X.length; i++) {
                int[] β = pRonde_X[i];
                for (int j = 0; j != β.length; j++) {
                    int Y = β[j];
                    if (!tabAccessible[Y]) {
                        tabAccessible[Y] = true;
                        nbAccessible++;
                        // Terminals are only counted; only non-terminals have productions to scan.
                        if (Y >= NT) {
                            acc[Y - NT] = s;
                            s = Y - NT;
                        }
                    }
                }
            }
        }
        // Affichage des symboles inaccessibles
        if (verbose()) {
            if (nbAccessible == NT + NNT)
                println("Tous les symboles de la grammaire " + name() + " sont accessibles.");
            else {
                println("Les symboles suivants sont inaccessibles dans la grammaire " + name() + " :");
                for (int i = 0; i != NT + NNT; i++) {
                    if (!tabAccessible[i])
                        println(symbol(i));
                }
            }
        }

        // Construction du tableau tabNonAccessible
        tabNonAccessible = new int[NT + NNT - nbAccessible];
        int k = 0;
        for (int i = 0; i != NT + NNT; i++)
            if (!tabAccessible[i])
                tabNonAccessible[k++] = i;

        // Résultat de la méthode
        return nbAccessible;
    }

    /**
     * Calcule les symboles productifs dans la grammaire, et affiche les
     * symboles non productifs en mode verbeux.
     *
     * @return Le nombre de symboles non-terminaux productifs.
     */
    private int computeProductiveSymbols() {
        // Initialisation des tabeaux nbProd et isProd
        int[][] nbProd = new int[pRonde.length][];
        boolean[] isProd = new boolean[NNT];
        int nbProductives = 0;
        // Liste chaînée des non-terminaux productifs à traiter :
        // nextProd[X] est le suivant de X, s la tête, -1 la fin.
        int[] nextProd = new int[NNT];
        int s = -1;
        // Traitement des symboles immédiatement productifs
        int occurrencesNP = 0;
        for (int X = 0; X != pRonde.length; X++) {
            int[] n = new int[pRonde[X].length];
            nbProd[X] = n;
            int px = 0;
            // The scan stops at the first rule without non-terminals. Later counters stay 0 but
            // are never read, because X is already productive.
            for (int i = 0; i != n.length & !isProd[X]; i++) {
                int np = 0;
                int[] β = pRonde[X][i];
                // A repeated non-terminal counts once per occurrence. Each occurrence gets its own
                // list entry below, so every decrement is matched.
                for (int j = 0; j != β.length; j++) if (β[j] >= NT) np++;
                if (np == 0) {
                    //Le symbole est productif
                    isProd[X] = true;
                    nbProductives++;
                    nextProd[X] = s;
                    s = X;
                } else {
                    // La production contient np non-terminaux
                    n[i] = np;
                    px += np;
                }
            }
            if (!isProd[X]) {
                // Only non-productive owners get occurrence entries; the second pass below skips
                // the same owners, so k ends at occurrencesNP.
                occurrencesNP += px;
            }
        }

        // Construction des tableaux permettant de trouver les
        // productions en fonction de symboles non productifs.
        int[] X = new int[occurrencesNP];
        int[] i = new int[occurrencesNP];
        int[] s2 = new int[occurrencesNP];
        int k = 0;
        int[] sS = new int[NNT];
        int Y = 0;
        while (Y != NNT) sS[Y++] = -1;
        int A = 0;
        while (A != pRonde.length) {
            if (!isProd[A]) {
                int[][] pRonde_A = pRonde[A];
                int j = 0;
                while (j != pRonde_A.length) {
                    int[] β = pRonde_A[j];
                    int m = 0;
                    while (m != β.length) {
                        int B = β[m++];
                        if (B >= NT) {
                            X[k] = A;
                            i[k] = j;
                            int iS = B - NT;
                            s2[k] = sS[iS];
                            sS[iS] = k++;
                        }
                    }
                    j++;
                }
            }
            A++;
        }

        // Propagation de la productivité
        while (s != -1) {
            int Z = s;
            s = nextProd[Z];
            // Each non-terminal is popped at most once, because it is pushed only on becoming
            // productive. Each occurrence is therefore decremented at most once.
            int occurrence = sS[Z];
            while (occurrence != -1) {
                int owner = X[occurrence];
                // An owner that already became productive through another rule needs no more
                // counting.
                if (!isProd[owner]) {
                    int rule = i[occurrence];
                    // Example: for A -> B C the counter starts at 2. B productive gives 1; C
                    // productive gives 0, and A is pushed.
                    int nbProdX = nbProd[owner][rule] - 1;
                    if (nbProdX == 0) {
                        //Le symbole est productif
                        isProd[owner] = true;
                        nbProductives++;
                        nextProd[owner] = s;
                        s = owner;
                    } else {
                        // Il reste des non-terminaux non productifs dans la production
                        nbProd[owner][rule] = nbProdX;
                    }
                }
                occurrence = s2[occurrence];
            }
        }


        // Affichage des symboles non productifs.
        if (verbose()) {
            if (nbProductives == NNT)
                println("Tous les symboles non terminaux de la grammaire " + name() + " sont productifs.");
            else {
                println("Les symboles suivants sont non productifs dans la grammaire " + name() + " :");
                for (int Xnp = 0; Xnp != NNT; Xnp++) {
                    if (!isProd[Xnp])
                        println(symbol(Xnp + NT));
                }
            }
        }

        // Construction du tableau tabNonProd
        // le tableau des non terminaux non productifs
        tabNonProd = new int[NNT - nbProductives];
        int l = 0; // le nombre de non terminaux non productifs trouvés
        int Xnp = 0;
        while (Xnp != NNT) {
            if (!isProd[Xnp]) {
                // Stored as a global symbol index, like the arrays of the other two checks.
                tabNonProd[l++] = Xnp + NT;
            }
            Xnp++;
        }

        // Valeur renvoyée par la méthode
        return nbProductives;
    }

    /**
     * Vérifie si la grammaire comporte des symboles X de la forme X -*-> X
     * à travers des productions simples.
     *
     * @return Le nombre de symboles cycliques.
     */
    private int computeCycles() {

        // Quelque rappels :
        // * NT et NNT sont le nombre de terminaux
        // respectivement non terminaux.
        // * isCyclic[X][Y] est vrai si et seulement si Y est atteint
        // depuis X à travers une ou plusieurs productions simples.

        // Le tableau index range les non-terminaux :
        // les premiers sont ceux qui restent à traiter.
        int[] index = new int[NNT];
        // index is a permutation of the non-terminals. During propagation, positions 0..k form the
        // work list.
        int τ = 0;
        while (τ != NNT) {
            index[τ] = τ;
            τ++;
        }

        // Construction des productions simples
        boolean[][] isCyclic = new boolean[NNT][NNT];

        int m = 0; // la fin des non terminaux ayant au moins une production simple
        int k = 0;
        while (k != NNT) {
            int X = index[k];
            int[][] pRonde_X = pRonde[X];
            boolean hasSimpleProduction = false;
            int l = 0;
            while (l != pRonde_X.length) {
                int[] β = pRonde_X[l++];
                // A simple production has exactly one symbol on the right side, and that symbol is
                // a non-terminal. A single terminal does not count.
                if (β.length == 1 && β[0] >= NT) {
                    hasSimpleProduction = true;
                    isCyclic[X][β[0] - NT] = true;
                }
            }
            // The swap gathers the non-terminals that have a simple production in index[0..m-1].
            // The others reach nothing and never enter the work list.
            if (hasSimpleProduction) {
                τ = index[m];
                index[m] = index[k];
                index[k] = τ;
                m++;
            }
            k++;
        }

        // Propagation de la propriété cyclic
        // en commençant par la fin.
        k = m - 1;
        while (k != -1) {
            int Ystar = index[k];
            int X;
            k--;
            // Transitive closure: the row of Ystar absorbs the row of every non-terminal it
            // reaches.
            boolean isThereSomethingNew = false;
            // Si Y mène à X, Y mène aussi à tout ce que X atteint.
            boolean[] isCyclic_Y = isCyclic[Ystar];
            X = 0;
            while (X != NNT) {
                if (isCyclic_Y[X]) {
                    // Y mène à X
                    boolean[] isCyclic_X = isCyclic[X];
                    for (int k2 = 0; k2 != NNT; k2++) {
                        if (isCyclic_X[k2] & !isCyclic_Y[k2]) {
                            // si X mène à k2, alors Y mène aussi à k2.
                            isThereSomethingNew = true;
                            isCyclic_Y[k2] = true;
                        }
                    }
                }
                X++;
            }
            // Les non-terminaux menant à Ystar sont remis à traiter.
            if (isThereSomethingNew) {
                // The row of Ystar grew, so every non-terminal outside the work list that reaches
                // Ystar is swapped back in. This ends because rows only gain entries, at most NNT
                // * NNT in all.
                int k2 = k + 1;
                while (k2 != NNT) {
                    if (isCyclic[index[k2]][Ystar]) {
                        // index[k2] mène à Ystar.
                        k++;
                        τ = index[k];
                        index[k] = index[k2];
                        index[k2] = τ;
                    }
                    k2++;
                }
            }
        }

        // Détection des symboles cycliques
        int L = 0; // nombre de symboles cycliques
        k = 0;
        while (k != NNT) {
            // X is cyclic when X ->+ X through simple productions alone.
            if (isCyclic[k][k]) L++;
            k++;
        }

        // Enregistrement dans le tableau tabX
        tabX = new int[L];
        int j = 0;
        k = 0;
        while (k != NNT) {
            if (isCyclic[k][k]) tabX[j++] = k + NT;
            k++;
        }

        // Retour
        return L;
    }
}
