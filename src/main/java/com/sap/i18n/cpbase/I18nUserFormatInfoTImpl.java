/*
 * Exercises I18nUserFormatInfo through the verify and printLogln helpers inherited from
 * SerializableObjectTImpl, covering key legality checks, construction, setters,
 * equals/hashCode/toString agreement and Java serialization. testMain is the entry point and runs
 * each test group in a fixed sequence between a begin and an end log line, then calls the
 * inherited checkSerialization. Each group passes literal inputs and expected results to a small
 * helper, which computes one boolean and hands it to verify with a message and a test name. The
 * expected values show the normalization the tests require: date defaults to "6", time to "0" and
 * number to a blank, with "", "%20" and lowercase number keys mapped to their canonical form.
 */
package com.sap.i18n.cpbase;

import com.sap.i18n.calendar.SAPCalendar;
import com.sap.i18n.verify.intf.VerifyIntf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

/**
 * Unit Test for class I18nUserFormatInfo
 *
 */

public class I18nUserFormatInfoTImpl extends SerializableObjectTImpl {

  /**
   * Constructor.
   *
   * @param oVerify Handle to verification object
   */
  public I18nUserFormatInfoTImpl(final VerifyIntf oVerify) {
    // Stores the verification handle in the inherited m_oVerify field, so it is set before
    // testMain or any other test method runs.
    m_oVerify = oVerify;
  }

  public void testMain() {

    printLogln("I18nUserFormatInfo test begin");

    testIsLegalDateFormatKey();

    testIsLegalTimeFormatKey();

    testIsLegalNumberFormatKey();

    testCreateFromValues();

    testChangeFormatSettings();

    testIsEqualStringAndHashcode();

    testCalendarType();

    testSerialization();
    printLogln("I18nUserFormatInfo test end");
    // Runs after the end log line, so output from the inherited serialization check appears after
    // the rest of this test's log.
    checkSerialization(new I18nUserFormatInfo("1", "0", " "));
  }


  /**
   * Check if CalendarType enum works fine
   */
  private void testCalendarType() {
    // Turns each constant into a string and back through valueOf, then checks identity with ==,
    // which is enough because enum constants are singletons. This relies on toString returning the
    // constant name; if it returned anything else, valueOf would throw IllegalArgumentException
    // instead of failing the verify.
    for (int i = 0; i < SAPCalendar.CalendarType.values().length; i++) {
      verify(SAPCalendar.CalendarType.valueOf(SAPCalendar.CalendarType.values()[i].toString()) == SAPCalendar.CalendarType.values()[i],
             "test enum CalendarType",
             "testCalendarType");
    }


  }

  /**
   * Check if isLegalDateFormatKey verifies correctly
   */
  private void testIsLegalDateFormatKey() {
    // Legal date keys are "1" to "9" and uppercase "A" to "C". "0", blank, "D" and lowercase
    // letters must be rejected, so date keys are case sensitive, unlike number keys.
    verifyIsLegalDateFormatKey("1", "legal Date key 1");
    verifyIsLegalDateFormatKey("2", "legal Date key 2");
    verifyIsLegalDateFormatKey("3", "legal Date key 3");
    verifyIsLegalDateFormatKey("4", "legal Date key 4");
    verifyIsLegalDateFormatKey("5", "legal Date key 5");
    verifyIsLegalDateFormatKey("6", "legal Date key 6");
    verifyIsLegalDateFormatKey("7", "legal Date key 7");
    verifyIsLegalDateFormatKey("8", "legal Date key 8");
    verifyIsLegalDateFormatKey("9", "legal Date key 9");
    verifyIsLegalDateFormatKey("A", "legal Date key A");
    verifyIsLegalDateFormatKey("B", "legal Date key B");
    verifyIsLegalDateFormatKey("C", "legal Date key C");
    verifyIsLegalDateFormatKeyFalse("0", "illegal Date key 0");
    verifyIsLegalDateFormatKeyFalse(" ", "illegal Date key  <blank>");
    verifyIsLegalDateFormatKeyFalse("D", "illegal Date key D");
    verifyIsLegalDateFormatKeyFalse("a", "illegal Date key a");
    verifyIsLegalDateFormatKeyFalse("b", "illegal Date key b");
    verifyIsLegalDateFormatKeyFalse("c", "illegal Date key c");

  }

  /**
   * Passes only when the static check accepts the key; the message carries the key so a failure in
   * the log shows which input was wrong.
   */
  private void verifyIsLegalDateFormatKey(final String dateFormatKey, final String sTestName) {

    verify(
      I18nUserFormatInfo.isLegalDateFormatKey(dateFormatKey), "dateFormatKey: " + dateFormatKey,
      sTestName);
  }

  /**
   * Negated form of the helper above: passes only when the key is rejected.
   */
  private void verifyIsLegalDateFormatKeyFalse(final String dateFormatKey, final String sTestName) {

    verify(
      !(I18nUserFormatInfo.isLegalDateFormatKey(dateFormatKey)), "dateFormatKey: " + dateFormatKey,
      sTestName);
  }

  /**
   * Check if isLegalTimeFormatKey verifies correctly
   */
  private void testIsLegalTimeFormatKey() {
    // Legal time keys are exactly "0" to "4". Blank, "5" and letters in either case are rejected,
    // so "0" is legal here even though it is illegal as a date key.
    verifyIsLegalTimeFormatKey("0", "legal Time key 0");
    verifyIsLegalTimeFormatKey("1", "legal Time key 1");
    verifyIsLegalTimeFormatKey("2", "legal Time key 2");
    verifyIsLegalTimeFormatKey("3", "legal Time key 3");
    verifyIsLegalTimeFormatKey("4", "legal Time key 4");
    verifyIsLegalTimeFormatKeyFalse(" ", "illegal Time key  <blank>");
    verifyIsLegalTimeFormatKeyFalse("5", "illegal Time key 5");
    verifyIsLegalTimeFormatKeyFalse("A", "illegal Time key A");
    verifyIsLegalTimeFormatKeyFalse("B", "illegal Time key B");
    verifyIsLegalTimeFormatKeyFalse("C", "illegal Time key C");
    verifyIsLegalTimeFormatKeyFalse("a", "illegal Time key a");
    verifyIsLegalTimeFormatKeyFalse("b", "illegal Time key b");
    verifyIsLegalTimeFormatKeyFalse("c", "illegal Time key c");

  }

  private void verifyIsLegalTimeFormatKey(final String timeFormatKey, final String sTestName) {
    verify(
      I18nUserFormatInfo.isLegalTimeFormatKey(timeFormatKey), "timeFormatKey: " + timeFormatKey,
      sTestName);
  }

  private void verifyIsLegalTimeFormatKeyFalse(final String timeFormatKey, final String sTestName) {

    verify(
      !(I18nUserFormatInfo.isLegalTimeFormatKey(timeFormatKey)), "timeFormatKey: " + timeFormatKey,
      sTestName);
  }

  /**
   * Check if isLegalNumberFormatKey verifies correctly
   */
  private void testIsLegalNumberFormatKey() {
    // Blank, "X" and "Y" are legal number keys, and so are the aliases "", "%20" and lowercase
    // "x"/"y", which construction later maps to blank, blank, "X" and "Y".
    verifyIsLegalNumberFormatKey(" ", "legal Number key  <blank>");
    verifyIsLegalNumberFormatKey("X", "legal Number key X");
    verifyIsLegalNumberFormatKey("Y", "legal Number key Y");
    verifyIsLegalNumberFormatKey("", "Number key <empty string> is identified with <blank>");
    verifyIsLegalNumberFormatKey("%20", "Number key <blank> escaped to %20");
    verifyIsLegalNumberFormatKey("x", "Number key x lower case (to be identified with X)");
    verifyIsLegalNumberFormatKey("y", "Number key y lower case (to be identified with Y)");
    verifyIsLegalNumberFormatKeyFalse("0", "illegal Number key 0");
    verifyIsLegalNumberFormatKeyFalse("1", "illegal Number key 1");
    verifyIsLegalNumberFormatKeyFalse("2", "illegal Number key 2");
    verifyIsLegalNumberFormatKeyFalse("3", "illegal Number key 3");
    verifyIsLegalNumberFormatKeyFalse("A", "illegal Number key A");
    verifyIsLegalNumberFormatKeyFalse("B", "illegal Number key B");
    verifyIsLegalNumberFormatKeyFalse("C", "illegal Number key C");

  }

  private void verifyIsLegalNumberFormatKey(final String numberFormatKey, final String sTestName) {

    verify(
      I18nUserFormatInfo.isLegalNumberFormatKey(numberFormatKey), "numberFormatKey: "
        + numberFormatKey, sTestName);
  }

  private void verifyIsLegalNumberFormatKeyFalse(final String numberFormatKey, final String sTestName) {

    verify(
      !(I18nUserFormatInfo.isLegalNumberFormatKey(numberFormatKey)), "numberFormatKey: "
        + numberFormatKey, sTestName);
  }

  /**
   * Check if Create verifies correctly
   */
  private void testCreateFromValues() {

    // Each row gives an input and its expected stored value for date, time and number. For
    // example, the second row passes "" as the number key and expects " " back. The last two rows
    // show that illegal inputs ("0" date, " " time, "0" number) and nulls both fall back to date
    // "6", time "0" and number " ".
    verifyCreateFromValues("1", "1", "0", "0", " ", " ", "Date 1, Time 0, Number blank");
    verifyCreateFromValues("2", "2", "1", "1", "", " ", "Date 2, Time 1, Number empty string");
    verifyCreateFromValues("3", "3", "2", "2", "%20", " ", "Date 3, Time 2, Number %20 (escaped blank)");
    verifyCreateFromValues("4", "4", "3", "3", "x", "X", "Date 4, Time 3, Number x lower case");
    verifyCreateFromValues("5", "5", "4", "4", "y", "Y", "Date 5, Time 4, Number y lower case");
    verifyCreateFromValues("0", "6", " ", "0", "0", " ", "illegal values, defaults shall be used");
    verifyCreateFromValues(null, "6", null, "0", null, " ", "null values, defaults shall be used");

  }

  private void verifyCreateFromValues(final String sDateFormat, final String sDateFormatExpected, final String sTimeFormat,
    final String sTimeFormatExpected, final String sNumberFormat, final String sNumberFormatExpected, final String sTestName) {

    // Getter results are compared with equals, so a getter that returned null would throw
    // NullPointerException here instead of failing the verify.
    I18nUserFormatInfo info = new I18nUserFormatInfo(sDateFormat, sTimeFormat, sNumberFormat);

    verify(info.getDateFormatKey().equals(sDateFormatExpected), " DateFormat transferred " + sDateFormat
      + " DateFormat stored " + info.getDateFormatKey() + " (" + sDateFormatExpected + ")", sTestName);
    verify(info.getTimeFormatKey().equals(sTimeFormatExpected), " TimeFormat '" + sTimeFormat
      + "' TimeFormat stored '" + info.getTimeFormatKey() + "' (Expected: " + sTimeFormatExpected + ")", sTestName);
    verify(info.getNumberFormatKey().equals(sNumberFormatExpected), " NumberFormat " + sNumberFormat
      + " NumberFormat stored " + info.getNumberFormatKey() + " (" + sNumberFormatExpected + ")", sTestName);
  }

  /**
   * Check if changing format verifies correctly
   */
  private void testChangeFormatSettings() {
    // Each case starts from a different object and applies the setters, which must normalize the
    // same way the constructor does. For example, "y" is stored as "Y", and "" or "%20" is stored
    // as " ".
    verifyChangeFormatSettings(new I18nUserFormatInfo("3", "2", "X"), "1", "1", "Y",
      "1", "1", "Y", "change D3 T2 NX  to D1 T1 NY");
    verifyChangeFormatSettings(new I18nUserFormatInfo("3", "2", " "), "1", "0", "X", "1",
      "0", "X", "change D3 T2 N  to D1 T0 NX");
    verifyChangeFormatSettings(new I18nUserFormatInfo("1", "1", "Y"), "3", "2", " ", "3",
      "2", " ", "change D1 T1 NY to D3 T2 N<blank> ");
    verifyChangeFormatSettings(new I18nUserFormatInfo("2", "3", "X"), "4", "4", "", "4", "4",
      " ", "change D2 T3 NX to D4 T4 N<empty string>");
    verifyChangeFormatSettings(new I18nUserFormatInfo("7", "0", "X"), "6", "1", "y", "6",
      "1", "Y", "change D7 T0 NX  to D6 T1 Ny");
    verifyChangeFormatSettings(new I18nUserFormatInfo("3", "2", " "), "5", "4", "x", "5",
      "4", "X", "change D3 T2 N  to D5 T4 Nx");
    verifyChangeFormatSettings(new I18nUserFormatInfo("1", "1", "Y"), "3", "2", "%20", "3",
      "2", " ", "change D1 T1 NY to D3 T2 N%20 ");

  }

  /**
   * Sets date, time and number in that order, then checks each getter against its expected value;
   * the message shows both the value passed in and the value expected.
   */
  private void verifyChangeFormatSettings(I18nUserFormatInfo info, final String sDateFormat, final String sTimeFormat, final String sNumberFormat,
    final String sDateFormatExpected, String sTimeFormatExpected, String sNumberFormatExpected, final String sTestName) {
    info.setDateFormatKey(sDateFormat);
    info.setTimeFormatKey(sTimeFormat);
    info.setNumberFormatKey(sNumberFormat);

    verify(info.getDateFormatKey().equals(sDateFormatExpected), " DateFormat " + sDateFormat + " (" + sDateFormatExpected + ")", sTestName);
    verify(info.getTimeFormatKey().equals(sTimeFormatExpected), " TimeFormat " + sTimeFormat + " (" + sTimeFormatExpected + ")", sTestName);
    verify(info.getNumberFormatKey().equals(sNumberFormatExpected), " NumberFormat " + sNumberFormat + " (" + sNumberFormatExpected + ")",
      sTestName);
  }

  /**
   * Check if IsEqualStringAndHashcode verifies correctly
   */
  private void testIsEqualStringAndHashcode() {
    // Built from three nulls, so it holds the fallback keys. It must therefore equal an explicit
    // D6 T0 N object, and the check runs in both directions to test symmetry.
    I18nUserFormatInfo defaultSettings = new I18nUserFormatInfo(null, null, null);
    Locale someLocale = new Locale("de", "DE");

    I18nUserFormatInfo userSettings1 = new I18nUserFormatInfo("1", "0", " ");
    I18nUserFormatInfo userSettings2 = new I18nUserFormatInfo("1", "0", " ");
    verifyIsEqual(userSettings1, userSettings2, true, "D1 T0 N");

    userSettings1 = new I18nUserFormatInfo("2", "3", "X");
    userSettings2 = new I18nUserFormatInfo("1", "0", " ");
    verifyIsEqual(userSettings1, userSettings2, false, "D2 T3 NX and D1 T0 N");

    userSettings2 = new I18nUserFormatInfo("6", "0", " ");
    verifyIsEqual(defaultSettings, userSettings2, true, "default settings and D6 T0 N");
    verifyIsEqual(userSettings2, defaultSettings, true, "D6 T0 N and default settings");

    // equals must return false, and not throw, when given an unrelated type such as Locale or a
    // null argument.
    verify(!userSettings1.equals(someLocale), "userSettings1 " + userSettings1.toString() + " object: Locale "
      + someLocale.toString(), "compare format info to different object");

    verify(!userSettings1.equals(null), "userSettings1 " + userSettings1.toString() + " object: null",
      "compare format info to null object");
  }

  /**
   * Executes and verifies  oFormatInfo1.equals(oFormatInfo2). Checks against ExpectedResult.
   *   Checks (non-)equality of the string representation; if equal, also checks equality of the hashcodes
   * @param oFormatInfo1
   * @param oFormatInfo2
   * @param ExpectedResult Expected result of comparison ("true" if equal)
   * @param sTestName
   */
  private void verifyIsEqual(final I18nUserFormatInfo oFormatInfo1, final I18nUserFormatInfo oFormatInfo2, final Boolean ExpectedResult,
    final String sTestName) {
    this.printLogln("   " + sTestName);
    this.printLogln("        oFormatInfo1:   " + oFormatInfo1.toString());
    this.printLogln("        oFormatInfo2:   " + oFormatInfo2.toString());
    this.printLogln("        Expected:       " + ExpectedResult);

    // ExpectedResult is auto-unboxed; every caller passes a literal boolean, so it is never null
    // here.
    verify(ExpectedResult.booleanValue() == oFormatInfo1.equals(oFormatInfo2), "oFormatInfo1: " + oFormatInfo1.toString()
      + "oFormatInfo2: " + oFormatInfo2.toString() + " Expected Result: " + ExpectedResult, sTestName);
    // hashCode is compared only for pairs expected to be equal, because unequal objects may share
    // a hash code.
    if (ExpectedResult) {
      verify(
        oFormatInfo1.hashCode() == oFormatInfo2.hashCode(), "oFormatInfo1: " + oFormatInfo1.toString() + "oFormatInfo2: "
          + oFormatInfo2.toString(),
        "hashcodes should be equal for " + sTestName);
    }
    // Equal objects must produce equal strings, and unequal ones must produce different strings,
    // so toString has to reflect all three keys. For example, D2 T3 NX and D1 T0 N must print
    // differently.
    verify(ExpectedResult.booleanValue() == oFormatInfo1.toString().equals(oFormatInfo2.toString()), "oFormatInfo1: "
      + oFormatInfo1.toString() + "oFormatInfo2: " + oFormatInfo2.toString() + " Expected Result: " + ExpectedResult,
      "check toString for " + sTestName);
  }

  /**
   * Test serialization methods
   * 
   */
  public void testSerialization() {
    I18nUserFormatInfo userSettings;
    I18nUserFormatInfo defaultSettings = new I18nUserFormatInfo(null, null, null);

    // Both checked exceptions are turned into a failed verify. The first exception skips the
    // remaining cases in this block.
    try {

      userSettings = new I18nUserFormatInfo("1", "0", " ");
      verifyIsSerializable(userSettings, "D1 T0 N");
      verifyRoundTripSerialization(userSettings, "D1 T0 N");

      userSettings = new I18nUserFormatInfo("7", "0", " ");
      verifyIsSerializable(userSettings, "D7 T0 N");
      verifyRoundTripSerialization(userSettings, "D7 T0 N");

      // A null date key must fall back to "6", and the fallback value must survive serialization.
      userSettings = new I18nUserFormatInfo(null, "3", "X");
      verifyIsSerializable(userSettings, "null T3 NX (falls back to D6)");
      verifyRoundTripSerialization(userSettings, "null T3 NX (falls back to D6)");

      verifyIsSerializable(defaultSettings, "default settings");
      verifyRoundTripSerialization(defaultSettings, "default settings");

      // A null reference is also valid input: writeObject writes a null marker, and readObject
      // must return null.
      userSettings = null;
      verifyIsSerializable(userSettings, "null");
      verifyRoundTripSerialization(userSettings, "null");

    } catch (ClassNotFoundException cnotfexception) {
      verify(false, "Test failed due to ClassNotFoundException", "Serialization check");
    } catch (IOException ioexception) {
      verify(false, "Test failed due to IOException", "Serialization check");
    }

  }

  /**
   * Verify that FormatInfo serializes fine.
   * @param oFormatInfo
   * @param sTestName
   * @throws IOException
   */
  public void verifyIsSerializable(I18nUserFormatInfo oFormatInfo, final String sTestName) throws IOException {
    // A new stream is used for each call. Closing it flushes all data before the byte array is
    // read.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(out);
    oos.writeObject(oFormatInfo);
    oos.close();

    // check if serialize resulted in some output
    if (oFormatInfo == null) {
      // Even a null object produces output, because ObjectOutputStream writes a stream header in
      // its constructor, so the length check passes for null too.
      verify(out.toByteArray().length > 0, "Formatinfo: <null>",
        "serialize format info" + sTestName);
    } else {
      verify(out.toByteArray().length > 0, "Formatinfo: " + oFormatInfo.toString(),
        "serialize I18nUserFormatInfo"
          + sTestName);
    }
  }

  /**
   * Verify round trip serialization: Serialize fine and deserialized object equals the origin
   * @param oFormatInfo
   * @param sTestName
   * @throws ClassNotFoundException
   * @throws IOException
   */
  public void verifyRoundTripSerialization(I18nUserFormatInfo oFormatInfo, final String sTestName) throws ClassNotFoundException,
    IOException {
    I18nUserFormatInfo originalFormatInfo = oFormatInfo;

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(out);
    oos.writeObject(originalFormatInfo);
    oos.close();

    // The bytes are taken after close, so the header and the object are both complete before they
    // are read back.
    final byte[] serializedBytes = out.toByteArray();

    InputStream is = new ByteArrayInputStream(serializedBytes);
    ObjectInputStream ois = new ObjectInputStream(is);
    Object object = ois.readObject();
    // Casting null succeeds. Any object of another type would throw ClassCastException here.
    I18nUserFormatInfo readFormatInfo = (I18nUserFormatInfo) object;
    String sReadfi;

    // Prepares a printable form first, so building the failure message cannot throw
    // NullPointerException when deserialization returns null.
    if (readFormatInfo == null) {
      sReadfi = "<null>";
    } else {
      sReadfi = readFormatInfo.toString();
    }

    if (originalFormatInfo == null) {
      // can't call toString() - original object is null
      verify(readFormatInfo == null, "originalFormatInfo: <null>"
        + "readFormatInfo:     " + sReadfi,
        "I18nUserFormatInfo roundtrip serialization"
          + sTestName);
    } else {
      // Round trip passes only if equals holds between the original and the copy, so the
      // serialized form must restore all three keys.
      verify(originalFormatInfo.equals(readFormatInfo), "originalFormatInfo: " + originalFormatInfo.toString()
        + "readFormatInfo:     " + sReadfi,
        "I18nUserFormatInfo roundtrip serialization"
          + sTestName);
    }

  }
}
