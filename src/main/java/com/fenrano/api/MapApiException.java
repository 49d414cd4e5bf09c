/*
 * A checked exception that only forwards an optional message and cause to Exception's
 * constructors.
 */
package com.fenrano.api;

public class MapApiException extends Exception{
	private static final long serialVersionUID = 1L;

	public MapApiException(){
		
	}

    public MapApiException(String message, Throwable cause) {
        super(message, cause);
    }
	
	public MapApiException(String msg){
		super(msg);
	}

	public MapApiException(Throwable cause) {
		super(cause);
	}

	
}
