/*
 * A Postal value holding one boolean, built with a null class.
 */
package postal.objects;

public class BooleanObject extends PostalObject {

	private boolean value;

	public BooleanObject(boolean value) {
		super(null);
		this.value = value;
	}

	public boolean booleanValue() {
		return value;
	}
}
