import static CalleRel.MyIO.*;

public class TestMyIO {
	
    /**
     * Interactive check of MyIO: type the lines the labels ask for, in order. Printed codes are 0
     * for OK, 2 for EOS and 3 for FE.
     */
    public static void main(String[] args) {
    	
    	//   T E S T    G e t N e w L i n e ( ) ,   G e t s t r i n g ( ) ,   R e a d s t r i n g ( )
    	
      	Write("GetNewLine(); OK");
      	GetNewLine();
      	Write(ReturnCode());
     	Write("GetNewLine(); KO");
      	GetNewLine();
     	Write(ReturnCode());
    	Write("GetNewLine(); un entier");
     	GetNewLine();
      	Write(ReturnCode());
      	
      //  T E S T    I s i n t ( ) ,   G e t i n t ( ) ,   R e a d i n t ( )
      	
      	Write("Isint()");
      	if(Isint())  Write("true"); else  Write("false");
      	
      	Write("Getint(); cet entier");
      	Write(Getint());
      	Write(ReturnCode());
      	
      	Write("GetNewLine(); pas un entier");
      	GetNewLine();
      	Write(ReturnCode());	
     	
      	Write("Isint()");
      	if(Isint())  Write("true"); else  Write("false");
      	
      	Write("Getint() est indetermine :");
      	// After a failed parse, Getint prints 0 and the code that follows is 3.
      	Write(Getint());
      	Write(ReturnCode());
      	
      	Write("GetNewLine(); un flottant");
      	GetNewLine();
      	Write(ReturnCode());	
      	Write("Isfloat()");
      	if(Isfloat())  Write("true"); else  Write("false");
      	Write("Getfloat(); ce flottant");
      	Write(Getfloat());
      	Write(ReturnCode());
      	
      	//  T E S T    I s f l o a t ( ) ,   G e t f l o a t ( ) ,   R E a d f l o a t ( )
      	
      	Write("GetNewLine(); pas un flottant");
      	GetNewLine();
      	Write(ReturnCode());	
      	Write("Isfloat()");
      	if(Isfloat())  Write("true"); else  Write("false");
      	Write("Getfloat() est indetermine :");
      	// After a failed parse, Getfloat prints 237.0 and the code that follows is 3.
      	Write(Getfloat());
      	Write(ReturnCode());	
      	
      	Write("GetNewLine(); un string");
      	GetNewLine();
      	Write(ReturnCode());	
      	Write("IsString()");
      	if(IsString()) Write("true"); else  Write("false");
      	Write("GetString(); ce string");
      	Write(GetString());
      	Write(ReturnCode());	
      	
      	Write("GetNewLine(); FINISH ");
       	// Typing "$" here gives code 2. GetString then returns "" and turns the code into 3.
       	GetNewLine();
      	Write(ReturnCode());	
      	Write("IsString()");
      	if(IsString())  Write("true"); else  Write("false");
      	Write("GetString() est indetermine :");
      	Write(GetString());
      	Write(ReturnCode());	
      	
      	//  T E S T    R e a d i n t ( )
 
      	Write("Readint(); un entier");
      	int k;
      	k=Readint();
      	Write(ReturnCode());
      	Write("cet entier");
      	Write(k);
      	
      	Write("Readint(); pas un entier, FINISH");
      	// A non-integer line gives 0 with code 3. "$" or end of input gives -237 with code 2.
      	k=Readint();
      	Write(ReturnCode());
      	Write("valeur indeterminee :");
      	Write(k);
      	
      	Write("Readint(); FINISH");
      	k=Readint();
      	Write(ReturnCode());
      	Write("valeur indeterminee :");
      	Write(k);
      	
      	//  T E S T    R e a d f l o a t ( )
      	
      	Write("Readfloat(); un flottant");
      	float k1;
      	k1=Readfloat();
      	Write(ReturnCode());
      	Write("ce flottant");
      	Write(k1);
      	
      	Write("Readfloat(); pas un flottant, pas FINISH");
      	k1=Readfloat();
      	Write(ReturnCode());
      	Write("valeur indeterminee :");
      	Write(k1);
      	
      	Write("Readfloat(); pas FINISH");
      	// At end of input Readfloat returns 724.0 with code 2.
      	k1=Readfloat();
      	Write(ReturnCode());
      	Write("valeur indeterminee :");
      	Write(k1);
      	
      	//  T E S T    R e a d S t r i n g ( ) 

      	
      	Write("ReadString(); un string");
      	String k2;
      	k2=ReadString();
      	Write(ReturnCode());
      	Write("ce string");
      	Write(k2);
      	
      	Write("ReadString(); pas un string");
      	// At end of input ReadString returns "b212" with code 2.
      	k2=ReadString();
      	Write(ReturnCode());
      	Write("valeur indeterminee :");
      	Write(k2);
    }  
}
