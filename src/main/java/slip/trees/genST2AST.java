package slip.trees;

import slip.grammars.Grammar;
import slip.grammars.TextGrammar;

/*
  Ce programme doit recevoir en arguments :
    - une grammaire text
    - un tableau de chaines indiquant le nom des classes de l'AST equivalent.
      Pour un symbole terminal, la chaine vide indique qu'il n'a pas de classe.
    La grammaire peut etre donnee sous forme de Grammar ou de chaine de
    caracteres ; le tableau peut etre omis.

  Il affiche ensuite sur la sortie standard un code java :
    - qui contient une classe traducteur
    - et uniquement des methodes de cette classe que l'utilisateur peut modifier.

*/

public class genST2AST
{
  private int NT ;          // nombre de symboles terminaux
  private int NNT ;         // nombre de symboles non terminaux
  private int S ;           // symbole initial
  private int [][][] pRonde ; // regles de production

  private Grammar g ;      // grammaire

  private String [] ASTname ; // nom de la classe correspondant au symbole
                              // null ou la chaine "" correspond a "rien"
                              // pour un terminal, a Object pour un non terminal

// constructeurs --------------------------------------------------------------

  public genST2AST(Grammar grammar, String[] ASTnames) throws Exception
  {
    g = grammar ;
    lookIntoGrammar() ;
    ASTname = ASTnames ;
    // The check needs NT and NNT, so it must come after lookIntoGrammar.
    if ((NT+NNT) != ASTnames.length)
    throw new Exception("la longueur du tableau des noms de classes de l'AST "+
    "est incorrecte.");
  }
  
  public genST2AST(Grammar grammar) throws Exception
  { this(grammar, makeASTname(grammar)) ; }

  public genST2AST(String textGrammar, String[] ASTnames) throws Exception
  { this(new TextGrammar(textGrammar), ASTnames) ; }

  public genST2AST(String textGrammar) throws Exception
  { this(textGrammar,makeASTname(new TextGrammar(textGrammar))) ; }

  private static String [] makeASTname(Grammar grammar)
  {
    String [] st = new String[grammar.numberOfTerminals()+
                              grammar.numberOfNonTerminals()] ;
    int j = 0 ;
    // With every name empty, no terminal gets a method and every non-terminal returns Object.
    while ( j != st.length )
    st[j++] = "" ;
    return st ;
  }

// private methods ------------------------------------------------------------

  private void lookIntoGrammar()
  {
    NT = g.numberOfTerminals() ;
    NNT = g.numberOfNonTerminals() ;
    S = g.initialSymbol() ;
    pRonde = g.productionRules() ;
  }

  private String ASTtype(int x)
  {
    // An empty or null name means no class: terminals map to "" and get no trad method, while
    // non-terminals fall back to Object, so every non-terminal always gets one.
    if ((ASTname[x] == null) || ASTname[x].equals("") )
    {
      if ( x < NT )
      return "" ;
      else
      return "Object" ;
    }
    else
    return ASTname[x] ;
  }

// publics --------------------------------------------------------------------

  // gen code
  // code a completer :
  public void genTrad()
  {
    System.out.println("import slip.trees.TreeNode;") ;
    System.out.println();
    System.out.println("public class ST2AST{");

    // symboles terminaux
    int i = 0 ;
    while (i != NT)
    {
      String s = ASTname[i] ;
      if (s == null ) s ="" ;
      if (!(s.equals("") ))
      {
        String initValue = "null" ;
        // A primitive result cannot be null, so it gets a cast zero of its own type, e.g.
        // "(int)0", or false for boolean.
        if (s.equals("byte") | s.equals("short") | s.equals("int")
            | s.equals("char") | s.equals("long") |
            s.equals("float") | s.equals("double"))
        initValue = "("+s+")0" ;
        if (s.equals("boolean")) initValue = "false" ;
        System.out.println("  private static " + s +
                           " trad" + i + "(TreeNode tree){") ;
        System.out.println("  // Tree symbol is " + g.symbol(i) );
        System.out.println();
        System.out.println("      return "+initValue+" ; // a modifier" );
        System.out.println("  }") ;
      }
      i++ ;
    }

    // symboles non terminaux
    while (i != (NT+NNT)) genTradNodeX(i++) ;

   // top level
   System.out.println(" public static " + ASTtype(S) + " tradProgram(TreeNode tree) throws Exception");
   System.out.println(" { return  trad" + S + "(tree) ; }");
   System.out.println();
   System.out.println("}");
  }

  // gen code pour un symbole non terminal x
  private void genTradNodeX(int x)
  {
    String s = ASTtype(x) ;

    String initValue = "null" ;
    if (s.equals("byte") | s.equals("short") | s.equals("char")
        | s.equals("int") | s.equals("long") | s.equals("float")
        | s.equals("double"))
    initValue = "("+s+")0" ;
    if (s.equals("boolean")) initValue = "false" ;

    System.out.println("  private static " + s + " trad" + x + "(TreeNode tree){") ;
    System.out.println("  // tree symbol is " + g.symbol(x) );
    System.out.println();

    System.out.println("    int r = tree.getRule() ;");
    System.out.println("    switch (r)");
    System.out.println("    {");

    // Symbols are numbered with terminals first (0 to NT-1), so the rules of non-terminal x are
    // stored at x-NT.
    int[][] pR = pRonde[x-NT] ; // regles de production : ensemble des
                                    // regles pour x

    // pour chaque regle alpha de pR
    for (int i = 0 ; i != pR.length ; i++)
    {
      int[] alpha = pR[i] ;    // i eme regle de production

      // code
      System.out.println("       case "+i+" : // "+g.toString(x-NT, alpha)) ;
      System.out.println("               { ");

      for (int j = 0; j != alpha.length; j++)
      {
        int aj = alpha[j]  ;

        // Children typed "" get no variable, but the name keeps the child position j, so x2 stays
        // tree.getChild(2) even if x1 is skipped.
        if (!ASTtype(aj).equals("") )
        {
         System.out.println("                 " + ASTtype(aj) + " x" + j +
                            " = trad" + aj + "(tree.getChild("+j+")) ;" ) ;
        }
      }

      System.out.println("                 return " + initValue + " ; // a modifier") ;
      System.out.println("               }");
    }

    // Every case returns, and the default makes the generated method compile without a missing
    // return.
    System.out.println("       default : return " + initValue + " ;");
    System.out.println("    }");
    System.out.println("  }") ;
  }

  public static void main(String[] arg) throws Exception
  {
    // The grammar text is the first command-line argument.
    String s = arg[0] ;

    genST2AST g = new genST2AST(s) ;

    g.genTrad() ;
  }
}
