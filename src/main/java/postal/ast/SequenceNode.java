package postal.ast;

import java.util.ArrayList;
import java.util.List;

import postal.environment.PostalEnvironment;

public class SequenceNode extends PostalNode {

	private List<PostalNode> statements = new ArrayList<PostalNode>();

	public void add(PostalNode statement) {
		statements.add(statement);
	}

	/**
	 * Execute les instructions dans l'ordre ; un ReturnNode termine la
	 * sequence et donne sa valeur.
	 */
	@Override
	public ElementNode execute(PostalEnvironment e) {
		for (PostalNode statement : statements) {
			// A ReturnNode ends the loop, and statements after it never run.
			if (statement instanceof ReturnNode) {
				return ((ReturnNode) statement).execute(e);
			}
			statement.execute(e);
		}
		// Reached only when no ReturnNode was met, so callers that cast the result get null.
		return null;
	}
}
