/*
 * A Postal object: the class that handles its messages and its own attribute environment, created
 * empty. As a node, it both evaluates and resolves to itself, so objects can be placed directly in
 * a program tree as constant values.
 */
package postal.objects;

import postal.ast.ElementNode;
import postal.environment.PostalEnvironment;

public class PostalObject extends ElementNode {

	private PostalClass postalClass;
	private PostalEnvironment environment = new PostalEnvironment(); // ses attributs

	public PostalObject(PostalClass postalClass) {
		this.postalClass = postalClass;
	}

	public PostalClass getPostalClass() {
		return postalClass;
	}

	public PostalEnvironment getEnvironment() {
		return environment;
	}

	@Override
	public PostalObject execute(PostalEnvironment e) {
		return this;
	}

	@Override
	public PostalObject resolve(PostalEnvironment e) {
		return this;
	}
}
