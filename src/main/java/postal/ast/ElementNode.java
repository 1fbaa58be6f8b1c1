/*
 * Base for syntax-tree nodes that evaluate to a PostalObject in an environment.
 */
package postal.ast;

import postal.environment.PostalEnvironment;
import postal.objects.PostalObject;

public abstract class  ElementNode extends PostalNode {
	public abstract PostalObject resolve(PostalEnvironment e); 
 
}
