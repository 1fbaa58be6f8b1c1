/*
 * Root of every syntax-tree node; execute runs the node against an environment.
 */
package postal.ast;

import postal.environment.PostalEnvironment;

public abstract class PostalNode {

	
	public abstract PostalNode execute(PostalEnvironment environment);
}
