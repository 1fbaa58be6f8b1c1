/*
 * Yields its element's value; execute and resolve both return it, resolved in the given
 * environment.
 */
package postal.ast;

import postal.environment.PostalEnvironment;
import postal.objects.PostalObject;

public class ReturnNode extends ElementNode {

	
	ElementNode elem;
	
	public ReturnNode(ElementNode elem) {
		this.elem = elem;
	}

	
	public ElementNode execute(PostalEnvironment e) {
		return elem.resolve(e);
		
	}
	
	@Override
	public PostalObject resolve(PostalEnvironment e) {
		return elem.resolve(e);
	}

}
