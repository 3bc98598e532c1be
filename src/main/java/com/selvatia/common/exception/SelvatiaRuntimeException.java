package com.selvatia.common.exception;

/**
 * Unchecked wrapper for a checked failure, such as a reflective one, that the caller cannot recover.
 */
public class SelvatiaRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * 
	 * @param cause the failure being rethrown
	 */
	public SelvatiaRuntimeException(Throwable cause) {
		super(cause);
	}
}
