package CalleRel;

public class MyParameters {
	
	 /**
	  * This is the same end-of-input marker as MyIO's FINISH, but MyIO keeps its own private copy.
	  */
	 static final String FINISH = "$";   // STRING cloturant un flux d'entrees

}
