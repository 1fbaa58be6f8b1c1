package slip.trees;

/*
  Un noeud de l'arbre syntaxique que lit le traducteur ST2AST produit
  par genST2AST : le numero de la regle appliquee parmi les regles de
  son symbole, et un fils par symbole de la partie droite de cette regle.
*/

public class TreeNode
{
  private int rule ;            // numero de la regle de production
  private TreeNode [] children ; // un fils par symbole de la partie droite

  /**
   * The children array is kept as passed, not copied; a leaf has none.
   */
  public TreeNode(int rule, TreeNode... children)
  {
    this.rule = rule ;
    this.children = children ;
  }

  /**
   * Rules count from 0 among the rules of the node's symbol.
   */
  public int getRule()
  { return rule ; }

  /**
   * j counts from 0 in right-hand-side order. Out of range, it throws
   * ArrayIndexOutOfBoundsException.
   */
  public TreeNode getChild(int j)
  { return children[j] ; }
}
