/*
 * Tests strings against patterns passed in as text. The pattern is compiled anew on every call,
 * and a null input gives false before any compiling.
 */
package com.calvilin.consumer.utils;

import java.util.regex.Pattern;

/**
 * Input checks of the register and password screens.
 */
public final class RegexUtils {
	/** 4-16 letters, digits or underscores, starting with a letter */
	public static String USERNAME_REGEX = "[a-zA-Z][a-zA-Z0-9_]{3,15}";
	/**
	 * A second reference to the same string. Assigning either field later does not change the
	 * other.
	 */
	public static String usernameRegex = USERNAME_REGEX;
	/** punctuation and symbols other than the underscore */
	public static String specialCharRegex = "[\\p{P}\\p{S}&&[^_]]";

	/** true when the whole input matches */
	public static boolean matches(String input, String regex) {
		// For example, "ab1_" passes the username rule. "1abc" fails on its first character, and a
		// 17-character name fails on length.
		return input != null && Pattern.compile(regex).matcher(input).matches();
	}

	/** true when some part of the input matches */
	public static boolean containsMatch(String input, String regex) {
		// find succeeds on any substring, so "abc!" contains a special character, while "a_b" does
		// not.
		return input != null && Pattern.compile(regex).matcher(input).find();
	}
}
