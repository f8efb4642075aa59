package com.soldevel.photoeffects;

/**
 * Thrown by ConnectionUtil when a request fails.
 */
public class CustomException extends Exception {

	/**
	 * getMessage() then returns cause.toString(), as Exception(Throwable) does.
	 */
	public CustomException(Throwable cause) {
		super(cause);
	}
}
