package slip.grammars;

/** An interface for grammars where the precedence relations,
 * specially defined by Wirth and Weber, follows from the rules
 * of the grammar.
 *
 * @see slip.grammars.Grammar */

public interface WirthWeberRelations {

public int lbot ();  

public int rbot ();

/** Does the grammar satisfies that <code>s1 >. s2</code>? */
public boolean isGt (int s1, int s2);

/** Does the grammar satisfies that <code>s1 =. s2</code>? */
public boolean isEq (int s1, int s2);

/** Does the grammar satisfies that <code>s1 <. s2</code>? */
public boolean isLt (int s1, int s2); }
