/*
 * Holds a Postal program's variables and its named classes in two hash maps, and creates objects
 * of a registered class. Setting a name again replaces its value, and an unset name reads as null.
 */
package postal.environment;

import java.util.HashMap;
import java.util.Map;

import postal.exceptions.TypeException;
import postal.objects.PostalClass;
import postal.objects.PostalObject;

public class PostalEnvironment {

	private Map<String, PostalObject> variables = new HashMap<String, PostalObject>();
	private Map<String, PostalClass> classes = new HashMap<String, PostalClass>();

	public void setVariable(String identifier, PostalObject value) {
		variables.put(identifier, value);
	}

	public PostalObject getVariable(String identifier) {
		return variables.get(identifier);
	}

	public void addClass(String className, PostalClass postalClass) {
		classes.put(className, postalClass);
	}

	/**
	 * Cree un objet de la classe nommee et lui remet son message de creation.
	 */
	public PostalObject newObject(String className, PostalObject message) {
		PostalClass postalClass = classes.get(className);
		if (postalClass == null) {
			throw new TypeException("Error, unknown class " + className);
		}
		PostalObject o = new PostalObject(postalClass);
		// The class sees the creation message before the object is returned, so it can set initial
		// attributes; its reply is discarded.
		postalClass.messageReceived(o, message);
		return o;
	}
}
