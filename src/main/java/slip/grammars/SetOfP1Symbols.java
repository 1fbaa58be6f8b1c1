package slip.grammars;

/**
 * Set of symbol indices held as booleans, with one static size shared by all sets. The last index
 * stands for lambda (the empty string). setSize must be called before any set is built, and sets
 * combined by union must have been built under the same size. Example: {a, lambda} concat {b}
 * gives {a, b}, and {a, lambda} concat {b, lambda} gives {a, b, lambda}.
 */
class SetOfP1Symbols {
    private static int size;

    public static void setSize(int size) {
        SetOfP1Symbols.size = size;
    }

    boolean[] p;
    /**
     * The flag tells the empty set apart from {lambda}, which is not empty.
     */
    private boolean empty = true; //cf. isEmpty()

    public boolean isEmpty() {
        return empty;
    }

    /**
     * Grammar symbols must therefore stay below size - 1.
     */
    static int lambda() {
        return size - 1;
    }

    public boolean containsLambda() {
        return p[lambda()];
    }

    /**
     * Retourner un tableau contenant tous les symboles de la famille.
     *
     * @return Le tableau des symboles.
     */
    public int[] arrayOfSymbols() {
        int i = 0;
        int n = 0;
        while (i != p.length) {
            if (p[i++]) n++;
        }
        int[] array = new int[n];
        int j = 0;
        for (int k = 0; k != p.length; k++) {
            if (p[k]) array[j++] = k;
        }
        return array;
    }

    private SetOfP1Symbols() {
        p = new boolean[size];
        empty = true;
    }

    /**
     * Ajoute ensemble p1symbols à this.
     *
     * @param p1Symbols Ensemble à ajouter.
     * @return true si des symboles ont effectivement été ajoutés.
     */
    public boolean union(SetOfP1Symbols p1Symbols) {
        boolean updated = false;
        for (int i = 0; i != size; i++) {
            // Reads p1Symbols.p up to size, so both sets need that length.
            if ((!p[i]) & p1Symbols.p[i]) {
                p[i] = true;
                updated = true;
                empty = false;
            }
        }
        return updated;
    }

    /**
     * Ensemble ne contenant que le symbole donné.
     *
     * @param i Le symbole.
     * @return L'ensemble {i}.
     */
    public static SetOfP1Symbols singleton(int i) {
        SetOfP1Symbols first = new SetOfP1Symbols();
        first.p[i] = true;
        first.empty = false;
        return first;
    }

    public static SetOfP1Symbols emptySet() {
        SetOfP1Symbols first = new SetOfP1Symbols();
        first.empty = true;
        return first;
    }

    public static SetOfP1Symbols lambdaSet() {
        SetOfP1Symbols first = new SetOfP1Symbols();
        first.p[lambda()] = true;
        first.empty = false;
        return first;
    }

    private void makeEmpty() {
        empty = true;
        for (int i = 0; i != p.length; i++) p[i] = false;
    }

    /**
     * Concatenation de deux ensembles, this et p1Symbols, et rangement du
     * résultat dans this
     *
     * @param p1Symbols Ensemble concaténé à droite de this.
     * @return true si this a été modifié.
     */
    public boolean concat(SetOfP1Symbols p1Symbols) {
        // Si isEmpty(), this ne change pas.
        if (isEmpty()) return false;
        // Si p1Symbols est vide, le résultat est vide.
        if (p1Symbols.isEmpty()) {
            // Concatenation with an empty set is empty, whatever this held.
            makeEmpty();
            return true;
        }
        // S'il n'y a pas de Lambda dans this, this ne change pas.
        if (!p[lambda()]) return false;
        // Retrait de Lambda, sauf s'il est aussi dans p1Symbols
        p[lambda()] = p1Symbols.p[lambda()];
        // Et union de p1Symbols ; this a change si Lambda en est retire
        return union(p1Symbols) || !p[lambda()];
    }

    String toString(int i, Grammar g) {
        if (lambda() == i)
            return "<lambda>";
        else
            return g.symbol(i);
    }

    public String toString(Grammar g) {
        String s = "{";
        boolean first = true;
        for (int i = 0; i != p.length; i++) {
            if (p[i]) {
                if (first) {
                    first = false;
                    s += toString(i, g);
                } else
                    s += ", " + toString(i, g);
            }
        }
        return s + "}";
    }
}
