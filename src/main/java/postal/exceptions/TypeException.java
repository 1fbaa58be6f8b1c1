/*
 * Unchecked error raised during Postal evaluation, such as for an unknown class name.
 */
package postal.exceptions;

public class TypeException extends RuntimeException {

	public TypeException(String message) {
		super(message);
	}
}
