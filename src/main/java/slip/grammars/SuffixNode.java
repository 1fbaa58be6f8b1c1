/*
 * Holds grammar rules in a trie keyed on right-part symbols read from last to first; a node
 * reached by a whole right part records its left part. init must set NS before any node is built,
 * as it sizes children.
 */
package slip.grammars;

public class SuffixNode {

    static int NS;
    private int[] rightPart = null;

    private int leftPart = -1;
    private SuffixNode[] children = new SuffixNode[NS];

    public static void init(int NS) {
        SuffixNode.NS = NS;
    }

    /**
     * False means an identical right part was already stored; the earlier left part is kept.
     */
    public boolean insertRule(int leftPart, int[] rule) {
        return insertPrefix(leftPart, rule, rule.length - 1);
    }

    public void showTree(Grammar g) {
        showSuffixTree("", g);
    }

    private void showSuffixTree(String s, Grammar g) {
        // Only nodes ending a full right part print; leftPart is offset past the terminals.
        if (leftPart != -1)
            System.out.println(s + " <-- " + g.symbol(leftPart + g.numberOfTerminals()));
        for (int i = 0; i != NS; i++) {
            if (children[i] != null)
                children[i].showSuffixTree(s + " " + g.symbol(i), g);
        }
    }

    public int getLeftPart() {
        return leftPart;
    }

    public int[] getRightPart() {
        return rightPart;
    }

    public SuffixNode[] getSubTrees() {
        return children;
    }

    private boolean insertPrefix(int leftPart, int[] rightPart, int i) {
        if (i == -1) {
            if (this.leftPart == -1) {
                this.rightPart = rightPart;
                this.leftPart = leftPart;
                return true;
            } else
                return false;
        } else {
            // Creates the child for symbol i on first use, then recurses one symbol leftward.
            SuffixNode node = children[rightPart[i]];
            if (node == null) {
                node = new SuffixNode();
                children[rightPart[i]] = node;
            }
            return node.insertPrefix(leftPart, rightPart, i - 1);
        }
    }

    public SuffixNode getChild(int symbol) {
        try {
            return children[symbol];
        } catch (Exception e) {
            return null;
        }
    }
}
