package slip.grammars;

/**
   Exception levee lorsqu'on interroge un objet donne qui a oublie
   d'implementer des methodes requises par l'instance de `Grammar' qui
   a cree cet objet.
*/
public class NotImplementedStuffException extends Exception {}
