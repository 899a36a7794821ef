package com.ixrilia.voltrack.core.utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatterHelpers {

	public static final String DEFAULT_SELECT_ONE_ITEM = "-- Select One --";

	/**
	 * This will generate a hours and minute string of a passed in minute value.
	 * 
	 * @param totalMinutes
	 *            the value you wish to return as a hours and minutes string.
	 * @return the hours/minute string.
	 */
	public static String getHoursMinutesString(long totalMinutes) {

		// Integer division truncates toward zero, so 61 gives 1 hour and 1 minute; for a negative
		// total the abs makes hours positive while minutes keeps the sign.
		long hours = Math.abs(totalMinutes / 60L);

		long minutes = totalMinutes - (hours * 60L);

		String s = hours + " hr";
		// Plural only above one, so 60 gives "1 hr" and 120 gives "2 hrs"; zero hours still prints
		// "0 hr".
		s += hours > 1L ? "s" : "";

		// A whole number of hours prints no minute part, so 120 gives "2 hrs" rather than "2 hrs 0
		// mins".
		if (minutes > 0L) {
			s += " " + minutes + " min";
			s += minutes > 1L ? "s" : "";
		}

		return s;
	}

	/**
	 * This method will take a long value and return a 'MMM dd, yyyy' formatted date
	 * string.
	 * 
	 * @param date
	 *            the value you wish to convert to a date string.
	 * @return a string of form 'MMM dd, yyyy'.
	 */
	public static String formatDate(long date) {
		// A new formatter per call, using the default locale and time zone, so month names and the
		// calendar day depend on the running machine.
		SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy");
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		return df.format(c.getTime());
	}

	/**
	 * This method will validate if a character is a character within a character
	 * list.
	 * 
	 * @param c
	 *            the character you wish to check for valid membership.
	 * @param validationSet
	 *            the string of characters you wish to compare against.
	 * @return true if the character is contained within the string list, else false.
	 * @see FormatterHelpers#isValidCharacter(char, char[])
	 */
	public static boolean isValidCharacter(char c, String validationSet) {
		return isValidCharacter(c, validationSet.toCharArray());
	}

	/**
	 * This method will validate if a character is a character within a character
	 * list.
	 * 
	 * @param c
	 *            the character you wish to check for valid membership.
	 * @param validationSet
	 *            the character array of valid characters you wish to compare
	 *            against.
	 * @return true if the character is contained within the char array, else false.
	 */
	public static boolean isValidCharacter(char c, char[] validationSet) {

		for (char vchar : validationSet) {

			// The comparison ignores case, so 'A' matches a set containing 'a'.
			if (String.valueOf(vchar).equalsIgnoreCase(String.valueOf(c))) {

				return true;
			}
		}

		return false;
	}

	/**
	 * This method will take a string and return a list of only numeric characters
	 * (0-9).
	 * 
	 * @param phoneNumber
	 *            the string you wish to extract numeric characters from.
	 * @param includeSymbols
	 *            if true, a formatted string with parentheis and space symbols will
	 *            be returned in the format '(###) ###-####', else the raw numeric
	 *            string will be returned.
	 * @return the formatted phone number.
	 */
	public static String formatPhoneNumbers(String phoneNumber, boolean includeSymbols) {

		String numbers = "";

		// Every character that is not 0-9 is dropped, so "(123) 123-1234" and "abc123..." reduce
		// to the same digits.
		for (char c : phoneNumber.toCharArray()) {

			if (FormatterHelpers.isNumeric(c)) {

				numbers += c;
			}
		}

		if (includeSymbols) {

			StringBuilder formattedNumber = new StringBuilder();

			// Separators are placed by digit position: "(" before the first, ") " before the
			// fourth, "-" before the seventh; shorter input stops early, so "123" gives "(123" and
			// digits past ten are appended without further symbols.
			for (int index = 0; index < numbers.length(); index++) {

				switch (index) {

				case 0:
					formattedNumber.append("(");
					break;

				case 3:
					formattedNumber.append(") ");
					break;

				case 6:
					formattedNumber.append("-");
					break;

				default:
					break;
				}

				formattedNumber.append(numbers.charAt(index));
			}

			return formattedNumber.toString();
		}

		return numbers;
	}

	/**
	 * This method will test a single character if it is a numeric
	 * representation.
	 * 
	 * @param c
	 *            the character to test.
	 * @return true if the character is numeric (0-9), else false.
	 */
	public static final boolean isNumeric(char c) {
		return isNumeric(String.valueOf(c));
	}

	/**
	 * This method will test an entire string if each of its characters are numeric
	 * representations.
	 * 
	 * @param s
	 *            the string to test.
	 * @return true if all the characters are numeric(0-9), else false.
	 */
	public static final boolean isNumeric(String s) {

		// An empty string has no characters to reject and so counts as numeric.
		for (char c : s.toCharArray()) {

			// Only ASCII 0-9 pass; other Unicode digits and signs are rejected.
			if (c < '0' || c > '9') {

				return false;
			}
		}

		return true;
	}

	/**
	 * This method will validate if the passed in string is in the form of
	 * '.something' i.e. contains some kind of web address or link.
	 * 
	 * @param address
	 *            the string containing the possible web address.
	 * @return true if the string is in the form '.something'.
	 */
	public static boolean isValidWebAddress(String address) {

		// Any dot with at least one character on each side is enough, and find() searches anywhere
		// in the string, so "samplehost" fails but "a.b" passes.
		String regExpr = "(.+)\\.(.+)";
		Pattern pattern = Pattern.compile(regExpr, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(address);

		if (!matcher.find()) {

			return false;
		}

		return true;
	}

	/**
	 * This method will validate if the passed in string is in the form of
	 * 'name@domain.ext'
	 * 
	 * @param address
	 *            the string containing the possible email address.
	 * @return true if the string is in the form 'name@domain.ext', else
	 *         false.
	 */
	public static boolean isValidEmailAddress(String address) {

		// matches() requires the whole string to fit: word characters, dots or hyphens, "@", a
		// domain part, a dot, a domain part, and any more ".part"s, each part of word characters
		// or hyphens; so "support@samplehost" and "support@.com" fail.
		String regExpr = "([\\w.-]+)@([\\w-]+\\.)([\\w-]+)(\\.[\\w-]+)*";
		Pattern pattern = Pattern.compile(regExpr);
		Matcher matcher = pattern.matcher(address);
		return matcher.matches();
	}
}
