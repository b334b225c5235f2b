package com.norvozo.freeup.space.turbo.speed.gamebooster.common;

/**
 * Defines commonly used constants
 */
public class Constants {

	/**
	 * Error codes used in the application which
	 * are different from HTTP codes
	 */
	public static int ERROR_GENERIC = -9999;
	/**
	 * Application error codes are all negative so they can never collide with the positive HTTP
	 * status codes below.
	 */
	public static int ERROR_PARSE = -9995;
	public static int ERROR_NO_NETWORK = -9997;
	public static int ERROR_TIMEOUT = -9996;

	public static int DEFAULT_ERROR = ERROR_GENERIC;
	/**
	 * Instance field rather than static, so each instance or subclass carries its own copy.
	 */
	public int timeoutCode = ERROR_TIMEOUT;

	/**
	 * HTTP status codes used in the application
	 */
	public static int HTTP_OK = 200;
	public static int HTTP_UNAUTHORIZED = 401;
	public static int HTTP_NOT_FOUND = 404;
}
