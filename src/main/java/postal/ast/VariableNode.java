package postal.ast;

import postal.environment.PostalEnvironment;
import postal.objects.PostalObject;

public class VariableNode extends ElementNode{

	/**
	 * Il peut y avoir soit une variable tout seul, soit un agrégat d'élèment
	 * tel qu'un objet suivi d'un Ident. 
	 */
	private String identifier;
	/**
	 * When element is null, the identifier is looked up in the current environment. Otherwise it
	 * is looked up in the environment of the object that element resolves to.
	 */
	private ElementNode element;
	
	public VariableNode(String identifier) {
		this.identifier = identifier;
	}
	
	public VariableNode(ElementNode e, String identifier) {
		this.identifier = identifier;
		this.element = e;
	}
	
	@Override
	public PostalObject resolve(PostalEnvironment e) {
		if(element == null)
			return e.getVariable(this.identifier);
		return element.resolve(e).getEnvironment().getVariable(this.identifier);
	}

	@Override
	public ElementNode execute(PostalEnvironment e) {
		return this.resolve(e);
	}

	@Override
	public String toString() {
		String s="";
		
		s+="[(Variable Node) : ";
		s+=this.identifier;
		// Only the identifier is shown; any element is left out.
		s+="]";
		return s;
	}

}
