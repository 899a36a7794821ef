/*
 * JUnit 4 tests for FormatterHelpers, one method per helper, each calling the static method with
 * sample inputs and asserting the exact string or boolean result. There is no shared state or
 * setup, so the tests run in any order.
 */
package com.ixrilia.voltrack.core.utilities.tests;

import com.ixrilia.voltrack.core.utilities.FormatterHelpers;

import org.junit.Assert;
import org.junit.Test;

public class FormatterHelpersTest {

	@Test
	public void testGetHoursMinutesString() {

		// Under 60 minutes the hours part is still shown: 1 / 60 = 0 hours and 1 minute, giving "0
		// hr" plus " 1 min"; "hr" only gains an "s" when hours exceed 1.
		Assert.assertEquals("0 hr 1 min", FormatterHelpers
				.getHoursMinutesString(1L));

		Assert.assertEquals("0 hr 30 mins", FormatterHelpers
				.getHoursMinutesString(30L));

		// 60 gives 1 hour and 0 minutes, and a zero minute part is left out entirely.
		Assert.assertEquals("1 hr", FormatterHelpers.getHoursMinutesString(60L));

		Assert.assertEquals("1 hr 1 min", FormatterHelpers
				.getHoursMinutesString(61L));

		Assert.assertEquals("2 hrs", FormatterHelpers
				.getHoursMinutesString(120L));

		Assert.assertEquals("2 hrs 1 min", FormatterHelpers
				.getHoursMinutesString(121L));

		Assert.assertEquals("2 hrs 2 mins", FormatterHelpers
				.getHoursMinutesString(122L));
	}

	@Test
	public void testFormatDate() {

		// formatDate uses the default time zone and locale, so this expects a zone where this
		// instant falls on May 16 and English month names.
		Assert.assertEquals("May 16, 2007", FormatterHelpers.formatDate(1179326225319L));
	}

	@Test
	public void testIsValidCharacterCharString() {
		
		// Characters are compared with equalsIgnoreCase, so 'A' would also match "abc".
		Assert.assertTrue(FormatterHelpers.isValidCharacter('a', "abc"));
		Assert.assertTrue(FormatterHelpers.isValidCharacter('b', "abc"));
		Assert.assertFalse(FormatterHelpers.isValidCharacter('1', "abc"));
		
		Assert.assertTrue(FormatterHelpers.isValidCharacter('-', "()-"));
		
		Assert.assertTrue(FormatterHelpers.isValidCharacter('1', "124674328"));
		
		Assert.assertTrue(FormatterHelpers.isValidCharacter('?', "?.,<>;:'\"\\|{}][]"));
		// The literal's backslash escape puts one backslash into the set, which is the character
		// tested here.
		Assert.assertTrue(FormatterHelpers.isValidCharacter('\\', "?.,<>;:'\"\\|{}][]"));
		Assert.assertFalse(FormatterHelpers.isValidCharacter('a', "?.,<>;:'\"\\|{}][]"));
	}

	@Test
	public void testIsValidCharacterCharCharArray() {
		
		// Same checks with an explicit array; the String overload converts to this form via
		// toCharArray.
		Assert.assertTrue(FormatterHelpers.isValidCharacter('a', new char[] {'a', 'b', 'c'}));
		Assert.assertTrue(FormatterHelpers.isValidCharacter('b', new char[] {'a', 'b', 'c'}));
		Assert.assertFalse(FormatterHelpers.isValidCharacter('1', new char[] {'a', 'b', 'c'}));
		
		Assert.assertTrue(FormatterHelpers.isValidCharacter('-', new char[] {'(', ')', '-'}));
		
		Assert.assertTrue(FormatterHelpers.isValidCharacter('1', new char[] {'1', '2', '3'}));
	}

	@Test
	public void testFormatPhoneNumbers() {

		// Every non-digit is dropped wherever it sits, so separators and letters alike vanish.
		Assert.assertEquals("1231231234", FormatterHelpers
				.formatPhoneNumbers("123-123-1234", false));

		Assert.assertEquals("1231231234", FormatterHelpers
				.formatPhoneNumbers("(123) 123-1234", false));

		Assert.assertEquals("1231231234", FormatterHelpers
				.formatPhoneNumbers("1231231234", false));

		Assert.assertEquals("1231231234", FormatterHelpers
				.formatPhoneNumbers("abcdefg123asd123sadf1234", false));

		Assert.assertEquals("123", FormatterHelpers.formatPhoneNumbers("123",
				false));

		// With symbols, "(" goes before digit 0, ") " before digit 3 and "-" before digit 6:
		// 1231231234 becomes (123) 123-1234.
		Assert.assertEquals("(123) 123-1234", FormatterHelpers
				.formatPhoneNumbers("123-123-1234", true));

		Assert.assertEquals("(123) 123-1234", FormatterHelpers
				.formatPhoneNumbers("(123) 123-1234", true));

		Assert.assertEquals("(123) 123-1234", FormatterHelpers
				.formatPhoneNumbers("1231231234", true));

		Assert.assertEquals("(123) 123-1234", FormatterHelpers
				.formatPhoneNumbers("abcdefg123asd123sadf1234", true));

		// Symbols are only inserted when their index is reached: "123" gets "(" before index 0 but
		// stops at index 2, so no ")" follows.
		Assert.assertEquals("(123", FormatterHelpers
				.formatPhoneNumbers("123", true));
	}

	@Test
	public void testIsNumericChar() {

		Assert.assertTrue(FormatterHelpers.isNumeric('0'));
		Assert.assertTrue(FormatterHelpers.isNumeric('1'));
		Assert.assertTrue(FormatterHelpers.isNumeric('2'));
		Assert.assertTrue(FormatterHelpers.isNumeric('3'));
		Assert.assertTrue(FormatterHelpers.isNumeric('4'));
		Assert.assertTrue(FormatterHelpers.isNumeric('5'));
		Assert.assertTrue(FormatterHelpers.isNumeric('6'));
		Assert.assertTrue(FormatterHelpers.isNumeric('7'));
		Assert.assertTrue(FormatterHelpers.isNumeric('8'));
		Assert.assertTrue(FormatterHelpers.isNumeric('9'));

		Assert.assertFalse(FormatterHelpers.isNumeric('a'));
		Assert.assertFalse(FormatterHelpers.isNumeric('?'));
		Assert.assertFalse(FormatterHelpers.isNumeric('>'));
		Assert.assertFalse(FormatterHelpers.isNumeric('-'));
		Assert.assertFalse(FormatterHelpers.isNumeric('\\'));
	}

	@Test
	public void testIsNumericString() {

		Assert.assertTrue(FormatterHelpers.isNumeric("123"));
		Assert.assertTrue(FormatterHelpers.isNumeric("123456789"));
		Assert.assertTrue(FormatterHelpers.isNumeric("6"));

		// One non-digit anywhere makes the string fail, e.g. the 'g' in "13g34".
		Assert.assertFalse(FormatterHelpers.isNumeric("a"));
		Assert.assertFalse(FormatterHelpers.isNumeric("b1"));
		Assert.assertFalse(FormatterHelpers.isNumeric("13g34"));
		Assert.assertFalse(FormatterHelpers.isNumeric("fddaa"));
		Assert.assertFalse(FormatterHelpers.isNumeric("123dsf"));
	}

	@Test
	public void testIsValidWebAddress() {

		// The pattern (.+)\.(.+) is searched with find(), so any text with a character on each
		// side of some dot passes; scheme, path and trailing slash don't matter.
		Assert.assertTrue(FormatterHelpers
				.isValidWebAddress("http://www.samplehost.example"));

		Assert.assertTrue(FormatterHelpers
				.isValidWebAddress("http://www.samplehost.example/"));

		Assert.assertTrue(FormatterHelpers
				.isValidWebAddress("www.samplehost.example"));

		Assert.assertTrue(FormatterHelpers
				.isValidWebAddress("http://www.samplehost.example/default.aspx"));

		Assert.assertTrue(FormatterHelpers
				.isValidWebAddress("samplehost.example/"));

		Assert.assertTrue(FormatterHelpers
				.isValidWebAddress("samplehost.us.example"));

		Assert.assertTrue(FormatterHelpers
				.isValidWebAddress("www.samplehost.us.example"));

		Assert.assertFalse(FormatterHelpers
				.isValidWebAddress("samplehost"));

		Assert.assertFalse(FormatterHelpers
				.isValidWebAddress("http://samplehost"));
	}

	@Test
	public void testIsValidEmailAddressWithDotOrHyphen() {
		// [\w.-] lets the local part hold the dot in "jane.doe", and [\w-] lets the domain part
		// hold the hyphen in "mail-host".
		Assert.assertTrue(FormatterHelpers
				.isValidEmailAddress("jane.doe@mail-host.example"));
	}

	@Test
	public void testIsValidEmailAddress() {

		Assert.assertTrue(FormatterHelpers
				.isValidEmailAddress("support@samplehost.example"));

		Assert.assertTrue(FormatterHelpers
				.isValidEmailAddress("support@samplehost.example"));

		// Three domain labels: "samplehost." fills the second group, "stored" the third, and
		// ".example" one repeat of the optional last group.
		Assert.assertTrue(FormatterHelpers
				.isValidEmailAddress("support@samplehost.stored.example"));

		Assert.assertFalse(FormatterHelpers
				.isValidEmailAddress("support@samplehost"));

		Assert.assertFalse(FormatterHelpers
				.isValidEmailAddress("supportsamplehost.example"));

		Assert.assertFalse(FormatterHelpers
				.isValidEmailAddress("samplehost.example"));

		// Nothing follows "@", so the required "domain." part is absent.
		Assert.assertFalse(FormatterHelpers
				.isValidEmailAddress("support@"));

		Assert.assertFalse(FormatterHelpers
				.isValidEmailAddress("support@.com"));
	}
}
