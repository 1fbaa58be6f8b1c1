/*
 * Sends a message to an object: the destination is resolved first, then the message, and the
 * destination's own class handles the pair through messageReceived.
 */
package postal.ast;

import postal.environment.PostalEnvironment;
import postal.objects.PostalObject;

public class SendNode extends ElementNode {

	private ElementNode message;
	private ElementNode dst;

	public SendNode(ElementNode dst, ElementNode m) {
		this.dst = dst;
		this.message = m;
	}

	@Override
	public PostalObject execute(PostalEnvironment e) {
		return this.resolve(e);
	}


	@Override
	public PostalObject resolve(PostalEnvironment e) {
		PostalObject resolvedDst = dst.resolve(e);
		// The receiving object itself is passed along, so its class can act on that object's
		// state.
		return resolvedDst.getPostalClass().messageReceived(resolvedDst, message.resolve(e));
		
	}
	
	@Override
	public String toString() {
		// Builds a debug text such as "[(Send Node) : dst message]" from both children's toString.
		String s="";
		
		s+="[(Send Node) : ";
		s+=dst.toString();
		s+=" ";
		s+=message.toString();
		s+="]";
		
		return s;
	}
}
