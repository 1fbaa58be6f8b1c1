/*
 * Conditional statement node: it resolves its condition, requires a BooleanObject, then runs
 * either the body or the optional else sequence in the same environment.
 */
package postal.ast;

import postal.environment.PostalEnvironment;
import postal.exceptions.TypeException;
import postal.objects.BooleanObject;
import postal.objects.PostalObject;

public class IfNode extends PostalNode {

	ElementNode condition;
	SequenceNode body;
	SequenceNode elsebody;

	public IfNode(ElementNode e, SequenceNode s) {
		condition = e;
		body = s;

	}
	
	public IfNode(ElementNode e, SequenceNode s, SequenceNode selse) {
		condition = e;
		body = s;
		elsebody = selse;
		
	}

	@Override
	public ElementNode execute(PostalEnvironment e) {
		PostalObject o = condition.resolve(e);
		// Any non-boolean result, including null, is rejected before either branch runs.
		if (!(o instanceof BooleanObject)) {
			throw new TypeException("Error, the condition is not a boolean");
		}
		if (((BooleanObject) o).booleanValue()) {
			body.execute(e);
		}
		else  {
		// The two-argument constructor leaves elsebody null, so a false condition then runs
		// nothing.
		if(elsebody!=null) elsebody.execute(e);
		}
		return null;
	}
	
	

}
