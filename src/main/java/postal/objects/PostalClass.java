package postal.objects;

/**
 * Une classe Postal, donnee par l'appelant : ce que font ses objets
 * quand ils recoivent un message.
 */
public interface PostalClass {

	/**
	 * Also receives the creation message. Its return value is what a send yields.
	 */
	public PostalObject messageReceived(PostalObject receiver, PostalObject message);
}
