package postal.ast;

import postal.environment.PostalEnvironment;
import postal.objects.PostalObject;

public class ReturnNode extends ElementNode {

	
	ElementNode elem;
	
	public ReturnNode(ElementNode elem) {
		this.elem = elem;
	}

	
	public ElementNode execute(PostalEnvironment e) {
		ElementNode en = elem.resolve(e);
		return en;
		
	}
	
	@Override
	public PostalObject resolve(PostalEnvironment e) {
		PostalObject po = elem.resolve(e);
		return po;
	}

}
