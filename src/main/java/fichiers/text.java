package fichiers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** Un fichier de texte lu ligne par ligne, a la maniere du type
 * <code>text</code> de Pascal : <code>reset</code> l'ouvre a sa
 * premiere ligne, <code>ioError</code> dit si l'ouverture a echoue. */

public class text {

private final String nom;
private BufferedReader lecteur;
private String ligne;       // reste de la ligne courante, null en fin de fichier
private int erreur;

public text (String nomFichier) {
  nom = nomFichier;
}

/** Ouvre le fichier en lecture a sa premiere ligne. */
public void reset () {
  // Closing first lets a second reset start again at the first line and releases the previous
  // reader.
  close ();
  try {
    lecteur = new BufferedReader (new FileReader (nom));
    erreur = 0;
    // The first line is read ahead, so eof() is already true for an empty file.
    readln ();
  }
  catch (IOException e) {
    // After a failed open, lecteur and ligne stay null, so eof() is true.
    erreur = 1;
  }
}

/** 0 si le dernier reset a ouvert le fichier. */
public int ioError () {return erreur;}

/**
 * Also true after close or after a failed reset.
 */
public boolean eof () {return ligne == null;}

/** Passe le reste de la ligne courante et va a la suivante. */
public void readln () {
  try {
    ligne = lecteur.readLine ();
  }
  catch (IOException e) {
    // A read error is treated as end of file.
    ligne = null;
  }
}

/** Rend le reste de la ligne courante et va a la suivante. */
public String readlnString () {
  String s = readString ();
  readln ();
  return s;
}

/** Rend le reste de la ligne courante et reste sur cette ligne. */
public String readString () {
  String s = ligne;
  // Marks the line as consumed, so a second readString gives "". At end of file the result stays
  // null.
  if (ligne != null) ligne = "";
  return s;
}

public void close () {
  try {
    if (lecteur != null) lecteur.close ();
  }
  catch (IOException e) { }
  lecteur = null;
  ligne = null;
}
} // text
