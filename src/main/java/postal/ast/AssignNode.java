/*
 * Syntax-tree node that stores the value of an expression under a name, either in the current
 * environment or in the environment of the object that src resolves to.
 */
package postal.ast;

import postal.environment.PostalEnvironment;
import postal.objects.PostalObject;

public class AssignNode extends ElementNode {

	private String identifier;
	private ElementNode element;
	private ElementNode src;
	
	public AssignNode(String identifier, ElementNode src, ElementNode e) {
		this.identifier = identifier;
		this.element=e;
		this.src=src;
	}
	
	public AssignNode( ElementNode src, ElementNode e) {
		
		this.element=e;
		this.src=src;
	}
	public AssignNode( String identifier, ElementNode e) {
		this.identifier = identifier;
		this.element=e;
	}
	
	/**
	 * When there is a target, src is resolved before element, and element is still resolved in the
	 * caller's environment, not in the target's.
	 */
	public ElementNode execute(PostalEnvironment e) {
			
			if(src == null){
				e.setVariable(identifier, element.resolve(e));
			}
			else src.resolve(e).getEnvironment().setVariable(identifier, element.resolve(e));
		
		return null;
	}

	@Override
	public PostalObject resolve(PostalEnvironment e) {
		// Since execute always returns null, an assignment used as a value resolves to null.
		return (PostalObject) this.execute(e);
	}

}
