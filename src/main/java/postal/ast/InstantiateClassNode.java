/*
 * Creates an object of the named class through the environment, passing the resolved message as
 * the constructor argument; execute and resolve give the same result.
 */
package postal.ast;

import postal.environment.PostalEnvironment;
import postal.objects.PostalObject;

public class InstantiateClassNode extends ElementNode {

	private ElementNode message;
	private String className;

	public InstantiateClassNode(String className, ElementNode m) {
		this.className = className;
		this.message = m;
	}

	public PostalNode execute(PostalEnvironment e) {
		return this.resolve(e);
	}

	@Override
	public PostalObject resolve(PostalEnvironment e) {
		return e.newObject(className, message.resolve(e));
	}

}
