/*
 * Checks SAPLocale and reports every result through an injected VerifyIntf: each check passes a
 * condition, a failure text and a test name to verify, and each log line goes to printLogln.
 * testMain makes five locales the JVM default in turn, the last being the original default after
 * it is restored. Under each one it runs four groups: construction from a Java Locale, from five
 * SAP strings and from both; Locale-to-SAPLocale-and-back roundtrips; SAPLocale-to-Locale-and-back
 * roundtrips; and formatter output and patterns. Several expected values are built from the
 * current default after mapping it with LangUtil.mapLocaleToJDKSupportedLocale. So every group
 * must run after Locale.setDefault, and that JVM-wide setting is the only state shared besides the
 * verifier.
 */
package com.sap.i18n.cpbase;

import com.sap.i18n.verify.intf.VerifyIntf;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;

/**
 * The public test methods can also be called one at a time. Each reads Locale.getDefault() when it
 * starts, so its expectations follow whatever default was set last, not a fixed locale.
 */
public class SAPLocaleTImpl
{
  /**
   * Assigned once by the constructor and never replaced, so all checks and log lines of one
   * instance go to the same verifier.
   */
  private VerifyIntf                             m_oVerify;

  /**
   * Constructor.
   * <p>
   * 
   * @param oVerify
   *          instance of the class implementing the Verify interface
   */
  public SAPLocaleTImpl(VerifyIntf oVerify)
  {
    // Stored without a null check; a null verifier raises a NullPointerException only when the
    // first log line is written at the start of testMain.
    m_oVerify = oVerify;
  }

  /**
   * The argument order matches verifyTest: condition, then failure text, then test name. Callers
   * build the failure text by concatenation before the call, so it is computed even when the
   * condition holds.
   */
  private void verify(boolean bCond, String sErrText, String sTestName)
  {
    m_oVerify.verifyTest(bCond, sErrText, sTestName);
  }

  /**
   * Sends log lines to the same verifier that receives the check results.
   */
  private void printLogln(String sLogText)
  {
    m_oVerify.printLogln(sLogText);
  }

  /**
   * Returns after the last group, with the JVM default set back to the locale that was current on
   * entry.
   */
  public void testMain()
  {
    // the testcases change the default locale, so remember the original one
    Locale oOriginalDefault = Locale.getDefault();

    // Logged before any default is changed; Locale.getAvailableLocales() does not depend on the
    // default, so one listing covers all five runs.
    printLogln("SAPLocale test begin");
    printLogln("Available JDK locales:");
    printAvailableLocales();

    // test with some (likely) JDK locales
    testInner(new Locale("fr", "FR"));
    // Each testInner call replaces the default, so the groups inside one call never see the locale
    // of the previous call.
    testInner(new Locale("de", "LI"));
    // Gives the default a non-empty variant. If the mapping keeps it, the later expectations take
    // the branch that puts the variant and an underscore before the SAP options.
    testInner(new Locale("en", "GB", "oed"));
    // Uses z1, the language the constructor cases treat as unknown to the JDK, as the default
    // itself. The default-based expectations are then built from whatever the mapping helper
    // returns for it.
    testInner(new Locale("z1", ""));

    // Restored before the final run, so the last run checks the default the JVM had on entry, and
    // that default stays in place on return.
    Locale.setDefault(oOriginalDefault);

    printLogln("  Default Locale set back to original default.");
    // Runs all four groups again, because several constructor expectations and the option-free Z1
    // formatter case are derived from the default.
    testInner(oOriginalDefault);

    printLogln("SAPLocale test end");
  }

  /**
   * Each group reads Locale.getDefault() itself, so setDefault has to come before the four calls.
   */
  private void testInner(Locale oCurrentDefault)
  {
    // Locale.toString joins the parts with underscores, for example en_GB_oed, or just z1 when
    // country and variant are empty.
    printLogln("  Test with JDK Supported locale " + oCurrentDefault.toString() + " as default");

    // set the JVM default locale to the passed default
    Locale.setDefault(oCurrentDefault);

    // Builds SAPLocales from a Locale, from five strings and from both. Results are compared
    // either getter by getter or with SAPLocale.equals.
    testConstructors();
    // A Locale turned into a SAPLocale and back must come back equal.
    testJDKLocaleRoundtrip();
    // A SAPLocale turned into its JDK-supported Locale and back must come back equal.
    testSAPLocaleRoundtrip();
    // Checks formatted numbers and the date, time, date-time and number patterns, including cases
    // whose expectations come from the default.
    testFormatters();
  }

  /**
   * Logs a header, then every locale the JDK reports, several per line.
   */
  private void printAvailableLocales()
  {
    Locale[] aAllAvailableLocales = Locale.getAvailableLocales();
    // The buffer starts with a four-space indent and is reset to it after each flush, so every
    // listed line is indented under the header.
    String sLocales = "    ";

    printLogln("    Available Locales: ");

    // With an empty array the loop body never runs, and only the header is logged.
    for (int i = 0; i < aAllAvailableLocales.length; i++)
    {
      // Each locale is followed by a space, so every flushed line ends with a trailing space.
      sLocales += aAllAvailableLocales[i].toString() + " ";

      // Flushes the buffer after every 8 locales and after the last one. For example, 20 locales
      // give two lines of 8 and one of 4.
      if (((i + 1) % 8) == 0 || i == aAllAvailableLocales.length - 1)
      {
        printLogln(sLocales);
        sLocales = "    ";
      }
    }
  }

  public void testConstructors()
  {
    // Read here rather than passed in, so the group can also be called on its own against whatever
    // default is current.
    Locale oCurrentDefault = Locale.getDefault();
    // The unknown-language cases expect SAPLocale to fall back to this mapped default and to keep
    // the unknown locale in the JavaTextLanguage option. For example, ho with variant
    // Win_@DateFormat=0,... is expected as the default followed by @JavaTextLanguage=ho__Win and
    // then the other options, where ho__Win is Locale("ho","","Win").toString().
    Locale oMappedDefault = LangUtil.mapLocaleToJDKSupportedLocale(oCurrentDefault);

    // These three parts rebuild the expected default inside the cases. With an empty variant the
    // options follow @ directly; otherwise they follow the variant and an underscore, so a variant
    // oed gives oed_@JavaTextLanguage=z1,....
    String sDefaultLang = oMappedDefault.getLanguage();
    String sDefaultCountry = oMappedDefault.getCountry();
    // The expected JDK-supported locales list the options in the order JavaTextLanguage,
    // AddressCountry, DateFormat, NumberFormat, TimeZoneUser. So the input
    // 1996_@DateFormat=0,AddressCountry=DE is expected back as
    // 1996_@AddressCountry=DE,DateFormat=0, with the plain variant 1996 kept in front.
    String sDefaultVariant = oMappedDefault.getVariant();

    // Test construct from JavaLocale, building an appropriate SAPLocale
    // null
    verifyConstructFromJavaLocaleWithABAP(null, new SAPLocale("", "", "", "", ""), "null JavaLocale");
    // language only
    verifyConstructFromJavaLocaleWithABAP(new Locale("en"), new SAPLocale("EN", "", "", "", ""), "English");
    // language and address country
    verifyConstructFromJavaLocaleWithABAP(new Locale("en", "", "@AddressCountry=GB"), new SAPLocale("EN", "GB", "", "",
        ""), "English (GB)");
    // all, including logon formatting information
    verifyConstructFromJavaLocaleWithABAP(new Locale("it", "", "@AddressCountry=IT,DateFormat=0,TimeZoneUser=P0100_WDFT"), new SAPLocale(
        "IT", "IT", "0", "", "P0100_WDFT"), "Italian (Italia)");
    // old ISO language code iw
    verifyConstructFromJavaLocaleWithABAP(new Locale("iw", ""), new SAPLocale("HE", "", "", "", ""), "Hebrew");
    // with address country and formatting information
    verifyConstructFromJavaLocaleWithABAP(new Locale("ar", "", "@AddressCountry=EG,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        new SAPLocale("AR", "EG", "0", "1", "P0100_WDFT"), "Arabic");
    // with formatting information
    verifyConstructFromJavaLocaleWithABAP(new Locale("vi", "", "@DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"), new SAPLocale(
        "VI", "", "0", "1", "P0100_WDFT"), "Vietnamese");
    // with address country
    verifyConstructFromJavaLocaleWithABAP(new Locale("ms", "", "@AddressCountry=MS"),
        new SAPLocale("MS", "MS", "", "", ""), "Malayan");
    // default language, ABAP lang included in java text language
    verifyConstructFromJavaLocaleWithABAP(new Locale(sDefaultLang, "", "@JavaTextLanguage=vi"),
        new SAPLocale("vi", "", "", "", ""), "Default Lang, JavaTextLanguage Vietnamese");
    // same, with formatting information
    verifyConstructFromJavaLocaleWithABAP(new Locale(sDefaultLang, sDefaultCountry, (sDefaultVariant.equals("") ? ""
        : sDefaultVariant + "_")
        + "@JavaTextLanguage=z1,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"), new SAPLocale("Z1", "", "0", "1", "P0100_WDFT"),
        "Default Locale plus SAPlocale information, JavaTextLanguage z1 (ABAP: Z1)");
    // A "normal" Simplified Chinese locale
    verifyConstructFromJavaLocaleWithABAP(new Locale("zh", "CN"), new SAPLocale("ZH", "", "", "", ""),
        "Chinese (China) - Simplified Chinese (ABAP: ZH)");
    // A "normal" Traditional Chinese locale
    verifyConstructFromJavaLocaleWithABAP(new Locale("zh", "TW"), new SAPLocale("ZF", "", "", "", ""),
        "Chinese (Taiwan) - Traditional Chinese (ABAP: ZF)");
    // A "normal" Chinese locale, SAP options override standard behavior
    verifyConstructFromJavaLocaleWithABAP(new Locale("zh", "CN", "@JavaTextLanguage=ms,AddressCountry=MS,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        new SAPLocale("MS", "MS", "0", "1", "P0100_WDFT"), "Chinese (China) - overriden by Malayan in SAPLocale info");
    // Indonesian locale, SAP option with Chinese overrides Indonesian
    verifyConstructFromJavaLocaleWithABAP(new Locale("in", "", "@JavaTextLanguage=zh_CN,AddressCountry=DE,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        new SAPLocale("ZH", "DE", "0", "1", "P0100_WDFT"),
        "Indonesian (Address Germany) - overriden by zh_CN in SAPLocale info (ABAP: ZH)");

    // Test construct from JavaLocale, building an appropriate SAPLocale and extracting
    // information and verifying it
    // (null) JDK locale, empty ABAP(logon) language
    verifyConstructFromJavaLocale(null, null, null, "", "", "", "null JavaLocale");
    // only JDK and "unknown" country code
    verifyConstructFromJavaLocale(new Locale("en", "JJ"), new Locale("en", "JJ"), new Locale("en", "JJ"), "EN", "", "",
        "English, invalid country JJ");
    // "unknown" country code with variant
    verifyConstructFromJavaLocale(new Locale("en", "JJ", "scouse"), new Locale("en", "JJ", "scouse"), new Locale("en",
        "JJ", "scouse"), "EN", "", "", "English, invalid country JJ, scouse ");
    // valid JDK locale but SAP specific information: the language variant
    // (reformed orthography) is kept, the SAP specific options are
    // separated from it
    verifyConstructFromJavaLocale(new Locale("de", "DE", "1996_@DateFormat=0,AddressCountry=DE"),
        new Locale("de", "DE", "1996"), new Locale("de", "DE", "1996_@AddressCountry=DE,DateFormat=0"), "DE", "DE", "",
        "German, German variant, orthography of 1996, DateFormat 0");
    // Italian with the full amount of formatting information
    verifyConstructFromJavaLocale(new Locale("it", "IT", "@AddressCountry=CH,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        new Locale("it", "IT"), new Locale("it", "IT", "@AddressCountry=CH,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"), "IT",
        "CH", "P0100_WDFT", "Italian (Italia)");
    // The following cases use languages not known as JDK locales: the
    // JDK supported locale falls back to the default locale and the
    // language is kept in the JavaTextLanguage option.
    //
    // HO, invalid ABAP language
    verifyConstructFromJavaLocale(new Locale("ho", "", "Win_@DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        new Locale("ho", "", "Win"), new Locale(sDefaultLang, sDefaultCountry, (sDefaultVariant.equals("") ? ""
            : sDefaultVariant + "_")
            + "@JavaTextLanguage=ho__Win,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"), "HO", "", "P0100_WDFT",
        "Invalid HO");
    // Z1, "not known as locale, valid ABAP language"
    verifyConstructFromJavaLocale(new Locale("z1", "", "Win_@DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        new Locale("z1", "", "Win"), new Locale(sDefaultLang, sDefaultCountry, (sDefaultVariant.equals("") ? ""
            : sDefaultVariant + "_")
            + "@JavaTextLanguage=z1__Win,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"), "Z1", "", "P0100_WDFT",
        "Z1");
    // JavaTextLanguage Lang_COUNTRY only
    verifyConstructFromJavaLocale(new Locale(sDefaultLang, "", "Win_@JavaTextLanguage=z1_DE,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        new Locale("z1", "DE"), new Locale(sDefaultLang, sDefaultCountry, (sDefaultVariant.equals("") ? ""
            : sDefaultVariant + "_")
            + "@JavaTextLanguage=z1_DE,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"), "Z1", "", "P0100_WDFT",
        "Default Locale plus SAPlocale information, JavaTextLanguage z1 (ABAP: Z1)");
    // Simplified Chinese given by the variant Hans
    verifyConstructFromJavaLocale(new Locale("zh", "", "Hans"), new Locale("zh", "", "Hans"),
        new Locale("zh", "", "Hans"), "ZH", "", "", "Simplified Chinese");
    // zh with country GB treated as "Simplified Chinese"
    verifyConstructFromJavaLocale(new Locale("zh", "GB"), new Locale("zh", "GB"), new Locale("zh", "GB"), "ZH", "", "",
        "Chinese in GB (ABAP: ZH)");

    // Test construct from Java Locale and SAPLocale
    // null JavaLocale, empty SAPLocale
    verifyConstructFromBoth(null, new SAPLocale("", "", "", "", ""), null, "null JavaLocale, empty SAPLocale");
    // JavaLocale and matching SAPLocale
    verifyConstructFromBoth(new Locale("fr", "FR"), new SAPLocale("FR", "FR", "", "", ""), new Locale("fr", "FR",
        "@AddressCountry=FR"), "French (France) and French, AdressCountry France");
    // formatting information taken from the SAPLocale
    verifyConstructFromBoth(new Locale("en"), new SAPLocale("", "GB", "0", "1", "P0100_WDFT"), new Locale("en", "",
        "@AddressCountry=GB,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        "English and anonymous (GB) with formatting info");
    // English (GB) with variant, address country and formatting information
    verifyConstructFromBoth(new Locale("en", "GB", "scouse_Win"), new SAPLocale("EN", "DE", "0", "1", "P0100_WDFT"),
        new Locale("en", "GB", "scouse_Win_@AddressCountry=DE,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        "English (GB) and anonymous (DE) with formatting info");
    // empty SAPLocale
    verifyConstructFromBoth(new Locale("it", "IT", "@DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"), new SAPLocale(
        "", "", "", "", ""), new Locale("IT", "IT", "@DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        "Italian (Italia), empty SAPLocale");
    // formatting information of the JavaLocale overrides the SAPLocale,
    // the address country is taken from the SAPLocale
    verifyConstructFromBoth(new Locale("en", "", "@DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"), new SAPLocale(
        "de", "DE", "2", "3", "M0100"), new Locale("EN", "", "@AddressCountry=DE,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        "English with formatting overrides SAPLocale execpt Address");
    // unknown language ho with empty SAPLocale
    verifyConstructFromBoth(new Locale("ho", "HO"), new SAPLocale("", "", "", "", ""), new Locale(sDefaultLang, sDefaultCountry,
        (sDefaultVariant.equals("") ? "" : sDefaultVariant + "_") + "@JavaTextLanguage=ho_HO"), "ho and empty SAPLocale");
    // unknown language z1 with SAPLocale address country
    verifyConstructFromBoth(new Locale("z1", "", "@DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"), new SAPLocale("",
        "DE", "", "", ""), new Locale(sDefaultLang, sDefaultCountry, (sDefaultVariant.equals("") ? ""
        : sDefaultVariant + "_")
        + "@JavaTextLanguage=z1,AddressCountry=DE,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        "z1 and SAPLocale with AddressCountry DE");
    // Chinese JavaLocale overrides the SAPLocale language
    verifyConstructFromBoth(new Locale("zh", "CN"), new SAPLocale("de", "", "0", "1", "P0100_WDFT"), new Locale("zh",
        "CN", "@JavaTextLanguage=zh_CN,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        "Chinese (China) and SAPLocale German (DE), overridden");
    // Traditional Chinese JavaLocale overrides the SAPLocale language
    verifyConstructFromBoth(new Locale("zh", "TW"), new SAPLocale("de", "", "0", "1", "P0100_WDFT"), new Locale("zh",
        "TW", "@JavaTextLanguage=zh_TW,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        "Chinese (Taiwan) and SAPLocale German");
    // Chinese (GB) JavaLocale overrides the SAPLocale language
    verifyConstructFromBoth(new Locale("zh", "GB"), new SAPLocale("de", "", "0", "1", "P0100_WDFT"), new Locale("zh",
        "", "@JavaTextLanguage=zh_GB,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        "Chinese (GB) and SAPLocale German");
    // SAP options override standard behavior and
    // override SAPLocale
    verifyConstructFromBoth(new Locale("in", "DE", "@JavaTextLanguage=zh_CN,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        new SAPLocale("de", "", "2", "3", "M0100"), new Locale("zh", "CN", "@JavaTextLanguage=zh_CN,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        "Indonesian (Germany) - overriden by zh_CN in SAPLocale info (ABAP: ZH), overrides SAPLocale German");
    // orthography of 1996 should be taken over
    verifyConstructFromBoth(new Locale("de", "DE", "1996_@DateFormat=0"), new SAPLocale("it", "CH", "2", "1", "P0100_WDFT"),
        new Locale("de", "DE", "1996_@AddressCountry=CH,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        "German (DE), orthography of 1996, DateFormat 0 with SAPLocale it (CH)");
    // A Simplified Chinese with SAPLocale German, formatting information
    // should be taken over from the SAPLocale
    verifyConstructFromBoth(new Locale("zh", "", "Hans"), new SAPLocale("de", "", "0", "1", "P0100_WDFT"), new Locale(
        "zh", "", "Hans_@DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        "Simplified Chinese, Variant Hans, and SAPLocale German");
  }

  /**
   * Checks five getters one by one, which shows exactly which derived value differs, unlike the
   * equals-based checks. The JavaTextLanguage is expected to keep language, country and variant
   * but drop the SAP options: de_DE_1996_@DateFormat=0,... gives de_DE_1996.
   */
  private void verifyConstructFromJavaLocale(Locale oJavaLocale, Locale oJTLangExpected, Locale oJDKLocExpected,
      String sABAPLogonLangExpected, String sAddressCountryExpected, String sTZUserABAPExpected, String sTestName)
  {
    Locale oJTLang, oJDKLoc;
    String sABAPLogonLang, sAddressCountry, sTZUserABAP;

    // The first case passes null here; the checks below then expect null locales and empty
    // strings.
    SAPLocale oSAPLocale = new SAPLocale(oJavaLocale);

    oJTLang = oSAPLocale.getJavaTextLanguage();
    // With null input the only expectation is a null result, and the expected argument appears
    // only in the message. The split avoids calling equals or toString on a null reference.
    if (oJavaLocale == null)
      verify(oJTLang == null, "JavaTextLanguage received: " + (oJTLang == null ? "null" : oJTLang.toString())
          + " JavaTextLanguage expected: " + (oJTLangExpected == null ? "null" : oJTLangExpected.toString()),
          "verifyConstructFromJavaLocale " + sTestName);
    else
      verify(oJTLang.equals(oJTLangExpected), "JavaTextLanguage received: " + oJTLang.toString()
          + " JavaTextLanguage expected: " + oJTLangExpected.toString(), "verifyConstructFromJavaLocale " + sTestName);

    // The same split as above; the non-null branch requires the getter to return a Locale.
    oJDKLoc = oSAPLocale.getJDKSupportedLocale();
    if (oJavaLocale == null)
      verify(oJDKLoc == null, "JDKLocale received: " + (oJDKLoc == null ? "null" : oJDKLoc.toString())
          + " JDKLocale expected: " + (oJDKLocExpected == null ? "null" : oJDKLocExpected.toString()),
          "verifyConstructFromJavaLocale " + sTestName);
    else
      verify(oJDKLoc.equals(oJDKLocExpected), "JDKLocale received: " + oJDKLoc.toString() + " JDKLocale expected: "
          + oJDKLocExpected.toString(), "verifyConstructFromJavaLocale " + sTestName);

    // Compared by calling equals on the received value, so the getter must return a string even
    // for null input. The null case expects "" here and in the two checks below.
    sABAPLogonLang = oSAPLocale.getABAPLogonLanguage();
    verify(sABAPLogonLang.equals(sABAPLogonLangExpected), "ABAPLogonLanguage received: " + sABAPLogonLang
        + " ABAPLogonLanguage expected: " + sABAPLogonLangExpected, "verifyConstructFromJavaLocale " + sTestName);

    // The locale's own country is not used: it_IT with AddressCountry=CH is expected to give CH,
    // and en_JJ without the option gives an empty string.
    sAddressCountry = oSAPLocale.getAddressCountry();
    verify(sAddressCountry.equals(sAddressCountryExpected), "AddressCountry received: " + sAddressCountry
        + " AddressCountry expected: " + sAddressCountryExpected, "verifyConstructFromJavaLocale " + sTestName);

    // Expected to be the TimeZoneUser option text unchanged, for example P0100_WDFT, and empty
    // when the option is absent.
    sTZUserABAP = oSAPLocale.getTimeZoneUserABAP();
    verify(sTZUserABAP.equals(sTZUserABAPExpected), "TimeZoneUserABAP received: " + sTZUserABAP
        + " TimeZoneUserABAP expected: " + sTZUserABAPExpected, "verifyConstructFromJavaLocale " + sTestName);
  }

  private void verifyConstructFromJavaLocaleWithABAP(Locale oJavaLocale, SAPLocale oSAPLocaleExpected, String sTestName)
  {
    SAPLocale oSAPLocale = new SAPLocale(oJavaLocale);

    // Only oJavaLocale needs a null guard in the message, because both SAPLocales come from
    // constructors and cannot be null.
    verify(oSAPLocale.equals(oSAPLocaleExpected), "JavaLocale received: "
        + (oJavaLocale == null ? "null" : oJavaLocale.toString()) + " SAPLocale built: " + oSAPLocale.toString()
        + " SAPLocale expected: " + oSAPLocaleExpected.toString(), "verifyConstructFromJavaLocaleWithABAP "
        + sTestName);
  }

  private void verifyConstructFromBoth(Locale oJavaLocale, SAPLocale oSAPLocale, Locale oLocaleExpected, String sTestName)
  {
    // The Java locale comes first. oSAPLocale must be non-null because its toString is used in the
    // message below.
    SAPLocale oSAPLocaleBuilt = new SAPLocale(oJavaLocale, oSAPLocale);
    // For the null case this yields SAPLocale(null), which the constructor group expects to equal
    // a SAPLocale of five empty strings.
    SAPLocale oSAPLocaleExpected = new SAPLocale(oLocaleExpected);

    verify(oSAPLocaleBuilt.equals(oSAPLocaleExpected), "JavaLocale received: "
        + (oJavaLocale == null ? "null" : oJavaLocale.toString()) + " SAPLocale received: " + oSAPLocale.toString()
        + " SAPLocale built: " + oSAPLocaleBuilt.toString() + " SAPLocale expected: " + oSAPLocaleExpected.toString(),
        "verifyConstructFromBoth " + sTestName);
  }

  /**
   * Each case goes from Locale to SAPLocale and back and must come back equal. Locale.equals
   * compares the variant as text, so the SAP options in an input must already be in the order the
   * constructor cases expect. en_JJ and en__scouse show that invalid countries and free variants
   * are expected to survive unchanged.
   */
  public void testJDKLocaleRoundtrip()
  {
    Locale oCurrentDefault = Locale.getDefault();
    // The unknown-language inputs are built on this mapped default, so they already have the form
    // the constructor cases expect getJDKSupportedLocale to produce for z1.
    Locale oMappedDefault = LangUtil.mapLocaleToJDKSupportedLocale(oCurrentDefault);

    String sDefaultLang = oMappedDefault.getLanguage();
    String sDefaultCountry = oMappedDefault.getCountry();
    String sDefaultVariant = oMappedDefault.getVariant();

    // language only
    verifyJDKLocaleRoundtrip(new Locale("en"), "English");
    // Similar but with empty string passed
    verifyJDKLocaleRoundtrip(new Locale("en", ""), "English with empty country");
    // A "normal" English (GB) locale
    verifyJDKLocaleRoundtrip(new Locale("en", "GB"), "English (GB)");
    // A "normal" English (Canada) locale
    verifyJDKLocaleRoundtrip(new Locale("en", "CA"), "English (Canada)");
    // invalid country passed
    verifyJDKLocaleRoundtrip(new Locale("en", "JJ"), "English (invalid country JJ)");
    // variant set (no country)
    verifyJDKLocaleRoundtrip(new Locale("en", "", "scouse"), "English, scouse ");
    // variant set (English OED spelling)
    verifyJDKLocaleRoundtrip(new Locale("en", "GB", "oed"), "English, Oxford English Dictionary spelling ");
    // Java "variants", German country variant
    verifyJDKLocaleRoundtrip(new Locale("de", "DE", "1996_@DateFormat=0"),
        "German, German variant, orthography of 1996, DateFormat 0");
    // default locale with "unknown" language code in the java text language
    verifyJDKLocaleRoundtrip(new Locale(sDefaultLang, sDefaultCountry, (sDefaultVariant.equals("") ? ""
        : sDefaultVariant + "_") + "@JavaTextLanguage=z1"), "Default Locale, JavaTextLanguage z1");
    // The options are listed in the expected output order, because an input in another order would
    // come back reordered and fail Locale.equals.
    verifyJDKLocaleRoundtrip(new Locale(sDefaultLang, sDefaultCountry, (sDefaultVariant.equals("") ? ""
        : sDefaultVariant + "_")
        + "@JavaTextLanguage=z1,AddressCountry=ID,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        "Default Locale plus SAPlocale information, JavaTextLanguage z1 (ABAP: ID)");
    // zh_CN and zh_TW must come back unchanged, although the constructor cases give them the ABAP
    // languages ZH and ZF.
    verifyJDKLocaleRoundtrip(new Locale("zh", "CN"), "Chinese (China) - Simplified Chinese (ABAP: ZH)");
    verifyJDKLocaleRoundtrip(new Locale("zh", "TW"), "Chinese (Taiwan) - Traditional Chinese (ABAP: ZF)");
    // Simplified Chinese variant and Chinese (GB)
    verifyJDKLocaleRoundtrip(new Locale("zh", "", "Hans"), "Simplified Chinese");
    // zh_GB must come back with its country, even though the constructor group treats it as ZH.
    verifyJDKLocaleRoundtrip(new Locale("zh", "GB"), "Chinese in GB (ABAP: ZH)");
  }

  /**
   * The input must be non-null because its toString is logged, and getJDKSupportedLocale must
   * return a Locale for the equals call.
   */
  private void verifyJDKLocaleRoundtrip(Locale oJDKSupportedLocale, String sTestName)
  {
    SAPLocale oSAPL = new SAPLocale(oJDKSupportedLocale);
    Locale oJDKL = oSAPL.getJDKSupportedLocale();

    // Logged before the check, so the name of a failing case is already in the log.
    printLogln("SAPLocale: verifyJDKLocaleRoundtrip:");
    printLogln("    " + sTestName);
    printLogln("    JDKLocale received " + oJDKSupportedLocale.toString());
    // Compared with the original input rather than with a separately given expectation.
    verify(oJDKL.equals(oJDKSupportedLocale), "Locale received: " + oJDKSupportedLocale.toString()
        + " SAPLocale created  " + oSAPL.toString() + " after Roundtrip: " + oJDKL.toString(),
        "verifyJDKLocaleRoundtrip " + sTestName);
  }

  /**
   * The reverse direction: a SAPLocale built from a Locale, from five strings or from both is
   * turned into its JDK-supported Locale and back, and the rebuilt SAPLocale must equal the
   * original. So the JDK-supported Locale has to keep everything SAPLocale.equals compares,
   * including unknown languages such as z1 through the JavaTextLanguage option.
   */
  public void testSAPLocaleRoundtrip()
  {
    Locale oCurrentDefault = Locale.getDefault();
    // Mapped as in the other groups, so the z1 inputs sit on the JDK-supported form of the
    // default.
    Locale oMappedDefault = LangUtil.mapLocaleToJDKSupportedLocale(oCurrentDefault);

    String sDefaultLang = oMappedDefault.getLanguage();
    String sDefaultCountry = oMappedDefault.getCountry();
    String sDefaultVariant = oMappedDefault.getVariant();

    // language only
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("en")), "English (from Java)");
    // Similar but with empty string passed
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("en", "")), "English with empty country (from Java)");
    // A "normal" English (Canada) locale
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("en", "CA")), "English (Canada) (from Java)");
    // invalid country passed
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("en", "JJ")), "English (invalid country JJ) (from Java)");
    // variant set (no country)
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("en", "", "scouse")), "English, scouse (from Java)");
    // Java "variants", German country variant
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("de", "DE", "1996_@DateFormat=0")),
        "German, German variant, orthography of 1996, DateFormat 0 (from Java)");
    // Italian with formatting information
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("it", "IT", "@DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT")),
        "Italian (Italia) (from Java)");
    // default language with "unknown" language code in the java text language
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale(sDefaultLang, "", "1996_@JavaTextLanguage=z1")),
        "Default Lang, JavaTextLanguage z1 (from Java)");
    // Joins the default variant, Win and the options; with variant oed the result is
    // oed_Win_@JavaTextLanguage=z1,....
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale(sDefaultLang, sDefaultCountry, (sDefaultVariant.equals("") ? ""
        : sDefaultVariant + "_")
        + "Win_@JavaTextLanguage=z1,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT")),
        "Default Locale plus SAPlocale information, JavaTextLanguage z1 (ABAP: ID) (from Java)");
    // The ZH versus ZF distinction must survive the roundtrip.
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("zh", "CN")),
        "Chinese (China) - Simplified Chinese (ABAP: ZH) (from Java)");
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("zh", "TW")),
        "Chinese (Taiwan) - Traditional Chinese (ABAP: ZF) (from Java)");
    // Simplified Chinese variant and Chinese (GB)
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("zh", "", "Hans")), "Simplified Chinese (from Java)");
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("zh", "GB")), "Chinese in GB (ABAP: ZH) (from Java)");
    // JavaTextLanguage=in overrides the zh_CN language, and the JDK-supported Locale must still
    // encode it for the rebuild.
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("zh", "CN", "@JavaTextLanguage=in,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT")),
        "Chinese (China) - overriden by Indonesian in SAPLocale info (from Java)");
    // 
    // SAPLocale only
    // 
    // language only
    verifySAPLocaleRoundtrip(new SAPLocale("EN", "", "", "", ""), "English (from ABAP)");
    // with address country
    verifySAPLocaleRoundtrip(new SAPLocale("EN", "GB", "", "", ""), "English (GB) (from ABAP)");
    // normal
    verifySAPLocaleRoundtrip(new SAPLocale("DE", "DE", "0", "", ""), "German, German variant, DateFormat 0 (from ABAP)");
    // normal Italian with formatting information
    verifySAPLocaleRoundtrip(new SAPLocale("IT", "IT", "0", "1", "P0100_WDFT"), "Italian (Italia) (from ABAP)");
    // Hebrew
    verifySAPLocaleRoundtrip(new SAPLocale("HE", "", "", "", ""), "Hebrew (from ABAP)");
    // No address country
    verifySAPLocaleRoundtrip(new SAPLocale("AR", "", "0", "1", "P0100_WDFT"), "Arabic (from ABAP)");
    // with formatting information
    verifySAPLocaleRoundtrip(new SAPLocale("VI", "", "0", "1", "P0100_WDFT"), "Vietnamese (from ABAP)");
    // language only
    verifySAPLocaleRoundtrip(new SAPLocale("MS", "", "", "", ""), "Malayan (from ABAP)");
    // with formatting information
    verifySAPLocaleRoundtrip(new SAPLocale("ID", "", "0", "1", "P0100_WDFT"), "Indonesian (from ABAP)");
    // with address country and formatting information
    verifySAPLocaleRoundtrip(new SAPLocale("ID", "CN", "0", "1", "P0100_WDFT"), "Indonesian (China) (from ABAP)");
    // unknown language
    verifySAPLocaleRoundtrip(new SAPLocale("z1", "", "0", "1", "P0100_WDFT"), "z1 (from ABAP)");
    // SAPLocale, both arguments set
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("en"), new SAPLocale("", "GB", "0", "1", "P0100_WDFT")),
        "English (GB) with formatting info (from Both)");
    // The constructor cases expect the merge to keep the variant scouse_Win and take address DE
    // from the SAPLocale; both must survive.
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("en", "GB", "scouse_Win"), new SAPLocale("EN", "DE", "0", "1", "P0100_WDFT")),
        "English (GB) and anonymous (DE) with formatting info (from Both)");
    // An empty SAPLocale contributes nothing, so the Java locale alone decides, as in the matching
    // constructor case.
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("it", "IT", "@DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        new SAPLocale("", "", "", "", "")), "Italian (Italia), empty SAPLocale (from Both)");
    // iw is the old code the constructor cases expect as HE. The formats come from the Java locale
    // and address DE from the SAPLocale.
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("iw", "", "@DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        new SAPLocale("de", "DE", "2", "3", "M0100")),
        "Hebrew with formatting overrides SAPLocale execpt Address (from Both)");
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("ms", "MS"), new SAPLocale("", "", "", "", "")),
        "Malayan and empty SAPLocale (from Both)");
    // The address country VI comes only from the SAPLocale, the formats only from the Java locale.
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("vi", "", "@DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        new SAPLocale("", "VI", "", "", "")), "Vietnamese and SAPLocale with AddressCountry VI (from Both)");
    // The language comes from the Java side; formats 0 and 1 and the time zone come from the
    // SAPLocale.
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("zh", "CN"), new SAPLocale("de", "", "0", "1", "P0100_WDFT")),
        "Chinese (China) and SAPLocale German (DE), overridden (from Both)");
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("zh", "TW"), new SAPLocale("de", "", "0", "1", "P0100_WDFT")),
        "Chinese (Taiwan) and SAPLocale German (from Both)");
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("zh", "GB"), new SAPLocale("de", "", "0", "1", "P0100_WDFT")),
        "Chinese (GB) and SAPLocale German (from Both)");
    // The JavaTextLanguage option wins over both in and de, and its format options win over the
    // SAPLocale's 2, 3 and M0100.
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("in", "DE", "@JavaTextLanguage=zh_CN,DateFormat=0,NumberFormat=1,TimeZoneUser=P0100_WDFT"),
        new SAPLocale("de", "", "2", "3", "M0100")),
        "Indonesian (Germany) - overriden by zh_CN in SAPLocale info (ABAP: ZH), overrides SAPLocale German (from Both)");
    // Per the matching constructor case, variant 1996 and DateFormat 0 come from the Java locale,
    // and address CH, number format 1 and the time zone from the SAPLocale.
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("de", "DE", "1996_@DateFormat=0"), new SAPLocale("it", "CH", "2", "1",
        "P0100_WDFT")),
        "German (DE), orthography of 1996, DateFormat 0 with SAPLocale it (CH) (from Both)");
    // Variant Hans is kept and the formats are taken from the SAPLocale, while its language de is
    // dropped.
    verifySAPLocaleRoundtrip(new SAPLocale(new Locale("zh", "", "Hans"), new SAPLocale("de", "", "0", "1", "P0100_WDFT")),
        "Simplified Chinese, Variant Hans, and SAPLocale German (from Both)");
  }

  /**
   * The SAPLocale must be non-null, and getJDKSupportedLocale must return a Locale, since the
   * toString of each feeds the message.
   */
  private void verifySAPLocaleRoundtrip(SAPLocale oSAPLocale, String sTestName)
  {
    Locale oJDKSupportedLocale = oSAPLocale.getJDKSupportedLocale();
    // Rebuilt from the Locale alone, so anything the Locale does not encode is lost and equals
    // fails.
    SAPLocale oSAPL = new SAPLocale(oJDKSupportedLocale);

    // The embedded newlines split this entry into three log lines, written before the check.
    printLogln("SAPLocale: verifySAPLocaleRoundtrip:\n    " + sTestName + "\n" + "    SAPLocale received "
        + oSAPLocale.toString());
    verify(oSAPL.equals(oSAPLocale), "Locale received: " + oSAPLocale.toString() + " JDKLocale extracted  "
        + oJDKSupportedLocale.toString() + "\n" + " after Roundtrip: " + oSAPL.toString(),
        "verifySAPLocaleRoundtrip " + sTestName);
  }

  /**
   * Named languages have fixed expectations, and option-free Z1 is read from the default. Explicit
   * options are expected to override the language: number format 1 gives 1.234.567,89, 2 gives
   * 1,234,567.89 and 3 gives 1 234 567,89, whether the language is EN, DE, FR or Z1.
   */
  public void testFormatters()
  {
    // Read once, so the Z1 expectations below come from the default set by testInner for this run.
    Locale oDefaultLocale = Locale.getDefault();
    String sDefaultNumber, sDefaultNumberPattern, sDefaultDatePattern, sDefaultTimePattern, sDefaultDateTimePattern;
    SAPLocale oDefaultSAPLocale, oSAPLocale;

    printLogln("Test formatters and format strings");

    // ENGLISH: m,h no leading zero, month 1 digit if possible, year two digits,
    // correct fraction digits
    oSAPLocale = new SAPLocale("EN", "", "", "", "");
    // Logged before each block, so the checks that follow can be traced to this locale.
    printLogln("    SAPLocale: " + oSAPLocale.toString());

    // In DecimalFormat pattern syntax ',' and '.' stand for the grouping and decimal separators.
    // The pattern below therefore stays #,##0.### while the output changes per locale.
    testNumberFormat(oSAPLocale, 1234567.89, "1,234,567.89");

    testNumberFormatString(oSAPLocale, "#,##0.###");

    // There is no fixed expected date; the current time must survive a format, parse and format
    // cycle.
    testDateFormat(oSAPLocale);

    // EN is expected to use a one-digit month and day where possible and a two-digit year.
    testDateFormatString(oSAPLocale, "M/d/yy");

    testTimeFormat(oSAPLocale);

    // h is the 12-hour clock and a the AM/PM marker.
    testTimeFormatString(oSAPLocale, "h:mm a");

    testDateTimeFormat(oSAPLocale);

    // For EN the date-time pattern is the date, one space, then the time.
    testDateTimeFormatString(oSAPLocale, "M/d/yy h:mm a");

    // GERMAN
    oSAPLocale = new SAPLocale("DE", "DE", "", "", "");
    printLogln("    SAPLocale: " + oSAPLocale.toString());

    // Dot grouping and comma decimal, with the same pattern as EN.
    testNumberFormat(oSAPLocale, 1234567.89, "1.234.567,89");

    testNumberFormatString(oSAPLocale, "#,##0.###");

    testDateFormat(oSAPLocale);

    testDateFormatString(oSAPLocale, "dd.MM.yy");

    testTimeFormat(oSAPLocale);

    // HH is the 24-hour clock, with no seconds.
    testTimeFormatString(oSAPLocale, "HH:mm");

    testDateTimeFormat(oSAPLocale);

    testDateTimeFormatString(oSAPLocale, "dd.MM.yy HH:mm");

    // The Hebrew expectations apply only when the JDK has he data; otherwise the block is skipped
    // and no Hebrew check is reported.
    if (LangUtil.isJDKLocale(new Locale("he")))
    {
      // HEBREW
      oSAPLocale = new SAPLocale("HE", "", "", "", "");
      printLogln("    SAPLocale: " + oSAPLocale.toString());

      // Hebrew is expected to use the same separators as EN.
      testNumberFormat(oSAPLocale, 1234567.89, "1,234,567.89");

      testNumberFormatString(oSAPLocale, "#,##0.###");

      testDateFormat(oSAPLocale);

      testDateFormatString(oSAPLocale, "dd/MM/yy");

      testTimeFormat(oSAPLocale);

      testTimeFormatString(oSAPLocale, "HH:mm");

      testDateTimeFormat(oSAPLocale);

      // Unlike EN and DE, the Hebrew date-time pattern puts the time first, then the date.
      testDateTimeFormatString(oSAPLocale, "HH:mm dd/MM/yy");
    }

    // the unknown language "Z1" without formatting information is expected to
    // format like the default locale
    oDefaultSAPLocale = new SAPLocale(oDefaultLocale);

    // The Z1 expectations come from a SAPLocale built from the current default, not from fixed
    // strings, because the default changes with each testInner run.
    sDefaultDatePattern = oDefaultSAPLocale.getDateFormatString();
    sDefaultTimePattern = oDefaultSAPLocale.getTimeFormatString();
    sDefaultDateTimePattern = oDefaultSAPLocale.getDateTimeFormatString();
    sDefaultNumberPattern = oDefaultSAPLocale.getNumberFormatString();
    // Formats the same value, 1234567.89, that the Z1 check below uses.
    sDefaultNumber = oDefaultSAPLocale.getNumberFormatter().format(1234567.89);

    // Every expectation in this block is the default's, so it passes for any default as long as
    // SAPLocale falls back to it.
    oSAPLocale = new SAPLocale("Z1", "", "", "", "");
    printLogln("    SAPLocale: " + oSAPLocale.toString());

    testNumberFormat(oSAPLocale, 1234567.89, sDefaultNumber);

    testNumberFormatString(oSAPLocale, sDefaultNumberPattern);

    testDateFormat(oSAPLocale);

    testDateFormatString(oSAPLocale, sDefaultDatePattern);

    testTimeFormat(oSAPLocale);

    testTimeFormatString(oSAPLocale, sDefaultTimePattern);

    testDateTimeFormat(oSAPLocale);

    testDateTimeFormatString(oSAPLocale, sDefaultDateTimePattern);

    // EN locale, DateFormat 1 and NumberFormat 1
    oSAPLocale = new SAPLocale("EN", "", "1", "1", "");
    // The options replace the English patterns: date format 1 is expected as dd.MM.yyyy, and the
    // time becomes HH:mm:ss with seconds instead of h:mm a.
    printLogln("    SAPLocale: " + oSAPLocale.toString());
    testNumberFormat(oSAPLocale, 1234567.89, "1.234.567,89");
    testNumberFormatString(oSAPLocale, "#,##0.###");
    testDateFormat(oSAPLocale);
    testDateFormatString(oSAPLocale, "dd.MM.yyyy");
    testTimeFormat(oSAPLocale);
    testTimeFormatString(oSAPLocale, "HH:mm:ss");
    testDateTimeFormat(oSAPLocale);
    // In each option-driven case the date-time pattern is the date pattern, one space, then
    // HH:mm:ss.
    testDateTimeFormatString(oSAPLocale, "dd.MM.yyyy HH:mm:ss");

    // DE locale, and US formatting information
    oSAPLocale = new SAPLocale("DE", "", "2", "2", "");
    // Options 2 and 2 are expected to give a US-style number and MM/dd/yyyy, replacing the German
    // results seen above.
    printLogln("    SAPLocale: " + oSAPLocale.toString());

    testNumberFormat(oSAPLocale, 1234567.89, "1,234,567.89");

    testNumberFormatString(oSAPLocale, "#,##0.###");

    testDateFormat(oSAPLocale);

    testDateFormatString(oSAPLocale, "MM/dd/yyyy");
    testTimeFormat(oSAPLocale);
    testTimeFormatString(oSAPLocale, "HH:mm:ss");
    testDateTimeFormat(oSAPLocale);
    testDateTimeFormatString(oSAPLocale, "MM/dd/yyyy HH:mm:ss");

    // FR locale, DateFormat 3 and NumberFormat 3
    oSAPLocale = new SAPLocale("FR", "", "3", "3", "");
    // Options 3 and 3 are expected to give space grouping and MM-dd-yyyy.
    printLogln("    SAPLocale: " + oSAPLocale.toString());

    testNumberFormat(oSAPLocale, 1234567.89, "1 234 567,89");

    testNumberFormatString(oSAPLocale, "#,##0.###");

    testDateFormat(oSAPLocale);

    testDateFormatString(oSAPLocale, "MM-dd-yyyy");
    testTimeFormat(oSAPLocale);
    testTimeFormatString(oSAPLocale, "HH:mm:ss");
    testDateTimeFormat(oSAPLocale);
    testDateTimeFormatString(oSAPLocale, "MM-dd-yyyy HH:mm:ss");

    // Z1 with DateFormat 4 and DE number formatting
    oSAPLocale = new SAPLocale("Z1", "", "4", "1", "");
    // The options supply everything, so unlike the option-free Z1 block these expectations do not
    // depend on the default.
    printLogln("    SAPLocale: " + oSAPLocale.toString());

    testNumberFormat(oSAPLocale, 1234567.89, "1.234.567,89");

    testNumberFormatString(oSAPLocale, "#,##0.###");

    testDateFormat(oSAPLocale);

    // Date format 4 is expected as yyyy.MM.dd.
    testDateFormatString(oSAPLocale, "yyyy.MM.dd");
    testTimeFormat(oSAPLocale);
    testTimeFormatString(oSAPLocale, "HH:mm:ss");
    testDateTimeFormat(oSAPLocale);
    testDateTimeFormatString(oSAPLocale, "yyyy.MM.dd HH:mm:ss");

    // Z1 with DateFormat 5 and US number formatting
    oSAPLocale = new SAPLocale("Z1", "", "5", "2", "");
    // Date format 5 is expected as yyyy/MM/dd, with number format 2.
    printLogln("    SAPLocale: " + oSAPLocale.toString());

    testNumberFormat(oSAPLocale, 1234567.89, "1,234,567.89");

    testNumberFormatString(oSAPLocale, "#,##0.###");

    testDateFormat(oSAPLocale);
    testDateFormatString(oSAPLocale, "yyyy/MM/dd");
    testTimeFormat(oSAPLocale);
    testTimeFormatString(oSAPLocale, "HH:mm:ss");
    testDateTimeFormat(oSAPLocale);
    testDateTimeFormatString(oSAPLocale, "yyyy/MM/dd HH:mm:ss");

    // Z1 with DateFormat 6 and FR number formatting
    oSAPLocale = new SAPLocale("Z1", "", "6", "3", "");
    // Date format 6 is expected as yyyy-MM-dd. The Z1 blocks cover date formats 4 to 6, and the
    // EN, DE and FR blocks cover 1 to 3.
    printLogln("    SAPLocale: " + oSAPLocale.toString());

    testNumberFormat(oSAPLocale, 1234567.89, "1 234 567,89");

    testNumberFormatString(oSAPLocale, "#,##0.###");

    testDateFormat(oSAPLocale);
    testDateFormatString(oSAPLocale, "yyyy-MM-dd");
    testTimeFormat(oSAPLocale);
    testTimeFormatString(oSAPLocale, "HH:mm:ss");
    testDateTimeFormat(oSAPLocale);
    testDateTimeFormatString(oSAPLocale, "yyyy-MM-dd HH:mm:ss");
  }

  /**
   * Exact string comparison. Under the #,##0.### pattern the other checks expect, 1234567.89 has
   * two fraction digits within the three allowed, so no rounding occurs and only the separators
   * vary.
   */
  private void testNumberFormat(SAPLocale oSAPLocale, double myNumber, String sNumberExpected)
  {
    NumberFormat oNumberFormat;
    String sNumberFormatted;

    // A formatter is fetched on every call, not cached.
    oNumberFormat = oSAPLocale.getNumberFormatter();
    sNumberFormatted = oNumberFormat.format(myNumber);

    printLogln("        myNumber :      " + sNumberFormatted);

    verify(sNumberFormatted.equals(sNumberExpected), "Number received: " + sNumberFormatted + " Number expected: "
        + sNumberExpected + " with SAPLocale " + oSAPLocale.toString(), "verifyNumberFormat with "
        + oSAPLocale.toString());
  }

  /**
   * The current time is formatted, parsed and formatted again, and the two strings must match.
   * Fields the pattern does not print, such as seconds under h:mm a, are lost on parsing but never
   * printed again, so the check still holds.
   */
  private void testDateFormat(SAPLocale oSAPLocale)
  {
    DateFormat oDateFormat = oSAPLocale.getDateFormatter();
    Date myDate = new Date();
    String sFormattedDate = oDateFormat.format(myDate);
    // This overload reports failure by returning null rather than throwing ParseException.
    Date parsedDate = oDateFormat.parse(sFormattedDate, new ParsePosition(0));

    // Formats the same Date again, so the logged text equals sFormattedDate.
    printLogln("        myDate :        " + oDateFormat.format(myDate));

    // The third argument, the test name elsewhere, here holds the locale text.
    verify(oDateFormat.format(parsedDate).equals(sFormattedDate), "myDate: " + oDateFormat.format(myDate)
        + " formatted and parsed: " + oDateFormat.format(parsedDate), " with SAPLocale " + oSAPLocale.toString());
  }

  /**
   * Parsing a time-only string gives a Date whose calendar date comes from the parser's defaults
   * rather than today. Only the time fields are printed again, so the comparison still holds.
   */
  private void testTimeFormat(SAPLocale oSAPLocale)
  {
    DateFormat oTimeFormat = oSAPLocale.getTimeFormatter();
    Date myTime = new Date();
    String sFormattedTime = oTimeFormat.format(myTime);
    Date parsedTime = oTimeFormat.parse(sFormattedTime, new ParsePosition(0));

    printLogln("        myTime :        " + oTimeFormat.format(myTime));

    verify(oTimeFormat.format(parsedTime).equals(sFormattedTime), "Time " + sFormattedTime + " formatted and parsed",
        " with SAPLocale " + oSAPLocale.toString());
  }

  /**
   * A yy pattern parses two digits into a full year that is printed again with the same two
   * digits, so the date-time cycle also holds for the EN and DE patterns.
   */
  private void testDateTimeFormat(SAPLocale oSAPLocale)
  {
    DateFormat oDateTimeFormat = oSAPLocale.getDateTimeFormatter();
    Date myDateTime = new Date();
    String sFormattedDateTime = oDateTimeFormat.format(myDateTime);
    Date parsedDateTime = oDateTimeFormat.parse(sFormattedDateTime, new ParsePosition(0));

    printLogln("        myDateTime :    " + oDateTimeFormat.format(myDateTime));

    verify(oDateTimeFormat.format(parsedDateTime).equals(sFormattedDateTime), "DateTime " + sFormattedDateTime
        + " formatted and parsed", " with SAPLocale " + oSAPLocale.toString());
  }

  /**
   * Exact comparison, so letter case matters: in SimpleDateFormat syntax MM is the month and mm
   * the minutes.
   */
  private void testDateFormatString(SAPLocale oSAPLocale, String sFormatStringExpected)
  {
    String sFormatString;

    sFormatString = oSAPLocale.getDateFormatString();
    // Logged before the check, so the received pattern appears even when the check passes.
    printLogln("        Format String : " + sFormatString);

    verify(sFormatString.equals(sFormatStringExpected), "SAPLocale: " + oSAPLocale.toString()
        + " Date FormatString received: " + sFormatString + " Date FormatString expected: " + sFormatStringExpected,
        "verify date format string");
  }

  /**
   * EN is expected to use a 12-hour clock, and the option-driven cases HH:mm:ss.
   */
  private void testTimeFormatString(SAPLocale oSAPLocale, String sFormatStringExpected)
  {
    String sFormatString;

    sFormatString = oSAPLocale.getTimeFormatString();
    printLogln("        Format String : " + sFormatString);

    verify(sFormatString.equals(sFormatStringExpected), "SAPLocale: " + oSAPLocale.toString()
        + " Time FormatString received: " + sFormatString + " Time FormatString expected: " + sFormatStringExpected,
        "verify time format string");
  }

  /**
   * Checked separately from the date and time patterns, because the expected join order differs:
   * Hebrew puts the time first.
   */
  private void testDateTimeFormatString(SAPLocale oSAPLocale, String sFormatStringExpected)
  {
    String sFormatString;

    sFormatString = oSAPLocale.getDateTimeFormatString();
    printLogln("        Format String : " + sFormatString);

    verify(sFormatString.equals(sFormatStringExpected), "SAPLocale: " + oSAPLocale.toString()
        + " DateTime FormatString received: " + sFormatString + " DateTime FormatString expected: "
        + sFormatStringExpected, "verify date/time format string");
  }

  /**
   * Every case with its own expectation uses #,##0.###; the option-free Z1 case compares against
   * the default's pattern.
   */
  private void testNumberFormatString(SAPLocale oSAPLocale, String sFormatStringExpected)
  {
    String sFormatString;

    sFormatString = oSAPLocale.getNumberFormatString();
    printLogln("        Format String : " + sFormatString);

    verify(sFormatString.equals(sFormatStringExpected), "SAPLocale: " + oSAPLocale.toString()
        + " Number FormatString received: " + sFormatString + " Number FormatString expected: "
        + sFormatStringExpected, "verify number format string");
  }
}
