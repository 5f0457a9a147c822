package com.fenvetix.bobnote;

import java.security.SecureRandom;

/**
 * Makes the random keys that identify notes across backup and restore.
 */
public class KeyMaker {

	private static final String CHARACTERS =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * A key of length letters and digits.
	 */
	public static String getKey(int length) {
		StringBuilder key = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			key.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
		}
		return key.toString();
	}
}
