/*
 * Unchecked error carrying a numeric code, 0 unless given or set later; RenovaceFunc uses it for
 * parse failures and unsuccessful response codes.
 */
package com.quararen.renovace2;

public class RenovaceException extends RuntimeException {


    private int code;


    private RenovaceException(){

    }

    public int getCode(){
        return code;
    }

    public RenovaceException(String message) {
        super(message);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public  RenovaceException (int code, String message) {
        super(message);
        this.code = code;
    }
}
