package exemples;

import slip.grammars.Grammar;
import slip.grammars.LL1CheckableGrammar;
import valdator.ValdaTor;

// ValdaTor tel que l'utilise l'auteur d'un analyseur
public class ExempleValdaTor {

    public static void main(String[] args) throws Exception {
        ValdaTor v = new ValdaTor("grammaires/expressionsLL1.txt");
        Grammar g = v.getGrammar();
        int[][][] pt = v.parseTable();

        // l'entree de la "parse table" pour <E'> et +
        int x = v.nonTerminal("<E'>");
        // Rows are indexed by nonterminal number minus numberOfTerminals, because nonterminals are
        // numbered after the terminals. With five terminals, <E> is 5 and uses row 0.
        int[] rule = pt[x - v.numberOfTerminals()][v.terminal("+")];
        System.out.println("parseTable[<E'>, +] = "
                           + g.toString(x - v.numberOfTerminals(), rule)
                           + "(regle numero " + v.ruleNumber(x, rule) + ")");

        // une copie de la table ou l'entree [<E'>, +] manque
        int[][][] ppt = new int[pt.length][][];
        // Each row is cloned so that clearing one entry in ppt leaves pt unchanged. The rule
        // arrays themselves are still shared.
        for (int i = 0; i != pt.length; i++) ppt[i] = pt[i].clone();
        ppt[x - v.numberOfTerminals()][v.terminal("+")] = null;
        // ValdaTorTest expects 0 unused, 0 incorrect and 1 missing.
        int[] erreurs = LL1CheckableGrammar.checkPT(g, pt, ppt);
        System.out.println("entrees inutiles : " + erreurs[0]
                           + ", incorrectes : " + erreurs[1]
                           + ", manquantes : " + erreurs[2]);

        // la table de Wirth-Weber de la grammaire a priorites faibles
        System.out.println();
        // Uses the left-recursive grammar. ValdaTorTest expects this call to throw for the LL(1)
        // expression grammar.
        new ValdaTor("grammaires/expressions.txt")
            .getWeakPrecedenceGrammar().showWWRTable();
    }
}
