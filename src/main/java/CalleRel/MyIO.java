package CalleRel;

import java.io.BufferedReader;
import java.io.InputStreamReader;

//
//  Jeu de primitives pour lecture clavier / écriture écran
//     

public final class MyIO {
	
	//  CODES RETOURS :
	
	public static final int OK   = 0;     //    Une STRING a été lue
	public static final int NOP  = 1;     //    Aucune lecture avec GetNewLine est encore accomplie
	public static final int EOS  = 2;     //    Plus rien à lire (fin)
	public static final int FE   = 3;     //    Erreur lors d'une conversion str ---> nb
	
	private static final String FINISH = "$"; // STRING cloturant un flux d'entrees
	private static final String EmptyLine = "";
	
	//  V A R I A B L E S   G L O B A L E S :
	
	private static String LastlyReadLine = "";
	private static boolean NoPreviousItem = true;
	private static int ReturnCode = NOP;
										             
	/**
	 * A one-character buffer keeps read-ahead from System.in to a minimum, so this reader takes
	 * little more than the current line.
	 */
	private static BufferedReader in = new BufferedReader(new InputStreamReader(System.in), 1);
	

	//  PRIMITIVES "LECTURE"
	
	public static void GetNewLine() {        //       GetNewLine()   
		
		NoPreviousItem = false;
		try { 
			ReturnCode = OK;
			LastlyReadLine = in.readLine();       //     une STRING de plus a ete lue
			
			// A line holding just the FINISH marker counts as end of input, the same as a real end
			// of stream.
			if( LastlyReadLine.equals(FINISH)) LastlyReadLine = null;  // STOP
		}
		catch (Throwable reason ) {
				
			// Any failure while reading also counts as end of input.
			LastlyReadLine = null; 
			
		}
		// After end of input the stored line becomes empty rather than null, so later parsing and
		// GetString never see null.
		if (LastlyReadLine == null) {       //    STRING de plus ne peut pas etre lue
			ReturnCode = EOS;
			LastlyReadLine = EmptyLine;
		}
	
	}
	
	/**
	 * Isint and Isfloat only test the stored line; they leave ReturnCode unchanged.
	 */
	public static boolean Isint() {        //      Isint()
		try { 
			  Integer.parseInt(LastlyReadLine); 
			  return true;
		}
		catch (Throwable reason) {
			  return false;
		}	  
	}
	
	public static boolean Isfloat() {     // Isfloat() 
		try {
			Float.valueOf(LastlyReadLine);
			return true;
		}
		catch (Throwable reason) {
			return false;
		}
	} 
	       
	public static boolean IsString() {    //    IsString()
		// True only while the last read succeeded and no conversion or GetString call has set FE
		// since.
		return   ReturnCode == OK; 
	}
	
	public static boolean IsEOS() {
		return ReturnCode == EOS ; 
	}
	
	public static int Getint() {        //      Getint()
		try {
			return Integer.parseInt(LastlyReadLine);
		}
		catch (Throwable reason) {
			// A failed parse sets FE, which lasts until the next GetNewLine, and yields 0.
			ReturnCode = FE;
			return 0;
		}
	}
	
	public static float Getfloat() {            //    Getfloat()
		try {
			return Float.valueOf(LastlyReadLine);
		}
		catch (Throwable reason) {
			ReturnCode = FE;
			// A failed parse sets FE and yields 237.0.
			return 237f;
		}
		
	}
	
	public static String GetString() {       //       GetString()
		
		// Calling this before any GetNewLine, or after end of input, reports FE but still returns
		// the stored line ("" after end of input).
		if(( ReturnCode == NOP) || (ReturnCode == EOS)) ReturnCode = FE;
		return LastlyReadLine;	  
	// FE, si il n'y pas de "GetNewLine() OK" auparavant
	// OK, sinon
	}
	
	public static String ReadString() {       //       ReadString()
		     GetNewLine();
		     // Any code other than OK gives a fixed fallback value instead of the line.
		     if (ReturnCode == OK) return GetString();
		   	 else                  return "b212";
		     }	
	
	public static int Readint() {             //       Readint()
	     GetNewLine();
	     if (ReturnCode == OK) return Getint();
	   	 else                  return -237;	
		} 
	
	public static float Readfloat() {         //       Readfloat()
	     GetNewLine();
	     if (ReturnCode == OK) return Getfloat();
	   	 else                  return 724f;	
		} 
	
	// accesseur!
	
	public static int ReturnCode() {
		return ReturnCode;
	}
	
	//  PRIMITIVE "ECRITURE"

	public static void Write(String u)  {
        System.out.println(u);       // Write(chaine de caracteres)
        System.out.flush();        
    }   
                                                                
	public static void Write(int u)  {
        System.out.println(u);      // Write(i1)
        System.out.flush();        
    }   
                                                                
	public static void Write(float u)  {
        System.out.println(u);    // Write(x1)
        System.out.flush();        
    }   
     
}
