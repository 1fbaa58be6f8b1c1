package slip.grammars;

import fichiers.text;

/** Une <code>TextGrammar</code> est une <code>Grammar</code> construite
 * a partir d'un fichier de texte.  <br><br>
 * Les symboles non terminaux doivent toujours etre places entre les symboles
 * <code><</code> et <code>></code>, contenir au moins une lettre
 * et ne doivent contenir aucune tabulation,
 * par exemple <code>&lt;fonction&gt;</code>. <br><br>
 * Les symboles terminaux ne doivent jamais etre precedes par le symbole
 * <code><</code>. Un symbole terminal est une suite de caracteres
 * qui ne comprend pas d'espace, de tabulation ou l'un des
 * symboles <code>|</code>, <code>//</code>, par exemple <code>while</code>.
 * Une regle s'ecrit en separant le symbole non
 * terminal des parties droites par le symbole <code>::=</code>.
 * Les differentes parties droites sont separees les unes des autres
 * par le symbole <code>|</code>. <br><br>
 * Une ligne commencant par le symbole <code>//</code> est une ligne de 
 * commentaires.<br><br>
 * Par exemple :<br><br>
 * <code>
 * // Grammaire d'expressions<br>
 * &lt;expr&gt; ::= &lt;expr&gt; &lt;op&gt; &lt;expr&gt; | ( &lt;expr&gt;) |
 * &lt;nombre&gt;<br>
 * &lt;op&gt; ::= + | -   // derniers commentaires...</code><br><br>
 * Le fichier doit etre une succession de regles comme dans l'exemple precedent.
 * Le premier symbole non terminal du premier membre de la premiere regle est
 * le symbole initial.
 * @see slip.grammars.Grammar
 * */

public class TextGrammar extends Grammar {

/**
 * Symbols share one numbering: terminals take 0..NT-1 and non terminals take NT..NT+NNT-1, so NNT
 * is added to NT to get a symbol number.
 */
private final int NT, NNT, S;
private final String nom;
private final int pRonde[][][];

/** Le veritable constructeur d'une <code>TextGrammar</code>.
 * Cette chaine de caracteres est le titre de la grammaire. */
public TextGrammar (char[][] texte, String titre) throws Exception {

  // The scanner state is held in static fields, so only one text can be read at a time, and
  // printTextErrors reports the text read last.
  lignes = texte;
  nom = titre;
  snom = titre;
  // pseudoErreur is the head of the error list; cutting its tail and resetting derniereErreur
  // empties the list.
  nbrErreur = 0;  derniereErreur = pseudoErreur;  pseudoErreur.next = null;  // erreurs d'un texte precedent
  aTERM = null;  aNONTERM = null;  aDEF = null;
  firstIJ ();
  // Two calls are needed because nextSymbol shifts second into first; after both, first and second
  // hold the first two symbols.
  nextSymbol (); nextSymbol ();

  //--------------------------------------------------------------------------
  // On verifie le debut du texte
  //------------------------------------------------------------------------
  if ( (typeFirst != NONTERM) | (typeSecond != DEF))
        ajouterUneErreur (BADBEG);
  //---------------------------------------------------------------------
  // On compte  les differents symboles, les non-terminaux definis
  //--------------------------------------------------------------------
  int i=0, j=0, k=0;
  // First pass: each distinct terminal, non terminal and defined non terminal gets a number in
  // order of first appearance; duplicates keep their first number.
  while (typeFirst != NULL) {
    if ( (typeFirst == NONTERM) & (typeSecond == DEF) ) {
      aDEF = add (aDEF, first, k);
      if (added) k = k+1;
      else ajouterUneErreur (DEJADEF);
    } // if

    if ( (typeFirst != NONTERM) & (typeSecond == DEF) )
      ajouterUneErreur (BADDEF);

    if (typeFirst == TERM) {
      aTERM = add (aTERM, first, i);
      if (added) i = i+1;
    }//if
    if (typeFirst == NONTERM) {
      aNONTERM = add (aNONTERM, first, j);
      if (added) j = j+1;
    }//if
    nextSymbol ();
  } // while not eof
  //--------------------------------------------------------------------
  // on verifie l'absence d'erreurs
  if (nbrErreur != 0) throw new Exception ();
  //---------------------------------------------------------------------
  // On ecrit les valeurs de certaines proprietes importantes
  NT = i;  
  NNT = j;  
  tTERM = new String [NT];
  tNONTERM = new String [NNT];
  numTERM = new int [NT];
  numNONTERM = new int [NNT];
  makeTabs (tTERM, numTERM, aTERM);
  // If every non terminal is defined, numbers follow the order of definition; otherwise they
  // follow first appearance, and rows of pRonde for undefined non terminals stay null.
  if (k != NNT)
    makeTabs (tNONTERM, numNONTERM, aNONTERM);  // non definis
  else
    makeTabs (tNONTERM, numNONTERM, aDEF);  // definis

  //--------------------------------------------------------------------
  // On ecrit les parties droites des regles de production
  //--------------------------------------------------------------------
  aTERM = null;  aNONTERM = null;  aDEF = null;  // garbage
  pRonde = new int [NNT][][];
  firstIJ ();
  nextSymbol (); nextSymbol (); // on passe les deux premiers symboles

  // The first pass threw on BADBEG, so the first symbol here is a non terminal.
  S = numNONTERM [entier (tNONTERM, first)] + NT;  // symbole initial 
  while (typeFirst != NULL) {

    // on calcule k = nombre de parties droites
    int       m = numNONTERM [entier (tNONTERM, first)];
    k = 1;
    // n and p mark the scanner position just after ::=, so the right parts can be scanned once to
    // count them and again to fill them.
    int n=ligneCourante, p=posCourante;
    nextSymbol (); nextSymbol ();

    // The loop stops when second is ::=, that is when first is the left side of the next rule, or
    // at end of text.
    while ( (typeFirst != NULL) & (typeSecond != DEF) ) {
      if (typeFirst == OU) k=k+1;
      nextSymbol ();
    }// while k

    int[][] pMr = new int [k][];
    pRonde[m] = pMr;

    // Iteration sur les parties droites, k = numero de la partie droite
    k=0;
    ligneCourante=n; posCourante=p;
    nextSymbol ();
    nextSymbol (); // on ignore le symbole ::=
    while (k != pMr.length) {
      // -------------------- Calcul de la taille int[] pMpq = new int[l]
      int l=0, n1=ligneFirst, p1=posFirst;
      // Counts the symbols of one right part; an empty part such as the one in "<a> ::= | x" gives
      // l = 0.
      while ( (typeFirst != NULL) & (typeFirst != OU) & (typeSecond != DEF) ) {
        l++;
        nextSymbol ();
      }
      if (typeFirst == OU) nextSymbol ();
      // ----------------- Remplissage de la partie droite pMr [k]
      int[] pMpq = new int [l];
      pMr [k++] = pMpq;
      // Rewinding to the first symbol of this part and calling nextSymbol twice reloads first and
      // second from there.
      ligneCourante=n1; posCourante=p1;
      l=0;
      nextSymbol (); nextSymbol (); // on relit la partie droite depuis son debut
      while ( (typeFirst != NULL) & (typeFirst != OU) & (typeSecond != DEF) ) {
        int symb;
        if (typeFirst == TERM) symb =       terminal    (first);
        else                   symb = nonTerminal (first);
        pMpq [l++] = symb;
        nextSymbol ();
      } // while partie droite
      if (typeFirst == OU)
        nextSymbol (); // on passe a la partie droite suivante
    } // finLoop_k
  } // while nextSymbol ()
  // Example: if "while" appears before "do", then numTERM = [1, 0] in sorted order ["do",
  // "while"], its inverse is [1, 0], and symbol(0) returns "while".
  inumTERM = permutationInverse (numTERM);
  inumNONTERM = permutationInverse (numNONTERM);

} // constructeur2

//==========================================================================
// Toutes les methodes aux dessous ne sont necessaires que pour construire
// l'objet grammaire
//==========================================================================
//==========================================================================

// **********************************************************************
// On range les lignes du fichier dans un tableau de caracteres
// **********************************************************************
private static char[][] lignes;
private static String snom;
private static int ligneCourante, posCourante, ligneFirst, posFirst, 
                   ligneSecond, posSecond;

private static final char TAB = '\t';
private static String first, second;
private static int typeFirst, typeSecond;
/**
 * Token kinds; NULL marks the end of the text.
 */
private static final int TERM=0, NONTERM=1, NULL=2, DEF=3, OU=4;

// ***************************************************************************
//  Liste des erreurs trouvees dans la grammaire.
// ***************************************************************************
private static class Erreur {
  String err;              // erreur
  Erreur next;  // liste chainee
  int ligne, position; }   // numeros de ligne et position

private static final Erreur pseudoErreur = new Erreur ();
private static Erreur derniereErreur = pseudoErreur;       // derniere erreur ajoutee

private static int nbrErreur;
private static final int MC=0, DEJADEF=1, BADDEF=2, UNDEF=3, UNUSED=4, BADBEG=5;
  // MC : mauvais caracteres, DEJADEF : non-terminal deja defini.

private static void ajouterUneErreur (int i) {

String s ="";

nbrErreur = nbrErreur+1;
Erreur erreur = new Erreur ();
// By default an error points at the cursor; DEJADEF and BADBEG point at first, and BADDEF at the
// ::= held in second.
erreur.ligne = ligneCourante;
erreur.position   = posCourante;

switch (i) {
case MC :    
  // The code is printed as a number because a bad character may not be printable.
  s = "mauvais caractere : " + ( (int) lignes[ligneCourante][posCourante]);
  break;
case DEJADEF :         
  erreur.ligne = ligneFirst; erreur.position = posFirst;
  s = "double definition d'un non terminal ";
  break;
case BADDEF:
  erreur.ligne = ligneSecond; erreur.position = posSecond;
  s = "::= ne suit pas un non terminal ";
  break;
case BADBEG :
  erreur.ligne = ligneFirst; erreur.position = posFirst;
  s = "debut de texte incorrect ";
  break;
} // switch

erreur.err = s;
derniereErreur.next = erreur;
derniereErreur = erreur;
} // ajouterUneErreur

private static String blancs (int n) {

  char[] s = new char [n];
  int i=0;
  while (i != s.length) s[i++]=' ';
  return String.valueOf (s);
} // blancs

/**
 * Counts digits, plus one for a minus sign: longueur(123) = 3, longueur(-5) = 2.
 */
private static int longueur (int i) {
  if (i < 0) return longueur (-i)+1;
  if (i <= 9) return 1;
  else return longueur (i/10)+1;
} // longueur

/** Print errors generated verifying wellformedness of the text
 * file containing the grammar.
 * @return <code>true</code> if there is such errors
 * and <code>false</code> elsewhere. */
public static boolean printTextErrors () {

if (derniereErreur == pseudoErreur) return false;

System.out.println ("Erreurs dans la grammaire "+snom+" :");
System.out.println ("========================================");
Erreur erreur = pseudoErreur.next;
while (erreur != null) {
  System.out.println (
       erreur.ligne+1 + " : " + (erreur.ligne < lignes.length ? String.valueOf (lignes[erreur.ligne]) : ""));  // ou fin du texte
  System.out.println (blancs (erreur.position + longueur (erreur.ligne+1) + 3)
                 +"^ : "+erreur.err);
  System.out.println ();
  erreur = erreur.next;
}
System.out.println ("===================================");
return true;

} // printTextErrors

/**
 * Moves to the next non-empty line, or to lignes.length at end of text.
 */
private static void nextI () {

ligneCourante = ligneCourante+1;
while ( (ligneCourante != lignes.length) && (lignes[ligneCourante].length == 0))
  ligneCourante = ligneCourante+1;
posCourante = 0;

} // nextI

/**
 * Skips blanks, unprintable characters and comments up to the next printable character or the end
 * of the text; bad characters are reported and skipped.
 */
private static void nextIJ () {

while ( (ligneCourante != lignes.length) && 
        (!asciiLisible () | debutDeCommentaire () ) ) {
  if ( (posCourante == lignes[ligneCourante].length) | debutDeCommentaire () ) 
    nextI ();
  else {
    if (mauvaisCaractere ()) ajouterUneErreur (MC);
    posCourante = posCourante+1;
  }
}//while
} // nextIJ

/**
 * Printable ASCII is 33 to 126; the end of a line counts as not printable.
 */
private static boolean asciiLisible () {

return (posCourante != lignes[ligneCourante].length) && 
       ( (lignes [ligneCourante][posCourante] >  ' ') & 
         (lignes [ligneCourante][posCourante] < 127) );
} // asciiLisible

private static boolean lettre () {
  char c = lignes [ligneCourante][posCourante];
  return ( ('a' <= c) & (c <= 'z') ) | ( ('A' <= c) & (c <= 'Z') );
}

private static boolean debutDeCommentaire () {
  return (posCourante < lignes[ligneCourante].length-1) &&
         (lignes [ligneCourante][posCourante] == '/') &&
         (lignes [ligneCourante][posCourante+1] == '/');
} // debutDeCommentaire

/**
 * Precondition: posCourante is inside the line. True for control characters other than tab and for
 * characters of code 127 or more.
 */
private static boolean mauvaisCaractere () {
  return !asciiLisible () &&
         (lignes [ligneCourante][posCourante] != ' ') &&
         (lignes [ligneCourante][posCourante] != TAB);
} // mauvaisCaractere

/**
 * Starting at line -1 lets nextI land on the first non-empty line.
 */
private static void firstIJ () {
  ligneCourante=-1;
  nextI ();
  posCourante=0;
  nextIJ ();
}

/**
 * Looks ahead without moving the cursor, so a terminal such as x in "x<a>" ends where a valid non
 * terminal begins.
 */
private static boolean debutDeNonTerminal () {
  if ( (ligneCourante != lignes.length) &&
       (posCourante != lignes[ligneCourante].length) &&
       (lignes[ligneCourante][posCourante] == '<') ) {
    boolean lettre = false;
    int k=posCourante+1;
    while ( (k != lignes[ligneCourante].length ) &&
            (lignes[ligneCourante][k] != TAB) && 
            (lignes[ligneCourante][k] != '>') ) {
      lettre = lettre | ( (lignes[ligneCourante][k] >= 'a') &
                          (lignes[ligneCourante][k] <= 'z') ) |
                        ( (lignes[ligneCourante][k] >= 'A') &
                          (lignes[ligneCourante][k] <= 'Z') );
      k++;
    }// while
    return (k != lignes[ligneCourante].length) && 
           ( (lignes[ligneCourante][k] == '>') &  lettre );
  }
  else return false;
}

/**
 * Precondition: the cursor is on a printable character that does not start a comment, or at end of
 * text; nextIJ restores this before returning.
 */
private static void nextSymbol () {   // "armer" le suivant
  first = second;
  ligneFirst = ligneSecond;
  posFirst = posSecond;
  typeFirst = typeSecond;
  ligneSecond = ligneCourante;
  posSecond = posCourante;

  if ( ligneCourante == lignes.length ) {
    second = null;
    typeSecond = NULL;
    return;
  } // ne rien faire si le texte est termine

  // Three characters must remain on the line for ::=.
  if ( (posCourante < lignes [ligneCourante].length - 2) &&
       ( (lignes [ligneCourante][posCourante] == ':') &
         (lignes [ligneCourante][posCourante+1] == ':') & 
         (lignes [ligneCourante][posCourante+2] == '=') ) ) {
    second = "::=";
    typeSecond = DEF;
    posCourante = posCourante + 3;
    nextIJ ();
    return;
  } // symbole ::=

  if ( (posCourante < lignes [ligneCourante].length) &&
       (lignes [ligneCourante][posCourante] == '|') ) {
    second="|";
	typeSecond = OU;
	posCourante = posCourante+1;
	nextIJ ();
	return;
	} // "|"
	
  // A '<' with no closing '>' on the line, or no letter before it, makes the cursor rewind, and
  // the text is read as a terminal such as "<=".
  boolean nonTermOuTerm = false;
  if (lignes [ligneCourante][posCourante] == '<') {
    boolean lettre = false;
    int i = posCourante;
    posCourante = posCourante+1;
    while ( (posCourante != lignes[ligneCourante].length  ) &&
            (!debutDeCommentaire ()) &&
            (lignes [ligneCourante][posCourante] != TAB) &&
            (lignes [ligneCourante][posCourante] != '>') ) {
      if (mauvaisCaractere ()) ajouterUneErreur (MC);
      lettre = lettre | lettre ();
      posCourante++;
    }
    nonTermOuTerm = lettre &
            (posCourante != lignes[ligneCourante].length  ) &&
            (lignes[ligneCourante][posCourante] == '>');
    if (nonTermOuTerm) {
      // The name keeps both brackets.
      second = makeString (lignes[ligneCourante], i, posCourante);
      typeSecond = NONTERM;
      posCourante = posCourante+1;
    }
    else posCourante = i;
  }

  if (!nonTermOuTerm) {
    int i = posCourante;
    posCourante = posCourante + 1; 
    while ( (posCourante != lignes[ligneCourante].length ) &&
            (!debutDeCommentaire () ) &&
            (lignes [ligneCourante][posCourante] != TAB ) &&
            (lignes [ligneCourante][posCourante] != ' ' ) &&
            (lignes [ligneCourante][posCourante] != '|' ) &&
            !debutDeNonTerminal () ) {
      if (mauvaisCaractere ()) ajouterUneErreur (MC);
      posCourante++; 
    } // while

    // The cursor stops one past the terminal, and makeString bounds are inclusive.
    second = makeString (lignes[ligneCourante], i, posCourante-1);
    typeSecond = TERM;
  } // symbole terminal

  nextIJ ();
} // nextSymbol

/**
 * Copies lg[i..j], both ends included, so j-i+1 characters.
 */
private static String makeString (char[] lg, int i, int j) {
  char[] s = new char [j-i+1];
  int k=0;
  while (k != s.length) s[k] = lg [i+k++];
  return String.valueOf (s);
} // makeString

// **************************************************************************
// **************************************************************************
// On range les symboles dans des abr
// **************************************************************************
// **************************************************************************

private static class Noeud {
  Noeud gauche, droite; String val; int num; }

private static boolean added;
/**
 * Binary search tree keyed by String.compareTo; added tells the caller whether s was new, and a
 * duplicate keeps its first number.
 */
private static Noeud add (Noeud noeud, String s, int i) {
  if (noeud == null) {
    noeud = new Noeud ();
    noeud.val = s;
    noeud.num = i;
    added = true;
    return noeud;  // bottom case
  }

  int cc = s.compareTo (noeud.val);
  if (cc==0)  { added = false; return noeud; } // already there
  if (cc < 0) noeud.gauche = add (noeud.gauche, s,i);
  else noeud.droite = add (noeud.droite, s,i);

return noeud;
} // add

private static Noeud aDEF, aTERM, aNONTERM;

/**
 * An in-order walk fills tTab in sorted order, with numtab holding each symbol's number at the
 * same index.
 */
private static int makeTabs (int i, String[] tTab, int[] numtab, Noeud noeud) {
  if (noeud == null) return i;

  // left subtree
  i = makeTabs (i, tTab, numtab, noeud.gauche);

  // value
  tTab [i] = noeud.val;
  numtab [i++] = noeud.num;

  // right subtree
  return makeTabs (i, tTab, numtab, noeud.droite);
} // makeTabs 

private static void makeTabs (String[] tTab, int[] numtab, Noeud noeud) {
  makeTabs (0, tTab, numtab, noeud);
} // makeTabs

/**
 * Binary search; s must be sorted and contain cle. Rounding k up makes i advance: with i=0 and
 * j=1, k=1.
 */
private static int entier (String[] s, String cle) {
  int i=0, j = s.length-1;
  while (i != j) {
    int k = i+ (j-i+1)/2;
    if (cle.compareTo (s[k]) < 0) j=k-1;
    else                          i=k;
  }
return j;
} // entier

private String[] tTERM, tNONTERM;
private int[]    numTERM, numNONTERM, inumTERM, inumNONTERM;

public int terminal    (String s) {return numTERM [entier (tTERM, s)];}
public int nonTerminal (String s) {return numNONTERM [entier (tNONTERM, s)] + NT;}

static int[] permutationInverse (int[] p1) {
  int[] p2 = new int [p1.length]; 
  int i=0;
  while (i != p1.length) {p2 [p1[i]] = i; i++;}
return p2;
} // inv

// **********************************************************************
// Methodes de facilite
// **********************************************************************
private static char[][] makeCharArray (String[] s) {

char [][] r = new char [s.length] [];
for (int i=0; i != s.length; i++)
  r[i] = s[i].toCharArray ();

return r;
}

private static String[] makeStringArray (String nomFichier) throws Exception {
  text file = new text (nomFichier);
  file.reset ();
  if (file.ioError () != 0) throw new Exception (" nom de fichier incorrect : "
                                                +nomFichier);
  int i = 0;
  // The file is read twice: once to count lines for the array size, and once to store them.
  while (!file.eof ()) {i++; file.readln ();} // first loop
  file.close ();
  file.reset ();
  String[] s = new String [i];
  i = 0;
  while (!file.eof ()) s[i++] = file.readlnString ();
  
  // close the file
  file.close ();
  return s;
} // makeStringArray

private static String lireNom (String nomFichier) throws Exception {
  text file = new text (nomFichier);
  String nom = "Grammaire sans nom";
  file.reset ();
  if (file.ioError () != 0) throw new Exception (" nom de fichier incorrect : "
                                                +nomFichier);
  if (!file.eof ()) {
    char[] first = file.readString ().toCharArray ();
    // The title is the rest of the first line after "//"; a line holding only "//" gives an empty
    // title.
    if (first.length >= 2 && (first[0] == '/' & first[1] == '/'))
    nom = makeString (first, 2, first.length-1);
  }
  file.close ();
  return nom;
}

/** Builds a gammar from the text contained in <code>texte</code>.
 * @param texte An array of strings where the grammar is specified.
 * @param n The title of the grammar. */
public TextGrammar (String[] texte, String n) throws Exception {
// si on ne lit pas dans un fichier
this (makeCharArray (texte), n); }

/** Reads a grammar from the text file named <code>nomFichier</code>.
 * @param nomFichier The name of the file.
 * @param n The title of the grammar. */
public TextGrammar (String nomFichier, String n) throws Exception {
this (makeStringArray (nomFichier), n); }

/** Reads a grammar from the text file named <code>nomFichier</code>.
 * The title of the grammar is the text following the <code>//</code>
 * comment symbol in the first line of the file,
 * if the file begins with <code>//</code> or
 * <code>Grammaire sans nom</code> elsewhere. */
public TextGrammar (String nomFichier) throws Exception {
   this (makeStringArray (nomFichier), lireNom (nomFichier)); }

//==========================================================================
// Methodes de la grammaire
//==========================================================================
// public symbol (int symbol)
public String symbol (int n) {
  if (n < NT) return tTERM [inumTERM [n]];
  else       return tNONTERM [inumNONTERM [n-NT]];
} // symbol

/** @see slip.grammars.Grammar#numberOfTerminals */
public int numberOfTerminals ()     {return NT;}
public int numberOfNonTerminals () {return NNT;}
public int[][][] productionRules () {return pRonde;}
public int initialSymbol ()        {return S;}
public String name () {return nom;}

//==========================================================================
// Methode de test
public static void main (String[] args) {
  try {
    Grammar g = new TextGrammar (args[0]);
    g.title (g.name(), true);
    if (args.length == 1)      g.checkProper ();
    else if (args[1].equals ("LL1")) g.checkLL1 ();
    else if (args[1].equals ("WP" )) g.checkWP  ();
    else if (args[1].equals ("LL1V")) g.checkLL1 (true);
    else if (args[1].equals ("WPV" )) g.checkWP  (true);
    else                       g.checkProper ();
  }//try
  catch (Exception e) {System.out.println(e); printTextErrors ();}
} // test
} // class
