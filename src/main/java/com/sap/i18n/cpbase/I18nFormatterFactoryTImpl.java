/*
 * Exercises the formatter factory end to end and reports every check through the VerifyIntf
 * callback held in m_oVerify, which each verify and log helper forwards to. testMain is the
 * driver: it runs the pattern and calendar helpers, user and session factory creation, formatter
 * output across time zones and default locales, BigDecimal parsing, equals/hashCode/toString and
 * serialization, in that order. The tests change the JVM-wide default TimeZone and Locale and
 * restore them afterwards, so later checks that compare against Locale.getDefault() depend on that
 * restore. Expected strings are fixed literals or are computed on the spot from JDK formatters for
 * the same locale and style.
 */
package com.sap.i18n.cpbase;

import com.sap.i18n.calendar.SAPCalendar;
import com.sap.i18n.calendar.SAPDateFormat;
import com.sap.i18n.verify.intf.VerifyIntf;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.security.Principal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class I18nFormatterFactoryTImpl
{
	// verification and logging callback
	private VerifyIntf m_oVerify;

	// we need the reference to the tlog-mechanism as a parameter to the constructor
	public I18nFormatterFactoryTImpl(VerifyIntf oVerify)
	{
		// The callback is stored as given and used by every check, so a null argument only fails
		// later, at the first verify or printLogln call.
		m_oVerify = oVerify;
	}

	// special method to verify conditions
	private void verify(boolean bCond, String sErrText, String sTestName)
	{
		// Every check in the class funnels through here; sErrText is the diagnostic recorded with
		// the condition and sTestName groups results, so the many helpers that build long messages
		// only matter when bCond is false.
		m_oVerify.verifyTest(bCond, sErrText, sTestName);
	}

	// local method to do logging
	private void printLogln(String sLogText)
	{
		// Only the begin/end markers and a few context lines go through here; the results
		// themselves are reported by verify.
		m_oVerify.printLogln(sLogText);
	}

    /**
     * Runs the whole suite in a fixed order and is the only caller of the private tests; the order
     * matters because some steps change the JVM default locale or time zone and restore it before
     * the next step.
     */
    public void testMain()
    {
        // Saved so the French default set further down can be undone before the BigDecimal,
        // equality and serialization tests, which compare factories built with a null locale
        // against Locale.getDefault().
        Locale oOriginalDefault = Locale.getDefault();
        
        printLogln("testApplyPattern test begin");
        testApplyPattern();
        printLogln("testApplyPattern test end");

        printLogln("testClearCalendar test begin");
        testClearCalendar();
        printLogln("testClearCalendar test end");

        printLogln("I18nFormatterFactory test begin");

        printLogln("  test create UserFormatterFactory");
        testCreateUserFormatterFactory();
        printLogln("  test create UserFormatterFactory end");

        printLogln("  test create SessionFormatterFactory");
        // The dummy request is checked first because the session factory cases below feed it query
        // strings and rely on its getQueryString and getParameter results.
        testDummyHttpRequest();
        testCreateSessionFormatterFactory();
        printLogln("  test create SessionFormatterFactory end");
        
        printLogln("  test formatters");
        // Saved so the time zone sweep can hand the JVM back its original zone; the formatter
        // tests parse and format wall-clock strings, so the default zone changes the Date instants
        // they compare.
        TimeZone myDefaultTimeZone = TimeZone.getDefault();
        // The available IDs come from the running JDK, so how many zones the sweep covers depends
        // on the runtime.
        String[] ids = TimeZone.getAvailableIDs();
    	// Steps through every fifth ID and stops five short of the end: with 600 IDs, i takes 0,
    	// 5, ..., 590, which is 119 zones, and no ID from 596 to 599 is used.
    	for (int i=0; i<(ids.length-5); i=i+5)
    	{
				TimeZone tz = TimeZone.getTimeZone(ids[i]);
				// The default zone is changed before testFormatters so that both the JDK reference
				// formatters and the factory formatters created inside it pick up this zone.
				TimeZone.setDefault(tz);
              printLogln("    test in time zone: " + tz);
              printLogln("    and with the default locale " + Locale.getDefault());
	        testFormatters();
		   }
    	// Restoring the zone before the French pass means the last two testFormatters runs differ
    	// only in default locale, not in zone.
    	TimeZone.setDefault(myDefaultTimeZone);
        printLogln("    last test with default timezone " + myDefaultTimeZone);
        
        // With default locale "fr", the cases that pass a null locale, or compare against
        // Locale.getDefault(), run against French data instead of the original default.
        Locale.setDefault(new Locale("fr"));
              printLogln("    and with a different default locale " + Locale.getDefault());
        testFormatters();
        // Restored right after the French pass; testIsEqualStringAndHashcode and testSerialization
        // read Locale.getDefault() and expect the original one.
        Locale.setDefault(oOriginalDefault);
        
        printLogln("  test formatters end");

        printLogln("  Test for usability of BigDecimal");
        // Runs once with the original default zone and locale restored, so the parse result does
        // not depend on the sweep above.
        testSupportOfBigDecimals();
        printLogln("  Test for usability of BigDecimal end");

        printLogln("  Test IsEqual, toString, and hashCode");
        // This test changes the default locale itself and restores it before returning.
        testIsEqualStringAndHashcode();
        printLogln("  Test IsEqual, toString, and hashCode end");
        
		  // Reports its own pass message; any exception inside turns into a single failed check
		  // rather than stopping testMain.
		  testSerialization();

      printLogln("I18nFormatterFactory test end");
       
    }
/******************************************************************************/
    // tests the method applyPattern
    private void testApplyPattern()
    {
    	// Pattern applied later to both the factory formatter and a plain JDK formatter so that
    	// their outputs can be compared character by character.
    	String            pattern = "MMM yyyy";
    	Locale            locale  = new Locale("de");
    	I18nFormatterFactory newFormatterFactory;
    	I18nUserFormatInfo   userSettings;
    	DateFormat        df, df2;
    	Date              date;

    	boolean valid = false;
    	// test the applyPattern method
    	userSettings        = new I18nUserFormatInfo("1", "0", " ") ;
    	// Date format key "1" with locale de; the same key gives "27.04.1997" for the Gregorian
    	// tests, so the round trip below expects the dd.MM.yyyy layout.
    	newFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(userSettings, locale);
    	df                  = newFormatterFactory.getDateFormatter(DateFormat.MEDIUM);
        // DateFormat.parse with a ParsePosition returns null instead of throwing when the text
        // does not match, so a mismatching key layout surfaces at the format call on the next
        // line.
        date                = df.parse("31.12.2008", new ParsePosition(0));
        // A round trip: "31.12.2008" parsed and formatted again must give back the same string,
        // which only holds if the MEDIUM formatter for key "1" uses dd.MM.yyyy.
        if (df.format(date).equals("31.12.2008"))
        {
        	valid = true;
        }
	    verify(valid, "", "testApplyPattern");
	    
	    // applyPattern is given the factory's formatter, which per the check at 168 carries an
	    // SAPCalendar, so this checks that the helper can switch such a formatter to a new
	    // pattern.
	    I18nFormatterFactory.applyPattern(df, pattern);
	    // A JDK formatter for the same locale serves as the reference; after the same pattern both
	    // must print the same month name and year for the parsed date, for example a German month
	    // abbreviation and 2008.
	    df2 = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
	    I18nFormatterFactory.applyPattern(df2, pattern);

	    valid = false;
       // Comparing with the JDK result instead of a literal keeps the check independent of the
       // JDK's German month abbreviations.
       if (df.format(date).equals(df2.format(date)))
       {
         	valid = true;
       }
	    verify(valid, "", "testApplyPattern");
    }	    

/******************************************************************************/
    // tests the method clearCalendar
    private void testClearCalendar()
    {
    	I18nFormatterFactory  newFormatterFactory;
    	I18nUserFormatInfo    userSettings;
    	DateFormat         df;
    	Calendar           cal;
    	Calendar           cal2;

    	boolean valid = false;
    	// test the methode clearCalendar
    	userSettings        = new I18nUserFormatInfo("1", "0", " ");
    	// The factory is built only to get a formatter whose calendar is an SAPCalendar; the parse
    	// below leaves fields set in that calendar so that clearing has something to reset.
    	newFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(userSettings, new Locale("de"));
    	df                  = newFormatterFactory.getDateFormatter(DateFormat.MEDIUM);
               // The parsed Date is discarded; the call is made for its side effect on the
               // formatter's calendar fields.
               df.parse("31.12.2008", new ParsePosition(0));
	    // getCalendar returns the formatter's own calendar object, so clearCalendar below acts on
	    // the same instance the formatter uses.
	    cal = df.getCalendar();
	    valid = false;
	    // The first check requires the factory formatter to carry an SAPCalendar rather than a JDK
	    // calendar.
	    if (cal instanceof SAPCalendar)
	    {
      	valid = true;
    	}
	    verify(valid, "", "testApplyPattern");
	    
	    valid = false;
	    // After clearing, the year of the SAPCalendar is compared with that of a cleared JDK
	    // calendar, so clearCalendar must give both the same base year whatever the calendar type.
	    I18nFormatterFactory.clearCalendar(cal);
	    // Calendar.getInstance gives a calendar for the current default zone and locale, which is
	    // what the cleared SAPCalendar is matched against.
	    cal2 = Calendar.getInstance();
	    I18nFormatterFactory.clearCalendar(cal2);
	    // Only YEAR is compared; with the parse above leaving 2008 in the SAP calendar, an
	    // unchanged calendar would fail here unless the reference year were also 2008.
	    if (cal.get(Calendar.YEAR) == cal2.get(Calendar.YEAR))
	    {
	    	valid = true;
	    }
	    verify(valid, "", "testApplyPattern");
    }	    

/******************************************************************************/
    // tests the method createUserFormatterFactory
    private void testCreateUserFormatterFactory()
    {
    	I18nUserFormatInfo   userSettings;
    	Locale            userLocale;

    	// Four cases cover each combination of null and non-null settings and locale; the helper
    	// checks what the factory stored in each case.
    	userSettings = new I18nUserFormatInfo("1", "0", " ") ;
    	userLocale   = new Locale("en","GB");
        verifyCreateUserFormatterFactory(userSettings, userLocale, "create Factory for D1 T0 N en_GB");
            
    	// Null settings are expected to be stored as null rather than replaced by default keys.
    	userSettings = null;
    	userLocale   = new Locale("en","GB");
        verifyCreateUserFormatterFactory(userSettings, userLocale, "create Factory for null en_GB");
           
    	userSettings = new I18nUserFormatInfo("1", "0", " ") ;
    	// A null locale is expected to become the JVM default locale at creation time.
    	userLocale   = null;
        verifyCreateUserFormatterFactory(userSettings, userLocale, "create Factory for D1 T0 N null");
           
    	// Both null: the stored format info must stay null and the stored locale must equal
    	// Locale.getDefault().
    	userSettings = null;
    	userLocale   = null;
        verifyCreateUserFormatterFactory(userSettings, userLocale, "create Factory for null null");   
    }
     
/******************************************************************************/    
    // verify method
    private void verifyCreateUserFormatterFactory(I18nUserFormatInfo userSettings, Locale userLocale, String testName)
    {
    	I18nFormatterFactory  newFormatterFactory;
    	I18nUserFormatInfo storedFormatInfo;
    	Locale            storedLocale;
    	
    	// Creates the factory and then reads its package-visible fields directly, which works
    	// because this class is in the same package as I18nFormatterFactory.
    	newFormatterFactory      = I18nFormatterFactory.createUserFormatterFactory(userSettings, userLocale);
       // Reading the field rather than a getter checks what the factory keeps, which is what
       // equals, hashCode and serialization later depend on.
       storedFormatInfo         = newFormatterFactory.myI18nUserFormatInfo;
       storedLocale             = newFormatterFactory.myLocale;
       
       // When both sides are present each key must survive unchanged; for settings ("1", "0", " ")
       // the stored keys must also be "1", "0" and " ".
       if ((userSettings != null) && (storedFormatInfo != null))
       {
          verify(userSettings.getDateFormatKey().equals(storedFormatInfo.getDateFormatKey()), 
          "date format key passed: '" + userSettings.getDateFormatKey() + "' " +
          "date format key stored: '" + storedFormatInfo.getDateFormatKey() + "' ", testName);
          verify(userSettings.getTimeFormatKey().equals(storedFormatInfo.getTimeFormatKey()),
          "time format key passed: '" + userSettings.getTimeFormatKey() + "' " +
          "time format key stored: '" + storedFormatInfo.getTimeFormatKey() + "' ", testName);
          verify(userSettings.getNumberFormatKey().equals(storedFormatInfo.getNumberFormatKey()), 
          "number format key passed: '" + userSettings.getNumberFormatKey() + "' " +
          "number format key stored: '" + storedFormatInfo.getNumberFormatKey() + "' ", testName);          
       }
       else
       {
       	boolean valid = false;
       	// Otherwise the only accepted outcome is both null; settings passed but not stored, or
       	// stored when none were passed, both fail with a message showing the two values.
       	if ((userSettings == null) && (storedFormatInfo == null))
       	{
       		valid = true;
       	}
       	verify(valid, "userSettings: " + userSettings + " storedFormatInfo: " + storedFormatInfo, testName);
       }

       // A null locale requires the factory to have substituted the default; storedLocale is
       // dereferenced here, so a factory that kept null would throw instead of reporting a failed
       // check.
       if (userLocale == null)
       {
          verify(storedLocale.equals(Locale.getDefault()),
          "locale passed: 'null' " +
          "locale stored: '" + storedLocale.toString() + "', " +
          "java default locale: '" + Locale.getDefault().toString() + "'", testName);
       }
       else
       {
          // An explicit locale must be kept as given, compared with Locale.equals, so en_GB must
          // stay language en and country GB.
          verify(userLocale.equals(storedLocale),
          "locale passed: '" + userLocale.toString() + "' " +
          "locale stored: '" + storedLocale.toString() + "' ", testName);     	
       }
    }


/******************************************************************************/
    // tests the method createSessionFormatterFactory
    //
    private void testCreateSessionFormatterFactory()
    {
    	
       I18nFormatterFactory  userFormatterFactory;
       I18nUserFormatInfo   userSettings;
       HttpServletRequest   req;
       Locale            userLocale, fallbackLocale;
		 
       /* +++++++++++++++++++++++++++++++ */
       /* 1. no query string or hdr field, settings available             */

       userSettings      = new I18nUserFormatInfo("1", "0", " ") ;
       userLocale        = new Locale("en","GB");
       // The user factory is the base the session factory starts from; each case below builds a
       // fresh one so that no case sees changes from an earlier one.
       userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(userSettings, userLocale);
       fallbackLocale    = new Locale("fr");
       
       verifyCreateSessionFormatterFactory(userFormatterFactory, 
                                           null,
       			                            fallbackLocale,
       			                            "1", "0", " ", userLocale,
       			                            "session equals user factory, settings available");

       /* +++++++++++++++++++++++++++++++ */
       /* 2. no query string or hdr field, no settings                    */

       userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(null, userLocale);
       // Fallback "fr" is given but must not be used, because the user factory already has en_GB.
       fallbackLocale   = new Locale("fr");
       
       // Without a request and without settings, the session factory must keep null format info
       // and the user factory's locale.
       verifyCreateSessionFormatterFactory(userFormatterFactory, 
                                           null,
       			                            fallbackLocale,
       			                            null, null, null, userLocale,
       			                            "session equals user factory, no settings");
       
       /* +++++++++++++++++++++++++++++++ */
       /* 3. no query string or hdr field, no settings, user locale is null */

       userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(null, null);
       // The user factory here is built from null, null, so its stored locale is the JVM default,
       // yet the expected session locale is the fallback; the session factory must therefore tell
       // a user factory without a locale from one with an explicit locale.
       fallbackLocale   = new Locale("fr");
       
       // Expects the fallback "fr" as session locale, with no format info.
       verifyCreateSessionFormatterFactory(userFormatterFactory, 
                                           null,
       			                            fallbackLocale,
       			                            null, null, null, fallbackLocale,
       			                            "session takes over fallbacklocale, no settings");
       
       /* +++++++++++++++++++++++++++++++ */
       /* 4. no query string or hdr field, no settings, no fallback, user is java default */

       verifyCreateSessionFormatterFactory(userFormatterFactory, 
                                           null,
       			                            null,
       			                            null, null, null, Locale.getDefault(),
       			                            "session takes over default locale, no settings, no fallbacklocale");

       /* +++++++++++++++++++++++++++++++ */
       /* 5. request without query string                                 */

       req             = new DummyHttpRequest ("something/foo.html");
       // From here on a DummyHttpRequest supplies the query string; the dummy splits parameters on
       // ';', as the dummy tests at 1811 to 1814 show.
       userSettings      = new I18nUserFormatInfo("1", "0", " ") ;
       userLocale        = new Locale("en","GB");
       userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(userSettings, userLocale);
       fallbackLocale    = new Locale("fr");

       // A request without a query string must leave everything as in the user factory: keys "1",
       // "0", " " and locale en_GB.
       verifyCreateSessionFormatterFactory(userFormatterFactory, 
                                            req,
       			                            fallbackLocale,
       			                            "1", "0", " ", userLocale,
       			                            "session equals user factory, settings available, httpreq has no querystring");
       
       /* +++++++++++++++++++++++++++++++ */
       /* 6. query string, but doesn't contain format parameters          */
               
       req             = new DummyHttpRequest ("something/foo.html?sap-something=somevalue");
       // The user locale de_GB is a different combination from the other cases, so the check shows
       // the locale is copied rather than rebuilt from a default.
       userSettings      = new I18nUserFormatInfo("1", "0", " ") ;
       userLocale        = new Locale("de","GB");
       userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(userSettings, userLocale);
       fallbackLocale    = new Locale("fr");

       // A query string whose parameters are not format parameters must not change the settings or
       // the locale.
       verifyCreateSessionFormatterFactory(userFormatterFactory, 
                                            req,
       			                            fallbackLocale,
       			                            "1", "0", " ", userLocale,
       			                            "session equals user factory, settings available, non-empty querystring, but no format parameter");
       
       /* +++++++++++++++++++++++++++++++ */
       /* 7. query string, contains all format parameters                 */
       
       req             = new DummyHttpRequest ("something/foo.html?sap-date-format=4;sap-time-format=2;sap-number-format=x;sap-locale=en_DE");             
       // Every format parameter is present in the query, so none of the user factory's keys are
       // expected to remain.
       userSettings      = new I18nUserFormatInfo("1", "0", " ") ;
       userLocale        = new Locale("en","GB");
       userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(userSettings, userLocale);
       fallbackLocale    = new Locale("fr");

       // The number key "x" from the query is expected back as "X", so the session factory must
       // upper-case it; the locale string en_DE must become language en, country DE.
       verifyCreateSessionFormatterFactory(userFormatterFactory, 
                                           req,
       			                            fallbackLocale,
       			                            "4", "2", "X", new Locale("en","DE"),
      			                         "session equals user factory, settings available, in querystring: D4 T2 NX en_DE");

       /* +++++++++++++++++++++++++++++++ */
       /* 8. query string, contains empty format parameters               */
       
       req             = new DummyHttpRequest ("something/foo.html?sap-time-format=;sap-locale=");   
       // Empty values for time format and locale; the expected result shows what empty values turn
       // into.
       userSettings      = new I18nUserFormatInfo("1", "0", " ") ;
       userLocale        = new Locale("en","GB");
       userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(userSettings, userLocale);
       fallbackLocale    = new Locale("fr");

       // With any format parameter present, the expectations require all three keys to come from
       // the request: the absent date key becomes "6", the empty time key "0", the absent number
       // key " ", and the empty locale becomes the JVM default rather than the user's en_GB.
       verifyCreateSessionFormatterFactory(userFormatterFactory, 
                                           req,
       			                            fallbackLocale,
       			                            "6", "0", " ", Locale.getDefault(),
      			                         "user factory, settings available, in querystring: empty values (trigger defaults)");

       /* +++++++++++++++++++++++++++++++ */
       /* 9. query string, contains encoded blank (%20 ->  <blank>)       */
       
       req             = new DummyHttpRequest ("something/foo.html?sap-time-format=3;sap-number-format=%20");  
       // Settings are present but the locale is null, so the user factory stores the default
       // locale; the session expectation below still selects the fallback.
       userSettings      = new I18nUserFormatInfo("1", "0", " ") ;
       // Passing null here lets this case check locale fallback together with query parameters.
       userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(userSettings, null);
       fallbackLocale    = new Locale("fr");

       // "%20" must decode to a single blank number key and time "3" is kept; the date key becomes
       // "6" since it is absent, and the locale falls back to "fr" because the request has no
       // sap-locale.
       verifyCreateSessionFormatterFactory(userFormatterFactory, 
                                           req,
       			                            fallbackLocale,
       			                            "6", "3", " ", fallbackLocale,
      			                         "user factory, settings available, in querystring: T N%20, no locale");

       /* +++++++++++++++++++++++++++++++ */
       /* 10. query string, contains values for D T and locale            */
       
       req             = new DummyHttpRequest ("something/foo.html?sap-date-format=7;sap-time-format=y;sap-locale=en_GB_oed_mm");  
       // The query carries a valid date key "7" and a time key "y", and the user factory still has
       // en_GB.
       userSettings      = new I18nUserFormatInfo("1", "0", " ") ;
       userLocale        = new Locale("en","GB");
       userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(userSettings, userLocale);
       fallbackLocale    = new Locale("fr");

       // The time key "y" is not accepted and is expected as "0", the number key is absent and
       // becomes " ", and en_GB_oed_mm must become a three-part locale with variant "oed_mm",
       // split only at the first two underscores.
       verifyCreateSessionFormatterFactory(userFormatterFactory, 
                                           req,
       			                            fallbackLocale,
       			                            "7", "0", " ", new Locale("en","GB","oed_mm"),
      			                         "user factory, settings available, in querystring: D7 Ty en_GB_oed_mm");

       /* +++++++++++++++++++++++++++++++ */
       /* 11. query string,  contains values only for T and locale        */

       req             = new DummyHttpRequest ("something/foo.html?sap-time-format=4;sap-locale=in");
       // No user locale again; this time the request supplies one, so the fallback must lose to
       // the request.
       userSettings      = new I18nUserFormatInfo("1", "0", " ") ;
       // The user factory keeps the default locale since null is passed.
       userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(userSettings, null);
       fallbackLocale    = new Locale("fr");

       // The request locale "in" wins over the fallback; the date key becomes "6" and the number
       // key " " because the query has only a time format.
       verifyCreateSessionFormatterFactory(userFormatterFactory, 
                                           req,
       			                            fallbackLocale,
       			                            "6", "4", " ", new Locale("in"),
      			                         "user factory, settings available, in querystring: T4 locale in");

    }

/******************************************************************************/    
    // verify method

    private void verifyCreateSessionFormatterFactory(I18nFormatterFactory userFormatterFactory, 
                                                     HttpServletRequest req, 
                                                     Locale fallbackLocale, 
                                                     String dateFormatKeyExpected,
                                                     String timeFormatKeyExpected,
                                                     String numberFormatKeyExpected,
                                                     Locale localeExpected,
                                                     String testName)
									
    {
    	// test instance
		I18nFormatterFactory  sessionFormatterFactory;
      I18nUserFormatInfo storedFormatInfo;
      Locale            storedLocale;

		// The session factory is built from the user factory, the request and the fallback in one
		// call; which source wins is what the expected values passed in encode.
		sessionFormatterFactory = I18nFormatterFactory.createSessionFormatterFactory(userFormatterFactory, req, fallbackLocale);

		// Both fields are read directly, like in the user factory check, because equality and
		// serialization later depend on them.
		storedFormatInfo        = sessionFormatterFactory.myI18nUserFormatInfo;
      storedLocale            = sessionFormatterFactory.myLocale;

      // All three expected keys null means the case expects no format info at all; mixed nulls are
      // not supported here, since the else branch calls equals on each expected key.
      if ((dateFormatKeyExpected == null) && (timeFormatKeyExpected == null) && (numberFormatKeyExpected == null))
      {
         verify(storedFormatInfo == null, "storedFormatInfo: " + storedFormatInfo + "FormatInfo expected to be null", testName);
      }
      else
      {
         // A null storedFormatInfo in this branch throws a NullPointerException, which stops
         // testMain instead of being reported as a failed check.
         verify((dateFormatKeyExpected.equals(storedFormatInfo.getDateFormatKey())), 
         "date format key : '" + storedFormatInfo.getDateFormatKey() + "' " +
         "date format key expected: '" + dateFormatKeyExpected + "' ", testName );
         verify((timeFormatKeyExpected.equals(storedFormatInfo.getTimeFormatKey())), 
         "time format key : '" + storedFormatInfo.getTimeFormatKey() + "' " +
         "time format key expected: '" + timeFormatKeyExpected + "' ", testName );
         verify((numberFormatKeyExpected.equals(storedFormatInfo.getNumberFormatKey())), 
         "number format key : '" + storedFormatInfo.getNumberFormatKey() + "' " +
         "number format key expected: '" + numberFormatKeyExpected + "' ", testName );          
      }
   
      // The locale is checked in every case; storedLocale must not be null, otherwise this line
      // throws.
      verify((storedLocale.equals(localeExpected)), 
      "Locale stored: " + storedLocale.toString() + "Locale expected: " + localeExpected.toString(), testName);

    }
     
 /******************************************************************************/    
   // run various formatters and compare results with java
   private void testFormatters()
   {
   	// The parse-and-format check runs first in each pass; it reads no locale default because it
   	// fixes Locale.US.
   	testFormatParseTime();

      // The Gregorian tests contain the only comparisons against JDK reference formatters, so they
      // are the part most sensitive to the zone and default locale set by testMain.
      testGregorianFormatters();

      // The Japanese era tests use the same input parsing but fixed expected strings.
      testJapaneseFormatters();

      // The Islamic and Iranian tests end by sweeping every available zone and restoring the
      // default zone afterwards.
      testIslamicIranianFormatters();

       
   }

 /******************************************************************************/    
   // verify time formatting from string with user pattern
   private void testFormatParseTime()
   {
   	// test 1
   	verifyFormatParseTime("0200AM", "hhmma", "02:00:00 am");
      // test 2
	   verifyFormatParseTime("0200PM", "hhmma", "02:00:00 pm");
	}

 /******************************************************************************/    
   // verify time formatting from string with user pattern
   private void verifyFormatParseTime(String value, String pattern, String expectedResult)
   {
    	I18nFormatterFactory     userFormatterFactory;
    	DateFormat               myTestTimeFormat;
    	
    	// Time key "2" with Locale.US; the lowercase "am"/"pm" in the expected strings comes from
    	// that key, since the US JDK default would print them in upper case.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("1", "2", " "), Locale.US);
   	// The MEDIUM time formatter is the object whose pattern is swapped twice below.
   	myTestTimeFormat     = userFormatterFactory.getTimeFormatter(DateFormat.MEDIUM);

   	String result = "";
   	// If the factory does not return a SimpleDateFormat, result stays "" and the check fails,
   	// since no expected value is empty.
   	if (myTestTimeFormat instanceof SimpleDateFormat)
   	{
         ((SimpleDateFormat)myTestTimeFormat).applyPattern(pattern);
         // "0200PM" under "hhmma" reads hour 02 in 12-hour form, minutes 00 and PM, so the Date
         // holds 14:00 on the epoch day in the default zone.
         Date time = myTestTimeFormat.parse(value, new ParsePosition(0));
         ((SimpleDateFormat)myTestTimeFormat).applyPattern("hh:mm:ss a");
   		// Formatting uses the same instance whose pattern was just changed; the pattern changes
   		// are made on the object the factory returned, not on a copy made here.
   		result = myTestTimeFormat.format(time);
   	}
	   // The message names the input and the pattern so a failure can be traced to one of the two
	   // cases.
	   verify(expectedResult.equals(result), "Parse " + value + " with pattern " + pattern, "verifyFormatParseTime");
	}


 /******************************************************************************/    
   // run some formatter tests using gregorion calendar
   private void testGregorianFormatters()
   {
   	// ================================= gregorian formatter ======================
   	String            sMyDate  = "27.04.1997 12:34:56";
    	// The second time, 01:45:26, is before noon so that the 12-hour keys show AM forms and the
    	// 0-11 hour keys show the same hour as the 24-hour keys.
    	String            sMyDate2 = "27.04.1997 01:45:26";
      DateFormat        myTestDateFormat;
   	Date              myDate;
   	Date              myDate2;
   	
    	I18nFormatterFactory     userFormatterFactory;
    	String               ExpectedTimeLong;
    	String               ExpectedTimeFull;
    	String               ExpectedDateLong;
    	String               ExpectedDateFull;
    	String               ExpectedDateTimeLong;
    	String               ExpectedDateTimeFull;
    	String               ExpectedDate;
    	String               ExpectedTime;
    	String               ExpectedDateTime;
    	String               ExpectedNumber;
        DecimalFormatSymbols ExpectedSymbols;
    	
      // The input dates are parsed with an SAP Gregorian formatter in de MEDIUM, that is in
      // dd.MM.yyyy HH:mm:ss form, so both strings become Date values in the current default zone.
      myTestDateFormat = SAPDateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, SAPCalendar.CalendarType.GREGORIAN, new Locale("de"));
      // The Date depends on the default zone set by testMain, but every check formats in that same
      // zone, so the expected wall-clock strings stay valid.
      myDate   = myTestDateFormat.parse(sMyDate, new ParsePosition(0));
      myDate2  = myTestDateFormat.parse(sMyDate2, new ParsePosition(0));

    	// LONG and FULL styles are expected to match the JDK exactly even when the user has keys,
    	// so the expected text is computed by the JDK for locale de.
    	ExpectedTimeLong     = DateFormat.getTimeInstance(DateFormat.LONG, new Locale("de")).format(myDate);
    	ExpectedTimeFull     = DateFormat.getTimeInstance(DateFormat.FULL, new Locale("de")).format(myDate);
    	ExpectedDateLong     = DateFormat.getDateInstance(DateFormat.LONG, new Locale("de")).format(myDate);
    	ExpectedDateFull     = DateFormat.getDateInstance(DateFormat.FULL, new Locale("de")).format(myDate);
    	ExpectedDateTimeLong = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, new Locale("de")).format(myDate);
    	ExpectedDateTimeFull = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, new Locale("de")).format(myDate);

    	// Keys "3" and "2" affect SHORT and MEDIUM only; the LONG and FULL checks below pass only
    	// if the factory hands those styles to the locale's standard formats.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("3", "2", " "), new Locale("de"));
    	
       // Each verify call formats myDate through the factory; sMyDate is passed only for the
       // failure message.
       verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.LONG, ExpectedDateLong, "Date in LONG style");
       verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.LONG, ExpectedTimeLong, "Time in LONG style");
       verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.LONG, ExpectedDateTimeLong, "date/Time in LONG style");
       verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.FULL, ExpectedDateFull, "Date in FULL style");
       verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.FULL, ExpectedTimeFull, "Time in FULL style");
       verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.FULL, ExpectedDateTimeFull, "Date/Time in FULL style");

       // Locale: de, date, time format keys empty
       userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(null, new Locale("de"));
       
       // Without user settings the SHORT outputs must equal the JDK's de formats, so these
       // expected strings are taken from the JDK rather than written out.
       ExpectedDate     = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("de")).format(myDate);
       ExpectedTime     = DateFormat.getTimeInstance(DateFormat.SHORT, new Locale("de")).format(myDate);
       ExpectedDateTime = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, new Locale("de")).format(myDate);
       // The JDK's default number format for de is the reference for getNumberFormatter without a
       // pattern when no settings exist.
       ExpectedNumber   = NumberFormat.getInstance(new Locale("de")).format(1234567.89);

       // The same four checks are repeated for "it" below, to show the locale reaches every
       // formatter when no format keys exist.
       verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, ExpectedDate, "Date style SHORT, Locale de, no user format info");
       verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, ExpectedTime, "Time style SHORT, Locale de, no user format info");
       verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, ExpectedDateTime, "Date/Time style SHORT, Locale de, no user format info");
       verifyNumberFormat(userFormatterFactory, 1234567.89, ExpectedNumber, "Number, Locale de, no user format info");

       // Locale: it, date, time, number format keys empty
       userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(null, new Locale("it"));
       
       ExpectedDate     = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("it")).format(myDate);
       ExpectedTime     = DateFormat.getTimeInstance(DateFormat.SHORT, new Locale("it")).format(myDate);
       ExpectedDateTime = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, new Locale("it")).format(myDate);
       ExpectedNumber   = NumberFormat.getInstance(new Locale("it")).format(1234567.89);

       verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, ExpectedDate, "Date style SHORT, Locale it, no user format info");
       verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, ExpectedTime, "Time style SHORT, Locale it, no user format info");
       verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, ExpectedDateTime, "Date/Time style SHORT, Locale it, no user format info");
       verifyNumberFormat(userFormatterFactory, 1234567.89, ExpectedNumber, "Number, Locale it, no user format info");

       // Locale: de, date, time format keys empty
       userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(null, new Locale("de"));
       
       // MEDIUM style is expected to match the JDK's MEDIUM output for de, just as SHORT was.
       ExpectedDate     = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("de")).format(myDate);
       ExpectedTime     = DateFormat.getTimeInstance(DateFormat.MEDIUM, new Locale("de")).format(myDate);
       ExpectedDateTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, new Locale("de")).format(myDate);
       ExpectedSymbols  = new DecimalFormatSymbols(new Locale("de"));
       // A DecimalFormat built from the pattern and the JDK's de symbols is the reference; for
       // 1234567.89 the pattern "##,##0.00000###" gives five to eight fraction digits, so with de
       // symbols the value prints with "." grouping, "," decimal and at least five fraction
       // digits.
       ExpectedNumber   = (new DecimalFormat("##,##0.00000###", ExpectedSymbols)).format(1234567.89);

       verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, ExpectedDate, "Date style MEDIUM, Locale de, no user format info");
       verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, ExpectedTime, "Time style MEDIUM, Locale de, no user format info");
       verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, ExpectedDateTime, "Date/Time style MEDIUM, Locale de, no user format info");
       // With no settings the pattern must be combined with the locale's own symbols, exactly as
       // the DecimalFormat above does.
       verifyNumberFormatWithPattern(userFormatterFactory, 1234567.89, "##,##0.00000###", ExpectedNumber, "Number, Locale de, no user format info");

       // Locale: it, date, time, number format keys empty
       userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(null, new Locale("it"));
       
       ExpectedDate     = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("it")).format(myDate);
       ExpectedTime     = DateFormat.getTimeInstance(DateFormat.MEDIUM, new Locale("it")).format(myDate);
       ExpectedDateTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, new Locale("it")).format(myDate);
       ExpectedSymbols  = new DecimalFormatSymbols(new Locale("it"));
       // "0.###E0" gives one integer digit and up to three fraction digits: 1234567.89 becomes
       // 1.235E6, printed with the Italian decimal separator.
       ExpectedNumber   = (new DecimalFormat("0.###E0", ExpectedSymbols)).format(1234567.89);

       verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, ExpectedDate, "Date style MEDIUM, Locale it, no user format info");
       verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, ExpectedTime, "Time style MEDIUM, Locale it, no user format info");
       verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, ExpectedDateTime, "Date/Time style MEDIUM, Locale it, no user format info");
       // The it factory is used here, so the Italian symbols from the line above are the ones
       // expected, whatever the label says.
       verifyNumberFormatWithPattern(userFormatterFactory, 1234567.89, "0.###E0", ExpectedNumber, "Number, Locale de, no user format info");

    	I18nFormatterFactory userFormatterFactory2;

    	// Keys are combined with locale en_US on purpose: the expectations below are German-style
    	// even though the locale is American, so the keys must override the locale for SHORT and
    	// MEDIUM.
    	userFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("1", "0", " "), new Locale("en","US"));

    	// 3 basic date/time style tests with locale en_US
      verifyNumberFormat(userFormatterFactory2, 1234567.89, "1.234.567,89", "Number format key <blank>");
      // Date key "1" gives dd.MM.yyyy in both SHORT and MEDIUM; only the time part differs between
      // the two styles.
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "27.04.1997", "Date format key 1, SHORT");
      // Time key "0" is 24-hour: SHORT drops the seconds ("12:34") and MEDIUM keeps them
      // ("12:34:56").
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "12:34", "Time format key 0, 12:34:56, SHORT");
      // 01:45:26 stays "01:45" with a leading zero, so the key uses two-digit hours.
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT, "01:45", "Time format key 0, 01:45:26, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "27.04.1997 12:34", "Date format Key 1, Time format key 0, 12:34:56, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT,"27.04.1997 01:45", "Date format Key 1, Time format key 0, 01:45:26, SHORT");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "27.04.1997", "Date format key 1, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "12:34:56", "Time format key 0, 12:34:56, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26", "Time format key 0, 01:45:26, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "27.04.1997 12:34:56", "Date format key 1, Time format key 0, 12:34:56, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "27.04.1997 01:45:26", "Date format key 1, Time format key 0, 01:45:26, MEDIUM");

    	// Keys "2", "1", "X" with locale de: the American-style expectations below show that the
    	// keys win over the German locale as well.
    	userFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("2", "1", "X"), new Locale("de"));

    	// 3 basic date/time style tests with locale de
      verifyNumberFormat(userFormatterFactory2, 1234567.89, "1,234,567.89", "Number format key X");
      // Date key "2" gives MM/dd/yyyy, so 27 April 1997 prints as "04/27/1997".
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "04/27/1997", "Date format key 2, SHORT");
      // Time key "1" is 12-hour with uppercase markers: 12:34 stays "12:34 PM" and 01:45 becomes
      // "01:45 AM".
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "12:34 PM", "Time format key 1, 12:34:56, SHORT");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT, "01:45 AM", "Time format key 1, 01:45:26, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "04/27/1997 12:34 PM", "Date format key 2, Time format key 1, 12:34:56, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT,"04/27/1997 01:45 AM", "Date format key 2, Time format key 1, 01:45:26, SHORT");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "04/27/1997", "Date format key 2, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "12:34:56 PM", "Time format key 1, 12:34:56, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26 AM", "Time format key 1, 01:45:26, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "04/27/1997 12:34:56 PM", "Date format key 2, Time format key 1, 12:34:56, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "04/27/1997 01:45:26 AM", "Date format key 2, Time format key 1, 01:45:26, MEDIUM");

    	// Keys "3", "2", "Y" with en_GB; number key "Y" groups with a blank and uses a comma
    	// decimal, giving "1 234 567,89".
    	userFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("3", "2", "Y"), new Locale("en","GB"));

    	// 3 basic date/time style tests with locale en_gb
      verifyNumberFormat(userFormatterFactory2, 1234567.89, "1 234 567,89", "Number format key Y");
      // Date key "3" gives MM-dd-yyyy, so "04-27-1997".
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "04-27-1997", "Date format key 3, SHORT");
      // Time key "2" is 12-hour like key "1" but with lowercase "pm"/"am".
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "12:34 pm", "Time format key 2, 12:34:56, SHORT");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT, "01:45 am", "Time format key 2, 01:45:26, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "04-27-1997 12:34 pm", "Date format key 3, Time format key 2, 12:34:56, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT,"04-27-1997 01:45 am", "Date format key 3, Time format key 2, 01:45:26, SHORT");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "04-27-1997", "Date format key 3, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "12:34:56 pm", "Time format key 2, 12:34:56, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26 am", "Time format key 2, 01:45:26, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "04-27-1997 12:34:56 pm", "Date format key 3, Time format key 2, 12:34:56, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "04-27-1997 01:45:26 am", "Date format key 3, Time format key 2, 01:45:26, MEDIUM");

    	// Keys "4", "3", blank: date key "4" is year first with dots, time key "3" counts hours 0
    	// to 11.
    	userFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("4", "3", " "), new Locale("en","GB"));

    	// 3 basic date/time style tests with locale en_gb
      verifyNumberFormatWithPattern(userFormatterFactory2, 1234567.89, "#,##0.0000###", "1.234.567,8900", "Number format key <blank>");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "1997.04.27", "Date format key 4, SHORT");
      // Time key "3" counts hours from 0: 12:34 is "00:34 PM", while 01:45 remains "01:45 AM".
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "00:34 PM", "Time format key 3, 12:34:56, SHORT");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT, "01:45 AM", "Time format key 3, 01:45:26, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "1997.04.27 00:34 PM", "Date format key 4, Time format key 3, 12:34:56, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT,"1997.04.27 01:45 AM", "Date format key 4, Time format key 3, 01:45:26, SHORT");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "1997.04.27", "Date format key 4, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "00:34:56 PM", "Time format key 3, 12:34:56, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26 AM", "Time format key 3, 01:45:26, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "1997.04.27 00:34:56 PM", "Date format key 4, Time format key 3, 12:34:56, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "1997.04.27 01:45:26 AM", "Date format key 4, Time format key 3, 01:45:26, MEDIUM");

    	// Keys "5", "4", "X": date key "5" is yyyy/MM/dd, time key "4" is the 0-11 hour form with
    	// lowercase markers.
    	userFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("5", "4", "X"), new Locale("en","GB"));

    	// 3 basic date/time style tests with locale en_gb
      verifyNumberFormatWithPattern(userFormatterFactory2, 1234567.89, "0.###E0", "1.235E6", "Number format key X");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "1997/04/27", "Date format key 5, SHORT");
      // 12:34 under key "4" prints "00:34 pm", the lowercase counterpart of key "3".
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "00:34 pm", "Time format key 4, 12:34:56, SHORT");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT, "01:45 am", "Time format key 4, 01:45:26, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "1997/04/27 00:34 pm", "Date format key 5, Time format key 4, 12:34:56, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT,"1997/04/27 01:45 am", "Date format key 5, Time format key 4, 01:45:26, SHORT");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "1997/04/27", "Date format key 5, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "00:34:56 pm", "Time format key 4, 12:34:56, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26 am", "Time format key 4, 01:45:26, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "1997/04/27 00:34:56 pm", "Date format key 5, Time format key 4, 12:34:56, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "1997/04/27 01:45:26 am", "Date format key 5, Time format key 4, 01:45:26, MEDIUM");

    	// Date key "6" with time key "0" and number key "Y"; "6", "0" and " " are also the keys
    	// the session and equality tests treat as the defaults.
    	userFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("6", "0", "Y"), new Locale("en","US"));
      
    	// 1 basic date/time style test with US locale and Y key
      verifyNumberFormatWithPattern(userFormatterFactory2, 11234567.89, "###0.#####E0", "1123,45679E4", "Number format key Y");
      // Date key "6" gives yyyy-MM-dd, so "1997-04-27" in both SHORT and MEDIUM.
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "1997-04-27", "Date format key 6, SHORT");
    	verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "1997-04-27", "Date format key 6, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2,myDate, sMyDate, DateFormat.SHORT, "1997-04-27 12:34", "Date format key 6, Time format key 0, SHORT");
    	verifyDateTimeFormat(userFormatterFactory2,myDate, sMyDate, DateFormat.MEDIUM, "1997-04-27 12:34:56", "Date format key 6, Time format key 0, MEDIUM");


      // LONG and FULL styles with locale null are compared with the JDK formatters of the default locale
      ExpectedTimeLong     = DateFormat.getTimeInstance(DateFormat.LONG, Locale.getDefault()).format(myDate);
      // These references use Locale.getDefault() because the factory below gets a null locale and
      // is expected to behave as if created with the default; during testMain's French pass that
      // default is "fr".
      ExpectedTimeFull     = DateFormat.getTimeInstance(DateFormat.FULL, Locale.getDefault()).format(myDate);
      ExpectedDateLong     = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(myDate);
      ExpectedDateFull     = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(myDate);
      ExpectedDateTimeLong = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.getDefault()).format(myDate);
      ExpectedDateTimeFull = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, Locale.getDefault()).format(myDate);

    	// Same keys as at 551 but without a locale; the LONG and FULL results must follow whatever
    	// the JVM default locale is at this moment.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("3", "2", " "), null);
    	
       verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.LONG, ExpectedDateLong, "Date in LONG format");
       verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.LONG, ExpectedTimeLong, "Time in LONG format");
       verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.LONG, ExpectedDateTimeLong, "Date/Time in LONG format");
       verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.FULL, ExpectedDateFull, "Date in FULL format");
       verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.FULL, ExpectedTimeFull, "Time in FULL format");
       verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.FULL, ExpectedDateTimeFull, "Date/Time in FULL format");

       // Locale: default, date, time format keys empty
       userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(null, null);
       
       // With no settings and no locale, the SHORT references are the JDK formats of the current
       // default locale.
       ExpectedDate     = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(myDate);
       ExpectedTime     = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(myDate);
       ExpectedDateTime = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(myDate);
       // NumberFormat.getInstance() with no argument uses the default locale, the same one the
       // factory picked up from its null locale.
       ExpectedNumber   = NumberFormat.getInstance().format(1234567.89);

       verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, ExpectedDate, "Date style SHORT, Locale null, no user format info");
       verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, ExpectedTime, "Time style SHORT, Locale null, no user format info");
       verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, ExpectedDateTime, "Date/Time style SHORT, Locale null, no user format info");
       verifyNumberFormat(userFormatterFactory, 1234567.89, ExpectedNumber, "Number, Locale null, no user format info");

       // Locale: engine default, date, time, number format keys empty
       userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(null, null);
       
       // This second null, null factory repeats the MEDIUM checks done for de and it, now for the
       // default locale.
       ExpectedDate     = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(myDate);
       ExpectedTime     = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault()).format(myDate);
       ExpectedDateTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault()).format(myDate);
       ExpectedSymbols  = new DecimalFormatSymbols(Locale.getDefault());
       // Same pattern as for de at 593, but the symbols come from the default locale, so the
       // expected text changes with the French pass.
       ExpectedNumber   = (new DecimalFormat("##,##0.00000###", ExpectedSymbols)).format(1234567.89);

       verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, ExpectedDate, "Date style MEDIUM, Locale null, no user format info");
       verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, ExpectedTime, "Time style MEDIUM, Locale null, no user format info");
       verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, ExpectedDateTime, "Date/Time style MEDIUM, Locale null, no user format info");
       verifyNumberFormatWithPattern(userFormatterFactory, 1234567.89, "##,##0.00000###", ExpectedNumber, "Number, Locale null, no user format info");

      // more date / time tests with locale default

    	userFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("1", "0", " "), null);

    	// 3 basic date/time style tests with default locale
      verifyNumberFormat(userFormatterFactory2, 1234567.89, "1.234.567,89", "Number format key <blank>");
      // The keyed expectations here are the same literals as with explicit locales, showing that
      // once keys are set the default locale has no effect on SHORT and MEDIUM output.
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "27.04.1997", "Date format key 1, SHORT");
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "12:34", "Time format key 0, 12:34:56, SHORT");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT, "01:45", "Time format key 0, 01:45:26, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "27.04.1997 12:34", "Date format Key 1, Time format key 0, 12:34:56, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT,"27.04.1997 01:45", "Date format Key 1, Time format key 0, 01:45:26, SHORT");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "27.04.1997", "Date format key 1, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "12:34:56", "Time format key 0, 12:34:56, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26", "Time format key 0, 01:45:26, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "27.04.1997 12:34:56", "Date format key 1, Time format key 0, 12:34:56, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "27.04.1997 01:45:26", "Date format key 1, Time format key 0, 01:45:26, MEDIUM");

    	userFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("2", "1", "X"), null);

    	// 3 basic date/time style tests with default locale
      verifyNumberFormat(userFormatterFactory2, 1234567.89, "1,234,567.89", "Number format key X");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "04/27/1997", "Date format key 2, SHORT");
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "12:34 PM", "Time format key 1, 12:34:56, SHORT");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT, "01:45 AM", "Time format key 1, 01:45:26, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "04/27/1997 12:34 PM", "Date format key 2, Time format key 1, 12:34:56, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT,"04/27/1997 01:45 AM", "Date format key 2, Time format key 1, 01:45:26, SHORT");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "04/27/1997", "Date format key 2, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "12:34:56 PM", "Time format key 1, 12:34:56, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26 AM", "Time format key 1, 01:45:26, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "04/27/1997 12:34:56 PM", "Date format key 2, Time format key 1, 12:34:56, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "04/27/1997 01:45:26 AM", "Date format key 2, Time format key 1, 01:45:26, MEDIUM");

    	// Key "Y" with a null locale must still give "1 234 567,89", independent of the default
    	// locale's own symbols.
    	userFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("3", "2", "Y"), null);

    	// 3 basic date/time style tests with default locale
      verifyNumberFormat(userFormatterFactory2, 1234567.89, "1 234 567,89", "Number format key Y");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "04-27-1997", "Date format key 3, SHORT");
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "12:34 pm", "Time format key 2, 12:34:56, SHORT");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT, "01:45 am", "Time format key 2, 01:45:26, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "04-27-1997 12:34 pm", "Date format key 3, Time format key 2, 12:34:56, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT,"04-27-1997 01:45 am", "Date format key 3, Time format key 2, 01:45:26, SHORT");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "04-27-1997", "Date format key 3, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "12:34:56 pm", "Time format key 2, 12:34:56, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26 am", "Time format key 2, 01:45:26, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "04-27-1997 12:34:56 pm", "Date format key 3, Time format key 2, 12:34:56, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "04-27-1997 01:45:26 am", "Date format key 3, Time format key 2, 01:45:26, MEDIUM");

    	// The same key "3" expectations as with en_GB, confirming the 0-11 hour form does not
    	// depend on the locale.
    	userFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("4", "3", " "), null);

    	// 3 basic date/time style tests with default locale
      verifyNumberFormatWithPattern(userFormatterFactory2, 1234567.89, "#,##0.0000###", "1.234.567,8900", "Number format key <blank>");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "1997.04.27", "Date format key 4, SHORT");
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "00:34 PM", "Time format key 3, 12:34:56, SHORT");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT, "01:45 AM", "Time format key 3, 01:45:26, SHORT");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "1997.04.27", "Date format key 4, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "00:34:56 PM", "Time format key 3, 12:34:56, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26 AM", "Time format key 3, 01:45:26, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "1997.04.27 00:34 PM", "Date format key 4, Time format key 3, 12:34:56, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT,"1997.04.27 01:45 AM", "Date format key 4, Time format key 3, 01:45:26, SHORT");

    	// Keys "5", "4", "X" repeat the en_GB expectations with a null locale, including the
    	// exponent format "1.235E6".
    	userFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("5", "4", "X"), null);

    	// 3 basic date/time style tests with default locale
      verifyNumberFormatWithPattern(userFormatterFactory2, 1234567.89, "0.###E0", "1.235E6", "Number format key X");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "1997/04/27", "Date format key 5, SHORT");
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "00:34 pm", "Time format key 4, 12:34:56, SHORT");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT, "01:45 am", "Time format key 4, 01:45:26, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "1997/04/27 00:34 pm", "Date format key 5, Time format key 4, 12:34:56, SHORT");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.SHORT,"1997/04/27 01:45 am", "Date format key 5, Time format key 4, 01:45:26, SHORT");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "1997/04/27", "Date format key 5, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "00:34:56 pm", "Time format key 4, 12:34:56, MEDIUM");
      verifyTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26 am", "Time format key 4, 01:45:26, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "1997/04/27 00:34:56 pm", "Date format key 5, Time format key 4, 12:34:56, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2, myDate2, sMyDate2, DateFormat.MEDIUM, "1997/04/27 01:45:26 am", "Date format key 5, Time format key 4, 01:45:26, MEDIUM");

    	// Keys "6", "0", "Y" with a null locale; "1123,45679E4" must come out the same as under
    	// en_US.
    	userFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("6", "0", "Y"), null);
         
    	// 1 basic date/time style test with default locale and Y key
      verifyNumberFormatWithPattern(userFormatterFactory2, 11234567.89, "###0.#####E0", "1123,45679E4", "Number format key Y");
      verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.SHORT, "1997-04-27", "Date format key 6, SHORT");
    	verifyDateFormat(userFormatterFactory2, myDate, sMyDate, DateFormat.MEDIUM, "1997-04-27", "Date format key 6, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory2,myDate, sMyDate, DateFormat.SHORT, "1997-04-27 12:34", "Date format key 6, Time format key 0, SHORT");
    	verifyDateTimeFormat(userFormatterFactory2,myDate, sMyDate, DateFormat.MEDIUM, "1997-04-27 12:34:56", "Date format key 6, Time format key 0, MEDIUM");

    	// 1 basic time test without style
      userFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("5", "4", " "), null);
      // getTimeFormatter without a style must act as MEDIUM, so 12:34:56 becomes "00:34:56 pm"
      // with seconds.
      verifyTimeFormatWithoutStyle(userFormatterFactory2, myDate, sMyDate, "00:34:56 pm", "Time format key 4, 12:34:56, no style (yields MEDIUM)");
      // Without settings or locale, the no-style time formatter must equal the JDK's
      // default-locale MEDIUM time format.
      userFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(null, null);
      // DateFormat.getTimeInstance(MEDIUM) without a locale uses the current default locale,
      // matching the factory's null locale.
      ExpectedTime     = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(myDate);
      verifyTimeFormatWithoutStyle(userFormatterFactory2, myDate, sMyDate, ExpectedTime, "Locale null, no user format info, no style (yields MEDIUM)");

      // test if getXXFormatters throw exception if style is set to an illegal value
      verifyIllegalStyle();
      
      // an empty pattern falls back to the number format key
      userFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("A", "1", "X"), null);
      // Key "A" is a date key; the number key "X" decides the output when the pattern is empty, so
      // "1,234,567.89" matches the plain key "X" format.
      verifyNumberFormatWithPattern(userFormatterFactory2, 1234567.89, "", "1,234,567.89", "Number format key X, empty string pattern");
      
      // Test if NumberFormat without specifying pattern yields the JDK default pattern
      verifyDefaultNumberFormatPattern();
      
       
   }

 /******************************************************************************/    
   // run formatter tests using the japanese calendar
   private void testJapaneseFormatters()
   {
   	// The same wall-clock strings as the Gregorian tests, so the Japanese expectations differ only
   	// in the date part.
   	String            sMyDate  = "27.04.1997 12:34:56";
    	String            sMyDate2 = "27.04.1997 01:45:26";
      DateFormat        myTestDateFormat;
   	Date              myDate;
   	Date              myDate2;
    	I18nFormatterFactory userFormatterFactoryInput;
    	I18nFormatterFactory userFormatterFactory;

      // input formatter with a fixed gregorian pattern
      userFormatterFactoryInput = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("1", "0", " "), new Locale("en","US"));
      // The input formatter is taken from the factory and, if it is an SAPDateFormat, switched to
      // a fixed 24-hour pattern matching the strings below.
      myTestDateFormat = userFormatterFactoryInput.getDateTimeFormatter(DateFormat.MEDIUM);
      // If the factory returned some other DateFormat the pattern is not changed, and parsing
      // relies on the MEDIUM layout of keys "1" and "0" having the same form.
      if (myTestDateFormat instanceof SAPDateFormat)
      {
         ((SAPDateFormat)myTestDateFormat).applyPattern("dd.MM.yyyy HH:mm:ss");
      }
      // The same input formatter parses all eight strings, so the era tests compare one fixed set
      // of instants.
      myDate   = myTestDateFormat.parse(sMyDate, new ParsePosition(0));
      myDate2  = myTestDateFormat.parse(sMyDate2, new ParsePosition(0));

      // era signs
      char MEIZI   = '\u337e';
      // Each era sign is a single char; expected strings are built as the sign followed by the
      // two-digit year within that era.
      char TAISYOU = '\u337d';
      char SYOUWA  = '\u337c';
      char HEISEI  = '\u337b';

      // 1971 must land in the era marked SYOUWA, expected as year 46 (1971 minus 1925).
      String sMyDateSyouwa   = "27.04.1971 12:34:56";
      String sMyDateSyouwa2  = "27.04.1971 01:45:26";
      // Parsed with the fixed Gregorian pattern, so these dates are ordinary Gregorian instants
      // that only the output formatter renders in eras.
      Date   myDateSyouwa    = myTestDateFormat.parse(sMyDateSyouwa, new ParsePosition(0));
      Date   myDateSyouwa2   = myTestDateFormat.parse(sMyDateSyouwa2, new ParsePosition(0));
      // 1913 must land in the era marked TAISYOU, expected as year 02 (1913 minus 1911).
      String sMyDateTaisyou  = "27.04.1913 12:34:56";
      String sMyDateTaisyou2 = "27.04.1913 01:45:26";
      Date   myDateTaisyou   = myTestDateFormat.parse(sMyDateTaisyou, new ParsePosition(0));
      Date   myDateTaisyou2  = myTestDateFormat.parse(sMyDateTaisyou2, new ParsePosition(0));
      // 1911 must stay in the era marked MEIZI, expected as year 44 (1911 minus 1867).
      String sMyDateMeizi    = "27.04.1911 12:34:56";
      String sMyDateMeizi2   = "27.04.1911 01:45:26";
      Date   myDateMeizi     = myTestDateFormat.parse(sMyDateMeizi, new ParsePosition(0));
      Date   myDateMeizi2    = myTestDateFormat.parse(sMyDateMeizi2, new ParsePosition(0));

    	// Date key "7" renders era sign plus yy.MM.dd; time key "0" is the 24-hour form checked in
    	// the Gregorian tests.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("7", "0", " "), new Locale("en","US"));

      // 1997 is expected as year 09 of the era marked HEISEI (1997 minus 1988), printed with two
      // digits.
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09.04.27", "Date format key 7, Heisei, SHORT");
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09.04.27", "Date format key 7, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09.04.27 12:34", "Date format key 7, Time format key 0, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09.04.27 12:34:56", "Date format key 7, Time format key 0, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.SHORT, HEISEI + "09.04.27 01:45", "Date format key 7, Time format key 0, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, HEISEI + "09.04.27 01:45:26", "Date format key 7, Time format key 0, Heisei, MEDIUM");
      // The era switches between these dates while month and day stay 04.27, so only the sign and
      // year must differ.
      verifyDateFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46.04.27", "Date format key 7 Syouwa, SHORT");
      verifyDateFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46.04.27", "Date format key 7 Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46.04.27 12:34", "Date format key 7, Time format key 0, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46.04.27 12:34:56", "Date format key 7, Time format key 0, Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.SHORT, SYOUWA + "46.04.27 01:45", "Date format key 7, Time format key 0, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.MEDIUM, SYOUWA + "46.04.27 01:45:26", "Date format key 7, Time format key 0, Syouwa, MEDIUM");
      // Year 2 prints as "02", confirming the era year is padded to two digits.
      verifyDateFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02.04.27", "Date format key 7 Taisyou, SHORT");
      verifyDateFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02.04.27", "Date format key 7 Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02.04.27 12:34", "Date format key 7, Time format key 0, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02.04.27 12:34:56", "Date format key 7, Time format key 0, Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.SHORT, TAISYOU + "02.04.27 01:45", "Date format key 7, Time format key 0, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.MEDIUM, TAISYOU + "02.04.27 01:45:26", "Date format key 7, Time format key 0, Taisyou, MEDIUM");
      // The earliest date checked; the expected "44" shows the era boundary falls after 27 April
      // 1911 for this calendar.
      verifyDateFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44.04.27", "Date format key 7 Meizi, SHORT");
      verifyDateFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44.04.27", "Date format key 7 Meizi, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44.04.27 12:34", "Date format key 7 Meizi, Time format key 0, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44.04.27 12:34:56", "Date format key 7 Meizi, Time format key 0, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.SHORT, MEIZI + "44.04.27 01:45", "Date format key 7 Meizi, Time format key 0, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.MEDIUM, MEIZI + "44.04.27 01:45:26", "Date format key 7 Meizi, Time format key 0, MEDIUM");
      // The time formatter does not depend on the date key, so time-only output here is the plain
      // 24-hour format.
      verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "12:34:56", "Time format key 0, 12:34:56, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26", "Time format key 0, 01:45:26, MEDIUM");

    	// Date key "8" uses slashes, time key "1" the 12-hour form with uppercase markers.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("8", "1", " "), new Locale("en","US"));

      // Only the separator differs from key "7": "09/04/27" after the sign.
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09/04/27", "Date format key 8, Heisei, SHORT");
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09/04/27", "Date format key 8, Heisei, MEDIUM");
      // Date and time are joined with one blank, in the same way as in the Gregorian date/time
      // checks.
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09/04/27 12:34 PM", "Date format key 8, Time format key 1, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09/04/27 12:34:56 PM", "Date format key 8, Time format key 1, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.SHORT, HEISEI + "09/04/27 01:45 AM", "Date format key 8, Time format key 1, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, HEISEI + "09/04/27 01:45:26 AM", "Date format key 8, Time format key 1, Heisei, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46/04/27", "Date format key 8 Syouwa, SHORT");
      verifyDateFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46/04/27", "Date format key 8 Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46/04/27 12:34 PM", "Date format key 8, Time format key 1, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46/04/27 12:34:56 PM", "Date format key 8, Time format key 1, Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.SHORT, SYOUWA + "46/04/27 01:45 AM", "Date format key 8, Time format key 1, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.MEDIUM, SYOUWA + "46/04/27 01:45:26 AM", "Date format key 8, Time format key 1, Syouwa, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02/04/27", "Date format key 8 Taisyou, SHORT");
      verifyDateFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02/04/27", "Date format key 8 Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02/04/27 12:34 PM", "Date format key 8, Time format key 1, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02/04/27 12:34:56 PM", "Date format key 8, Time format key 1, Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.SHORT, TAISYOU + "02/04/27 01:45 AM", "Date format key 8, Time format key 1, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.MEDIUM, TAISYOU + "02/04/27 01:45:26 AM", "Date format key 8, Time format key 1, Taisyou, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44/04/27", "Date format key 8 Meizi, SHORT");
      verifyDateFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44/04/27", "Date format key 8 Meizi, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44/04/27 12:34 PM", "Date format key 8 Meizi, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44/04/27 12:34:56 PM", "Date format key 8 Meizi, Time format key 1, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.SHORT, MEIZI + "44/04/27 01:45 AM", "Date format key 8 Meizi, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.MEDIUM, MEIZI + "44/04/27 01:45:26 AM", "Date format key 8 Meizi, Time format key 1, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "12:34:56 PM", "Time format key 1, 12:34:56 PM, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26 AM", "Time format key 1, 01:45:26 AM, MEDIUM");

    	// Date key "9" uses hyphens; time key "2" gives lowercase markers, as the expected
    	// "pm"/"am" show.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("9", "2", "X"), new Locale("en","US"));

      // "09-04-27" after the sign; the test labels say key 8, but the factory here uses key "9".
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09-04-27", "Date format key 8, Heisei, SHORT");
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09-04-27", "Date format key 8, Heisei, MEDIUM");
      // Hyphenated date plus lowercase 12-hour time, "12:34 pm".
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09-04-27 12:34 pm", "Date format key 8, Time format key 1, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09-04-27 12:34:56 pm", "Date format key 8, Time format key 1, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.SHORT, HEISEI + "09-04-27 01:45 am", "Date format key 8, Time format key 1, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, HEISEI + "09-04-27 01:45:26 am", "Date format key 8, Time format key 1, Heisei, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46-04-27", "Date format key 8 Syouwa, SHORT");
      verifyDateFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46-04-27", "Date format key 8 Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46-04-27 12:34 pm", "Date format key 8, Time format key 1, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46-04-27 12:34:56 pm", "Date format key 8, Time format key 1, Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.SHORT, SYOUWA + "46-04-27 01:45 am", "Date format key 8, Time format key 1, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.MEDIUM, SYOUWA + "46-04-27 01:45:26 am", "Date format key 8, Time format key 1, Syouwa, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02-04-27", "Date format key 8 Taisyou, SHORT");
      verifyDateFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02-04-27", "Date format key 8 Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02-04-27 12:34 pm", "Date format key 8, Time format key 1, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02-04-27 12:34:56 pm", "Date format key 8, Time format key 1, Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.SHORT, TAISYOU + "02-04-27 01:45 am", "Date format key 8, Time format key 1, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.MEDIUM, TAISYOU + "02-04-27 01:45:26 am", "Date format key 8, Time format key 1, Taisyou, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44-04-27", "Date format key 8 Meizi, SHORT");
      verifyDateFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44-04-27", "Date format key 8 Meizi, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44-04-27 12:34 pm", "Date format key 8 Meizi, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44-04-27 12:34:56 pm", "Date format key 8 Meizi, Time format key 1, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.SHORT, MEIZI + "44-04-27 01:45 am", "Date format key 8 Meizi, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.MEDIUM, MEIZI + "44-04-27 01:45:26 am", "Date format key 8 Meizi, Time format key 1, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "12:34:56 pm", "Time format key 1, 12:34:56 pm, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26 am", "Time format key 1, 01:45:26 am, MEDIUM");

    	// Date key "8" paired with time key "3", so the era date is followed by the 0-11 hour
    	// form.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("8", "3", "Y"), new Locale("en","US"));

      // 12:34 becomes "00:34 PM" after the era date, the same time text as in the Gregorian key
      // "3" checks.
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09/04/27 00:34 PM", "Date format key 8, Time format key 1, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09/04/27 00:34:56 PM", "Date format key 8, Time format key 1, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.SHORT, HEISEI + "09/04/27 01:45 AM", "Date format key 8, Time format key 1, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, HEISEI + "09/04/27 01:45:26 AM", "Date format key 8, Time format key 1, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46/04/27 00:34 PM", "Date format key 8, Time format key 1, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46/04/27 00:34:56 PM", "Date format key 8, Time format key 1, Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.SHORT, SYOUWA + "46/04/27 01:45 AM", "Date format key 8, Time format key 1, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.MEDIUM, SYOUWA + "46/04/27 01:45:26 AM", "Date format key 8, Time format key 1, Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02/04/27 00:34 PM", "Date format key 8, Time format key 1, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02/04/27 00:34:56 PM", "Date format key 8, Time format key 1, Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.SHORT, TAISYOU + "02/04/27 01:45 AM", "Date format key 8, Time format key 1, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.MEDIUM, TAISYOU + "02/04/27 01:45:26 AM", "Date format key 8, Time format key 1, Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44/04/27 00:34 PM", "Date format key 8 Meizi, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44/04/27 00:34:56 PM", "Date format key 8 Meizi, Time format key 1, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.SHORT, MEIZI + "44/04/27 01:45 AM", "Date format key 8 Meizi, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.MEDIUM, MEIZI + "44/04/27 01:45:26 AM", "Date format key 8 Meizi, Time format key 1, MEDIUM");
      // Time-only output for key "3" must not be affected by the era date key.
      verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "00:34:56 PM", "Time format key 1, 00:34:56 PM, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26 AM", "Time format key 1, 01:45:26 AM, MEDIUM");

    	// Date key "9" with time key "4": hyphenated era date plus 0-11 hours with lowercase
    	// markers.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("9", "4", "Y"), new Locale("en","US"));

      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09-04-27", "Date format key 8, Heisei, SHORT");
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09-04-27", "Date format key 8, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09-04-27 00:34 pm", "Date format key 8, Time format key 1, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09-04-27 00:34:56 pm", "Date format key 8, Time format key 1, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.SHORT, HEISEI + "09-04-27 01:45 am", "Date format key 8, Time format key 1, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, HEISEI + "09-04-27 01:45:26 am", "Date format key 8, Time format key 1, Heisei, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46-04-27", "Date format key 8 Syouwa, SHORT");
      verifyDateFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46-04-27", "Date format key 8 Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46-04-27 00:34 pm", "Date format key 8, Time format key 1, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46-04-27 00:34:56 pm", "Date format key 8, Time format key 1, Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.SHORT, SYOUWA + "46-04-27 01:45 am", "Date format key 8, Time format key 1, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.MEDIUM, SYOUWA + "46-04-27 01:45:26 am", "Date format key 8, Time format key 1, Syouwa, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02-04-27", "Date format key 8 Taisyou, SHORT");
      verifyDateFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02-04-27", "Date format key 8 Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02-04-27 00:34 pm", "Date format key 8, Time format key 1, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02-04-27 00:34:56 pm", "Date format key 8, Time format key 1, Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.SHORT, TAISYOU + "02-04-27 01:45 am", "Date format key 8, Time format key 1, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.MEDIUM, TAISYOU + "02-04-27 01:45:26 am", "Date format key 8, Time format key 1, Taisyou, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44-04-27", "Date format key 8 Meizi, SHORT");
      verifyDateFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44-04-27", "Date format key 8 Meizi, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44-04-27 00:34 pm", "Date format key 8 Meizi, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44-04-27 00:34:56 pm", "Date format key 8 Meizi, Time format key 1, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.SHORT, MEIZI + "44-04-27 01:45 am", "Date format key 8 Meizi, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.MEDIUM, MEIZI + "44-04-27 01:45:26 am", "Date format key 8 Meizi, Time format key 1, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "00:34:56 pm", "Time format key 1, 00:34:56 pm, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26 am", "Time format key 1, 01:45:26 am, MEDIUM");

      // same tests with default locale
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("7", "0", " "), null);

      // Repeats the key "7" checks with a null locale; identical expected text shows the era
      // output does not depend on the locale.
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09.04.27", "Date format key 7, Heisei, SHORT");
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09.04.27", "Date format key 7, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09.04.27 12:34", "Date format key 7, Time format key 0, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09.04.27 12:34:56", "Date format key 7, Time format key 0, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.SHORT, HEISEI + "09.04.27 01:45", "Date format key 7, Time format key 0, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, HEISEI + "09.04.27 01:45:26", "Date format key 7, Time format key 0, Heisei, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46.04.27", "Date format key 7 Syouwa, SHORT");
      verifyDateFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46.04.27", "Date format key 7 Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46.04.27 12:34", "Date format key 7, Time format key 0, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46.04.27 12:34:56", "Date format key 7, Time format key 0, Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.SHORT, SYOUWA + "46.04.27 01:45", "Date format key 7, Time format key 0, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.MEDIUM, SYOUWA + "46.04.27 01:45:26", "Date format key 7, Time format key 0, Syouwa, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02.04.27", "Date format key 7 Taisyou, SHORT");
      verifyDateFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02.04.27", "Date format key 7 Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02.04.27 12:34", "Date format key 7, Time format key 0, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02.04.27 12:34:56", "Date format key 7, Time format key 0, Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.SHORT, TAISYOU + "02.04.27 01:45", "Date format key 7, Time format key 0, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.MEDIUM, TAISYOU + "02.04.27 01:45:26", "Date format key 7, Time format key 0, Taisyou, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44.04.27", "Date format key 7 Meizi, SHORT");
      verifyDateFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44.04.27", "Date format key 7 Meizi, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44.04.27 12:34", "Date format key 7 Meizi, Time format key 0, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44.04.27 12:34:56", "Date format key 7 Meizi, Time format key 0, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.SHORT, MEIZI + "44.04.27 01:45", "Date format key 7 Meizi, Time format key 0, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.MEDIUM, MEIZI + "44.04.27 01:45:26", "Date format key 7 Meizi, Time format key 0, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "12:34:56", "Time format key 0, 12:34:56, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26", "Time format key 0, 01:45:26, MEDIUM");

    	// Key "8" with a null locale; each expectation equals the en_US version above.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("8", "1", " "), null);

      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09/04/27", "Date format key 8, Heisei, SHORT");
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09/04/27", "Date format key 8, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09/04/27 12:34 PM", "Date format key 8, Time format key 1, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09/04/27 12:34:56 PM", "Date format key 8, Time format key 1, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.SHORT, HEISEI + "09/04/27 01:45 AM", "Date format key 8, Time format key 1, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, HEISEI + "09/04/27 01:45:26 AM", "Date format key 8, Time format key 1, Heisei, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46/04/27", "Date format key 8 Syouwa, SHORT");
      verifyDateFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46/04/27", "Date format key 8 Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46/04/27 12:34 PM", "Date format key 8, Time format key 1, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46/04/27 12:34:56 PM", "Date format key 8, Time format key 1, Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.SHORT, SYOUWA + "46/04/27 01:45 AM", "Date format key 8, Time format key 1, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.MEDIUM, SYOUWA + "46/04/27 01:45:26 AM", "Date format key 8, Time format key 1, Syouwa, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02/04/27", "Date format key 8 Taisyou, SHORT");
      verifyDateFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02/04/27", "Date format key 8 Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02/04/27 12:34 PM", "Date format key 8, Time format key 1, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02/04/27 12:34:56 PM", "Date format key 8, Time format key 1, Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.SHORT, TAISYOU + "02/04/27 01:45 AM", "Date format key 8, Time format key 1, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.MEDIUM, TAISYOU + "02/04/27 01:45:26 AM", "Date format key 8, Time format key 1, Taisyou, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44/04/27", "Date format key 8 Meizi, SHORT");
      verifyDateFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44/04/27", "Date format key 8 Meizi, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44/04/27 12:34 PM", "Date format key 8 Meizi, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44/04/27 12:34:56 PM", "Date format key 8 Meizi, Time format key 1, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.SHORT, MEIZI + "44/04/27 01:45 AM", "Date format key 8 Meizi, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.MEDIUM, MEIZI + "44/04/27 01:45:26 AM", "Date format key 8 Meizi, Time format key 1, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "12:34:56 PM", "Time format key 1, 12:34:56 PM, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26 AM", "Time format key 1, 01:45:26 AM, MEDIUM");

    	// Key "9" with a null locale, lowercase markers from time key "2".
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("9", "2", "X"), null);

      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09-04-27", "Date format key 8, Heisei, SHORT");
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09-04-27", "Date format key 8, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09-04-27 12:34 pm", "Date format key 8, Time format key 1, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09-04-27 12:34:56 pm", "Date format key 8, Time format key 1, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.SHORT, HEISEI + "09-04-27 01:45 am", "Date format key 8, Time format key 1, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, HEISEI + "09-04-27 01:45:26 am", "Date format key 8, Time format key 1, Heisei, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46-04-27", "Date format key 8 Syouwa, SHORT");
      verifyDateFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46-04-27", "Date format key 8 Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46-04-27 12:34 pm", "Date format key 8, Time format key 1, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46-04-27 12:34:56 pm", "Date format key 8, Time format key 1, Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.SHORT, SYOUWA + "46-04-27 01:45 am", "Date format key 8, Time format key 1, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.MEDIUM, SYOUWA + "46-04-27 01:45:26 am", "Date format key 8, Time format key 1, Syouwa, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02-04-27", "Date format key 8 Taisyou, SHORT");
      verifyDateFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02-04-27", "Date format key 8 Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02-04-27 12:34 pm", "Date format key 8, Time format key 1, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02-04-27 12:34:56 pm", "Date format key 8, Time format key 1, Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.SHORT, TAISYOU + "02-04-27 01:45 am", "Date format key 8, Time format key 1, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.MEDIUM, TAISYOU + "02-04-27 01:45:26 am", "Date format key 8, Time format key 1, Taisyou, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44-04-27", "Date format key 8 Meizi, SHORT");
      verifyDateFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44-04-27", "Date format key 8 Meizi, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44-04-27 12:34 pm", "Date format key 8 Meizi, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44-04-27 12:34:56 pm", "Date format key 8 Meizi, Time format key 1, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.SHORT, MEIZI + "44-04-27 01:45 am", "Date format key 8 Meizi, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.MEDIUM, MEIZI + "44-04-27 01:45:26 am", "Date format key 8 Meizi, Time format key 1, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "12:34:56 pm", "Time format key 1, 12:34:56 pm, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26 am", "Time format key 1, 01:45:26 am, MEDIUM");

    	// Key "8" with time key "3" and a null locale.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("8", "3", "Y"), null);

      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09/04/27 00:34 PM", "Date format key 8, Time format key 1, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09/04/27 00:34:56 PM", "Date format key 8, Time format key 1, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.SHORT, HEISEI + "09/04/27 01:45 AM", "Date format key 8, Time format key 1, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, HEISEI + "09/04/27 01:45:26 AM", "Date format key 8, Time format key 1, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46/04/27 00:34 PM", "Date format key 8, Time format key 1, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46/04/27 00:34:56 PM", "Date format key 8, Time format key 1, Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.SHORT, SYOUWA + "46/04/27 01:45 AM", "Date format key 8, Time format key 1, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.MEDIUM, SYOUWA + "46/04/27 01:45:26 AM", "Date format key 8, Time format key 1, Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02/04/27 00:34 PM", "Date format key 8, Time format key 1, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02/04/27 00:34:56 PM", "Date format key 8, Time format key 1, Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.SHORT, TAISYOU + "02/04/27 01:45 AM", "Date format key 8, Time format key 1, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.MEDIUM, TAISYOU + "02/04/27 01:45:26 AM", "Date format key 8, Time format key 1, Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44/04/27 00:34 PM", "Date format key 8 Meizi, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44/04/27 00:34:56 PM", "Date format key 8 Meizi, Time format key 1, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.SHORT, MEIZI + "44/04/27 01:45 AM", "Date format key 8 Meizi, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.MEDIUM, MEIZI + "44/04/27 01:45:26 AM", "Date format key 8 Meizi, Time format key 1, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "00:34:56 PM", "Time format key 1, 00:34:56 PM, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26 AM", "Time format key 1, 01:45:26 AM, MEDIUM");

    	// Key "9" with time key "4" and a null locale; this is the last case in the Japanese
    	// tests.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("9", "4", "Y"), null);

      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09-04-27", "Date format key 8, Heisei, SHORT");
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09-04-27", "Date format key 8, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, HEISEI + "09-04-27 00:34 pm", "Date format key 8, Time format key 1, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, HEISEI + "09-04-27 00:34:56 pm", "Date format key 8, Time format key 1, Heisei, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.SHORT, HEISEI + "09-04-27 01:45 am", "Date format key 8, Time format key 1, Heisei, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, HEISEI + "09-04-27 01:45:26 am", "Date format key 8, Time format key 1, Heisei, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46-04-27", "Date format key 8 Syouwa, SHORT");
      verifyDateFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46-04-27", "Date format key 8 Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.SHORT, SYOUWA + "46-04-27 00:34 pm", "Date format key 8, Time format key 1, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa, sMyDateSyouwa, DateFormat.MEDIUM, SYOUWA + "46-04-27 00:34:56 pm", "Date format key 8, Time format key 1, Syouwa, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.SHORT, SYOUWA + "46-04-27 01:45 am", "Date format key 8, Time format key 1, Syouwa, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateSyouwa2, sMyDateSyouwa2, DateFormat.MEDIUM, SYOUWA + "46-04-27 01:45:26 am", "Date format key 8, Time format key 1, Syouwa, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02-04-27", "Date format key 8 Taisyou, SHORT");
      verifyDateFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02-04-27", "Date format key 8 Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.SHORT, TAISYOU + "02-04-27 00:34 pm", "Date format key 8, Time format key 1, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou, sMyDateTaisyou, DateFormat.MEDIUM, TAISYOU + "02-04-27 00:34:56 pm", "Date format key 8, Time format key 1, Taisyou, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.SHORT, TAISYOU + "02-04-27 01:45 am", "Date format key 8, Time format key 1, Taisyou, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateTaisyou2, sMyDateTaisyou2, DateFormat.MEDIUM, TAISYOU + "02-04-27 01:45:26 am", "Date format key 8, Time format key 1, Taisyou, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44-04-27", "Date format key 8 Meizi, SHORT");
      verifyDateFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44-04-27", "Date format key 8 Meizi, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.SHORT, MEIZI + "44-04-27 00:34 pm", "Date format key 8 Meizi, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi, sMyDateMeizi, DateFormat.MEDIUM, MEIZI + "44-04-27 00:34:56 pm", "Date format key 8 Meizi, Time format key 1, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.SHORT, MEIZI + "44-04-27 01:45 am", "Date format key 8 Meizi, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDateMeizi2, sMyDateMeizi2, DateFormat.MEDIUM, MEIZI + "44-04-27 01:45:26 am", "Date format key 8 Meizi, Time format key 1, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "00:34:56 pm", "Time format key 1, 00:34:56 pm, MEDIUM");
      verifyTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, "01:45:26 am", "Time format key 1, 01:45:26 am, MEDIUM");
   }

 /******************************************************************************/    
   // run formatter tests using the islamic and iranian calendars
   private void testIslamicIranianFormatters()
   {
   	String            sMyDate  = "27.04.1997 12:34:56";
    	String            sMyDate2 = "27.04.1997 01:45:26";
      DateFormat        myTestDateFormat;
   	Date              myDate;
   	Date              myDate2;
    	I18nFormatterFactory userFormatterFactoryInput;
    	I18nFormatterFactory userFormatterFactory;

      // input formatter with a fixed gregorian pattern
      userFormatterFactoryInput = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("1", "0", " "), new Locale("en","US"));
      // The input formatter is built the same way as in the Japanese tests so that both groups
      // parse the same instants.
      myTestDateFormat = userFormatterFactoryInput.getDateTimeFormatter(DateFormat.MEDIUM);
      if (myTestDateFormat instanceof SAPDateFormat)
      {
         ((SAPDateFormat)myTestDateFormat).applyPattern("dd.MM.yyyy HH:mm:ss");
      }
      // myDate is reassigned inside the zone loop below; the fixed expectations up to 1220 all use
      // this first parse.
      myDate   = myTestDateFormat.parse(sMyDate, new ParsePosition(0));
      myDate2  = myTestDateFormat.parse(sMyDate2, new ParsePosition(0));

    	// Date key "A" with time key "1": 27.04.1997 is expected as "1417/12/19", year first with
    	// slashes.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("A", "1", "X"), new Locale("en","US"));

      // The date part is the same for 12:34 and 01:45 on the same day, so both times expect
      // "1417/12/19".
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, "1417/12/19", "Date format key A, SHORT");
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "1417/12/19", "Date format key A, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, "1417/12/19 12:34 PM", "Date format key A, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "1417/12/19 12:34:56 PM", "Date format key A, Time format key 1, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.SHORT, "1417/12/19", "Date format key A, SHORT");
      verifyDateFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, "1417/12/19", "Date format key A, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.SHORT, "1417/12/19 01:45 AM", "Date format key A, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, "1417/12/19 01:45:26 AM", "Date format key A, Time format key 1, MEDIUM");

    	// Key "B" is expected to give the same date as "A" for this day, so the two keys differ in
    	// something this date does not show.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("B", "1", "X"), new Locale("en","US"));

      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, "1417/12/19", "Date format key B, SHORT");
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "1417/12/19", "Date format key B, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, "1417/12/19 12:34 PM", "Date format key B, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "1417/12/19 12:34:56 PM", "Date format key B, Time format key 1, MEDIUM");
      verifyDateFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.SHORT, "1417/12/19", "Date format key B, SHORT");
      verifyDateFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, "1417/12/19", "Date format key B, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.SHORT, "1417/12/19 01:45 AM", "Date format key B, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate2, sMyDate2, DateFormat.MEDIUM, "1417/12/19 01:45:26 AM", "Date format key B, Time format key 1, MEDIUM");

    	// Key "C" gives another calendar: the same day becomes "1376/02/07".
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("C", "1", "X"), new Locale("en","US"));

      // Only myDate is checked for key "C"; the format is the same year/month/day layout with
      // slashes.
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, "1376/02/07", "Date format key C, SHORT");
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "1376/02/07", "Date format key C, MEDIUM");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, "1376/02/07 12:34 PM", "Date format key C, Time format key 1, SHORT");
      verifyDateTimeFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "1376/02/07 12:34:56 PM", "Date format key C, Time format key 1, MEDIUM");

    	// Key "A" with a null locale must give the same text as with en_US.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("A", "1", "X"), null);

      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.SHORT, "1417/12/19", "Date format key A, SHORT");
      verifyDateFormat(userFormatterFactory, myDate, sMyDate, DateFormat.MEDIUM, "1417/12/19", "Date format key A, MEDIUM");

      // date tables checked in every available time zone
      String[] sTestDates     = new String[0];
      // The three arrays are read in parallel by index, so they must have equal lengths; entry i
      // of the test dates pairs with entry i of the expected dates and times.
      String[] sExpectedDates = new String[0];
      String[] sExpectedTimes = new String[0];

    	// Key "A" with time key "0", locale de; the expected time part is 24-hour.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("A", "0", "X"), new Locale("de"));

      // Every available zone is visited, not every fifth as in testMain, so this loop grows with
      // the JDK's zone list.
      String[] AllAvailableTimezones = TimeZone.getAvailableIDs();
      // Saved here and restored after the loop, because testMain only restores its own saved zone
      // after all of testFormatters.
      TimeZone myDefaultTimeZone = TimeZone.getDefault();
      for (int k = 0; k < AllAvailableTimezones.length; k++)
      {
         // TimeZone.getTimeZone with an ID from getAvailableIDs gives that zone.
         TimeZone myTestTimeZone = TimeZone.getTimeZone(AllAvailableTimezones[k]);
         // Setting the default before building the reference formatter makes the JDK formatter and
         // the factory formatter work in the same zone.
         TimeZone.setDefault(myTestTimeZone);
         // getOffset at myDate's instant includes daylight saving if in force then; dividing the
         // milliseconds by 60000 gives minutes, for example 19800000 ms becomes 330.
         int offset = myTestTimeZone.getOffset(myDate.getTime()) / 60000;
         int offsethours = offset / 60;
         int offsetminutes = offset % 60;
         // The offset is split into hours and minutes for the message: 330 minutes gives "5:30"; a
         // negative offset such as -210 gives "-3:-30", since both parts keep the sign.
         String sOffset = Integer.toString(offsethours) + ":" + Integer.toString(offsetminutes);
         // Built inside the loop so it picks up the default zone just set.
         myTestDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, new Locale("de"));
         for (int i = 0; i < sTestDates.length; i++)
         {
            String sTestDate = sTestDates[i];
            String sExpectedDate = sExpectedDates[i];
            String sExpectedTime = sExpectedTimes[i];
            String sExpectedDateTime = sExpectedDate + " " + sExpectedTime;
            // The reference formatter parses in the zone just set, so the same string means a
            // different instant in each zone.
            myDate = myTestDateFormat.parse(sTestDate, new ParsePosition(0));
            // Formatting back lets the check skip local times that do not exist or are shifted in
            // this zone, such as those in a daylight-saving gap.
            String sTestDateFormatted = myTestDateFormat.format(myDate);
            // only dates that survive the round trip in this time zone are checked
            if (sTestDateFormatted.equals(sTestDate))
            {
               // The label carries display name, offset and ID so a failure can be traced to the
               // zone.
               verifyDateTimeFormat(userFormatterFactory, myDate, sTestDate, DateFormat.MEDIUM, sExpectedDateTime,
                  "Date format key A, Time format key 0, MEDIUM in " + myTestTimeZone.getDisplayName()
                  + " offset: " + sOffset + " ID: " + myTestTimeZone.getID());
            }
         }
      }
      // Restores the zone saved at 1230, so the testMain sweep sees the zone it set for this pass.
      TimeZone.setDefault(myDefaultTimeZone);
   }

 /******************************************************************************/    
   // verify date formatting
   private void verifyDateFormat(I18nFormatterFactory oFormatterFactory, 
                                 Date myDate, 
                                 String myDateString, 
                                 int style, 
                                 String sFormattedDateExpected, 
                                 String sTestName)
   {
   	DateFormat oDateFormat;
   	String sFormatKey;
   	String sFormattedDate;
   	
      // The style goes straight to the factory, so an illegal style throws here;
      // verifyIllegalStyle relies on that.
      oDateFormat = oFormatterFactory.getDateFormatter(style);
      // The key shown in a failure message is read from the factory's field, and "none" marks a
      // factory created without settings.
      if (oFormatterFactory.myI18nUserFormatInfo == null)
      {
      	sFormatKey = "none";
      }
      else
      {
         sFormatKey = oFormatterFactory.myI18nUserFormatInfo.getDateFormatKey();
      }
      // Formatting uses the current default zone, the same one used when the date was parsed, so
      // wall-clock fields match the input string.
      sFormattedDate = oDateFormat.format(myDate);
      // The message carries the input string, the Date's own toString in the default zone, the
      // result, the expected text and the key.
      verify(sFormattedDateExpected.equals(sFormattedDate), "myDate: " + myDateString + " (stored as " + myDate.toString() + ")" + " formatted : " + sFormattedDate + " expected formatted: " + sFormattedDateExpected + " with DateFormatKey: " + sFormatKey, sTestName);

   }

 /******************************************************************************/    
   // verify time formatting 
   private void verifyTimeFormat(I18nFormatterFactory oFormatterFactory, 
                                 Date myTime, 
                                 String myTimeString, 
                                 int style, 
                                 String sFormattedTimeExpected, 
                                 String sTestName)
   {
   	DateFormat oTimeFormat;
   	String sFormatKey;
   	String sFormattedTime;

      // Same structure as the date check but it calls getTimeFormatter and reports the time key.
      oTimeFormat = oFormatterFactory.getTimeFormatter(style);
      if (oFormatterFactory.myI18nUserFormatInfo == null)
      {
      	sFormatKey = "none";
      }
      else
      {
         sFormatKey = oFormatterFactory.myI18nUserFormatInfo.getTimeFormatKey();
      }
      // Only the time part of myTime is printed, so the date in the input string does not affect
      // the result.
      sFormattedTime = oTimeFormat.format(myTime);
      verify(sFormattedTimeExpected.equals(sFormattedTime), "myTime: " + myTimeString + " (stored as " + myTime.toString() + ")" + " formatted : " + sFormattedTime + " expected formatted: " + sFormattedTimeExpected + " with TimeFormatKey: " + sFormatKey, sTestName);

   }

 /******************************************************************************/    
   // verify time formatting without providing a style
   private void verifyTimeFormatWithoutStyle(I18nFormatterFactory oFormatterFactory, 
                                 Date myTime, 
                                 String myTimeString, 
                                 String sFormattedTimeExpected, 
                                 String sTestName)
   {
   	DateFormat oTimeFormat;
   	String sFormatKey;
   	String sFormattedTime;

      // No style is passed; the callers expect the result to equal MEDIUM output.
      oTimeFormat = oFormatterFactory.getTimeFormatter();
      if (oFormatterFactory.myI18nUserFormatInfo == null)
      {
      	sFormatKey = "none";
      }
      else
      {
         sFormatKey = oFormatterFactory.myI18nUserFormatInfo.getTimeFormatKey();
      }
      sFormattedTime = oTimeFormat.format(myTime);
      verify(sFormattedTimeExpected.equals(sFormattedTime), "myTime: " + myTimeString + " (stored as " + myTime.toString() + ")" + " formatted : " + sFormattedTime + " expected formatted: " + sFormattedTimeExpected + " with TimeFormatKey: " + sFormatKey, sTestName);

   }

 /******************************************************************************/    
   // verify date/time formatting 
   private void verifyDateTimeFormat(I18nFormatterFactory oFormatterFactory, 
                                     Date myDateTime, 
                                     String myDateTimeString, 
                                     int style, 
                                     String sFormattedDateTimeExpected, 
                                     String sTestName)
   {
   	DateFormat oDateTimeFormat;
   	String sDateFormatKey;
   	String sTimeFormatKey;
   	String sFormattedDateTime;

      // One call returns a combined formatter, so date and time for the same style are joined by
      // the factory and not by this helper.
      oDateTimeFormat = oFormatterFactory.getDateTimeFormatter(style);
      // Both keys are reported on failure because either one could cause a combined mismatch.
      if (oFormatterFactory.myI18nUserFormatInfo == null)
      {
      	sDateFormatKey = "none";
      	sTimeFormatKey = "none";
      }
      else
      {
         sDateFormatKey = oFormatterFactory.myI18nUserFormatInfo.getDateFormatKey();
         sTimeFormatKey = oFormatterFactory.myI18nUserFormatInfo.getTimeFormatKey();
      }
      sFormattedDateTime = oDateTimeFormat.format(myDateTime);
      // The expected text includes the blank between date and time.
      verify(sFormattedDateTimeExpected.equals(sFormattedDateTime), "myDateTime: " + myDateTimeString + " (stored as " + myDateTime.toString() + ")" + " formatted : " + sFormattedDateTime + " expected formatted: " + sFormattedDateTimeExpected + 
      " with DateFormatKey: " + sDateFormatKey + " " + "TimeFormatKey: " + sTimeFormatKey, sTestName);

   }


 /******************************************************************************/    
   // verify number formatting 
   private void verifyNumberFormat(I18nFormatterFactory oFormatterFactory, 
                                   double myNumber, 
                                   String sNumberExpected, 
                                   String sTestName)
   {
   	NumberFormat oNumberFormat;
   	String sNumberFormatted;
   	String sFormatKey;

      // Without a pattern the formatter comes from the number key alone, or from the locale when
      // no settings exist.
      oNumberFormat = oFormatterFactory.getNumberFormatter();
      sNumberFormatted = oNumberFormat.format(myNumber);
      if (oFormatterFactory.myI18nUserFormatInfo == null)
      {
      	sFormatKey = "none";
      }
      else
      {
         sFormatKey = oFormatterFactory.myI18nUserFormatInfo.getNumberFormatKey();
      }
      // The stored double appears in the message so rounding can be told apart from a wrong
      // separator.
      verify(sNumberFormatted.equals(sNumberExpected), "Number received: " + sNumberFormatted + " (stored as " + myNumber + ")" + " Number expected: " + sNumberExpected + " with NumberFormatKey: " + sFormatKey, sTestName);

   }

 /******************************************************************************/    
   // verify formatting with a specific number pattern
   private void verifyNumberFormatWithPattern(I18nFormatterFactory oFormatterFactory, 
                                   double myNumber, 
                                   String sNumberPattern,
                                   String sNumberExpected, 
                                   String sTestName)
   {
   	NumberFormat oNumberFormat;
   	String sNumberFormatted;
   	String sFormatKey;

      // The pattern decides digits and grouping layout, while the separators still come from the
      // key or the locale, as the expectations in testGregorianFormatters show.
      oNumberFormat = oFormatterFactory.getNumberFormatter(sNumberPattern);
      sNumberFormatted = oNumberFormat.format(myNumber);
      if (oFormatterFactory.myI18nUserFormatInfo == null)
      {
      	sFormatKey = "none";
      }
      else
      {
         sFormatKey = oFormatterFactory.myI18nUserFormatInfo.getNumberFormatKey();
      }
      // The pattern is added to the message since the same number and key can produce different
      // results with other patterns.
      verify(sNumberFormatted.equals(sNumberExpected), "Number received: " + sNumberFormatted + " (stored as " + myNumber + ")" + " Number expected: " + sNumberExpected + " with NumberFormatKey: " + sFormatKey + " and pattern " + sNumberPattern, sTestName);

   }

 /******************************************************************************/    
   // verify default number format pattern in JDK
   private void verifyDefaultNumberFormatPattern()
   	{
   	I18nFormatterFactory oFormatterFactory;
   	// This is the pattern a JDK DecimalFormat instance typically has for common locales; the check
   	// needs the factory's no-pattern formatter to report it.
   	String sNumberPatternExpected = "#,##0.###";
   	NumberFormat oNumberFormat;
   	DecimalFormat oDecimalFormat;
   	String sNumberPattern;

      // Keys "5", "4", "X" with a null locale; the number key "X" is the one that matters here.
      oFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("5", "4", "X"), null);
      oNumberFormat     = oFormatterFactory.getNumberFormatter();
      // The cast throws a ClassCastException if the factory returns another NumberFormat type,
      // which stops testMain instead of failing a check.
      oDecimalFormat    = (DecimalFormat)oNumberFormat;
      sNumberPattern    = oDecimalFormat.toPattern();
      // toPattern compares the layout only, not the symbols, so key "X" can change separators
      // without failing this check.
      verify(sNumberPatternExpected.equals(sNumberPattern), "Number pattern default in JDK: " + sNumberPattern + " Number pattern default expected: " + sNumberPatternExpected, "compare default in jdk and stored with us");
   }

 /******************************************************************************/    
   // test if getXXFormatters throw exception if style is set to an illegal value
   private void verifyIllegalStyle()
   	{
   	I18nFormatterFactory userFormatterFactory;
   	int style;
      DateFormat oDateFormat;

      // check date formatter
      oDateFormat = null;
    	// Keys "3", "2", blank with de, a combination the other tests already show to work, so
    	// only the style value can cause an exception.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("3", "2", " "), new Locale("de"));
    	// 5 is outside the range of DateFormat style constants FULL (0) to SHORT (3).
    	style = 5;
    	try
    	{
    	   // If this call returns instead of throwing, oDateFormat holds its result and the final
    	   // check fails.
    	   oDateFormat = userFormatterFactory.getDateFormatter(style);
      }
    	catch (IllegalArgumentException illargexception)
    	{
    	}
      // check time formatter
    	try
    	{
    	   // Each getter is tried separately, so one that throws does not hide one that does not.
    	   oDateFormat = userFormatterFactory.getTimeFormatter(style);
      }
    	catch (IllegalArgumentException illargexception)
    	{
    	}
      // check date/time formatter
    	try
    	{
    	   // The last of the three; all three must throw for oDateFormat to stay null.
    	   oDateFormat = userFormatterFactory.getDateTimeFormatter(style);
      }
    	catch (IllegalArgumentException illargexception)
    	{
    	}
    	// Null at the end means no getter returned a formatter for style 5.
    	verify(oDateFormat == null, "Test failed as no exception was thrown", "illegal style check");
   	}

 /******************************************************************************/    
   // verifies that a number formatter with a pattern can parse into a BigDecimal
   private void testSupportOfBigDecimals()
   	{
   	I18nFormatterFactory userFormatterFactory;
   	DecimalFormatSymbols oSymbols = null;
   	Boolean bBigDecimal = null;
   	// Starts at zero so that a failed cast, a missing DecimalFormat or a ParseException leaves a
   	// value that cannot equal the expected one.
   	BigDecimal oBigDecimal = new BigDecimal("0");
   	BigDecimal oBigDecimalExpected;
      NumberFormat oNumberFormat;
      DecimalFormat oDecimalFormat;
      String sNumberPattern;
      // The float cannot hold 1234567.89 exactly: the nearest float is 1234567.875, and
      // Float.toString prints it as "1234567.9".
      Float ofloat = new Float(1234567.89);

      // The expected value is built from the same string that is parsed, so it is BigDecimal
      // 1234567.9 with scale 1, and BigDecimal.equals also compares the scale.
      oBigDecimalExpected = new BigDecimal(Float.toString(ofloat.floatValue()));
    	// Number key "X" uses "." as decimal and "," for grouping in the Gregorian expectations,
    	// so "1234567.9" reads as one point two million and not as a grouped integer.
    	userFormatterFactory = I18nFormatterFactory.createUserFormatterFactory(new I18nUserFormatInfo("2", "1", "X"), null);
      sNumberPattern        = "#,##0.00###";
      // The pattern affects formatting only; for parsing, the key's symbols decide how "1234567.9"
      // is read.
      oNumberFormat = userFormatterFactory.getNumberFormatter(sNumberPattern);
      String symbol = "; symbol: ";
      
      // if NumberFormat is DecimalFormat set isParseBigDecimal and check if it is set, if yes parse the string and put the result into a bigDecimal
      if (oNumberFormat instanceof DecimalFormat)
      {
      	oDecimalFormat = (DecimalFormat)oNumberFormat;
         oSymbols = oDecimalFormat.getDecimalFormatSymbols();
      	// The old flag is kept for the failure message to show what the factory's formatter had
      	// before the switch.
      	bBigDecimal = oDecimalFormat.isParseBigDecimal();
         // setParseBigDecimal(true) makes parse return a BigDecimal instead of a Long or Double,
         // which is what the cast below needs.
         oDecimalFormat.setParseBigDecimal(true);
         // Read back to confirm the flag took effect before parsing.
         if (oDecimalFormat.isParseBigDecimal())
         {
      	   try
      	   {
      	      // The parsed BigDecimal keeps the digits of the text, so "1234567.9" gives scale 1
      	      // and matches the expected value.
      	      oBigDecimal = (BigDecimal)oDecimalFormat.parse(Float.toString(ofloat.floatValue()));
      	   }
      	   catch (ParseException ex)
      	   {
      	   }
         }
      }
      
    	// The symbols and old flag are added to the message only when they were obtained, which is
    	// only when the formatter was a DecimalFormat.
    	if (oSymbols != null)
    	{
    		symbol = symbol + oSymbols.toString();
    	}
    	symbol = symbol + ", bBigDecimal: ";
    	if (bBigDecimal != null)
    	{
    		symbol = symbol + bBigDecimal.toString();
    	}
      // Fails if the parse did not run or gave another scale, for example 1234567.90 against
      // 1234567.9.
      verify(oBigDecimal.equals(oBigDecimalExpected), "Number received: " + oBigDecimal + " (created from " + ofloat + ")" + " Number expected: " + oBigDecimalExpected + symbol, "Test whether BigDecimals can be used");
   }
/******************************************************************************/    
   // tests equals, toString and hashCode of the formatter factory
   private void testIsEqualStringAndHashcode()
   	{
  		// All-null keys serve as "default settings"; case 7 below expects them to equal explicit
  		// keys "6", "0", " ".
  		I18nUserFormatInfo     defaultSettings = new I18nUserFormatInfo(null, null, null) ;

      // Saved because case 5 switches the default to "fr" between two creations and must put it
      // back.
      Locale oOriginalDefault = Locale.getDefault();
   	
   	I18nFormatterFactory newFormatterFactory1;
   	I18nFormatterFactory newFormatterFactory2;
   	I18nUserFormatInfo   userSettings1;
   	I18nUserFormatInfo   userSettings2;
   	Locale            userLocale1;
   	Locale            userLocale2;

   	//1: compare object with itself
   	userSettings1 = new I18nUserFormatInfo("1", "0", " ") ;
   	userLocale1   = new Locale("en","GB");
    
   	// Case 1 compares the factory with itself, which equals must accept.
   	newFormatterFactory1 = I18nFormatterFactory.createUserFormatterFactory(userSettings1, userLocale1);
   	// The expected result is boxed because verifyIsEqual reads it through booleanValue().
   	verifyIsEqual(newFormatterFactory1, newFormatterFactory1, new Boolean (true), "D1 T0 N en_GB with itself");

   	//2: compare different objects with same parameters
   	userSettings2 = new I18nUserFormatInfo("1", "0", " ") ;
   	userLocale2   = new Locale("en","GB");
    	
   	// Different objects from equal keys and locale must be equal and have equal hash codes.
   	newFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(userSettings2, userLocale2);

   	verifyIsEqual(newFormatterFactory1, newFormatterFactory2, new Boolean (true), "D1 T0 N en_GB");

   	//3: compare objects with different parameters
   	userSettings1 = new I18nUserFormatInfo("2", "3", "X") ;
   	userLocale1   = new Locale("it");
   	newFormatterFactory1 = I18nFormatterFactory.createUserFormatterFactory(userSettings1, userLocale1);

   	userSettings2 = new I18nUserFormatInfo("1", "0", " ") ;
   	userLocale2   = new Locale("en","GB");
   	newFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(userSettings2, userLocale2);

   	// All three keys and the locale differ, so equals and toString must both report a difference.
   	verifyIsEqual(newFormatterFactory1, newFormatterFactory2, new Boolean (false), "D2 T3 NX it and D1 T0 N en_GB");
      
   	//4: compare objects created without settings and locale with the same engine default
   	newFormatterFactory1 = I18nFormatterFactory.createUserFormatterFactory(null, null);

   	// Both factories take the same default locale, so they must be equal.
   	newFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(null, null);

   	verifyIsEqual(newFormatterFactory1, newFormatterFactory2, new Boolean (true), "null null and null null with same engine default");

   	//5: compare objects created without settings and locale with different engine defaults
   	newFormatterFactory1 = I18nFormatterFactory.createUserFormatterFactory(null, null);

  		// Changed between the two creations, so the two factories pick up different defaults.
  		Locale.setDefault(new Locale("fr"));
  		
   	newFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(null, null);

   	// Must be unequal because the first factory holds the original default and the second holds
   	// "fr".
   	verifyIsEqual(newFormatterFactory1, newFormatterFactory2, new Boolean (false), "null null and null null with different engine default");
   	
   	// Restored right away so later cases and tests see the original default.
   	Locale.setDefault(oOriginalDefault);
   	
   	// Still unequal after the restore, so each factory must keep the locale fixed at creation
   	// rather than reading the default later.
   	verifyIsEqual(newFormatterFactory1, newFormatterFactory2, new Boolean (false), "null null and null null with different engine default");
   	
   	//6: compare explicit default locale with locale null
   	userLocale1 = Locale.getDefault();
   	userSettings1  = new I18nUserFormatInfo("5", "2", "Y")  ;
   	
   	// Same settings object for both, one with the default locale passed explicitly and one with
   	// null.
   	newFormatterFactory1 = I18nFormatterFactory.createUserFormatterFactory(userSettings1, userLocale1);
   	newFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(userSettings1, null);
   	
   	// Expected unequal, so equals must tell an explicit locale apart from one taken from the
   	// default, even when the two locales are the same.
   	verifyIsEqual(newFormatterFactory1, newFormatterFactory2, new Boolean (false), "D5 T2 NY defaultLocale and D5 T2 NY null");

   	//7: compare default settings with the explicitly set default keys
   	userLocale1   = new Locale("it");
   	// The defaultSettings object has all keys null.
   	newFormatterFactory1 = I18nFormatterFactory.createUserFormatterFactory(defaultSettings, userLocale1);

   	userSettings2 = new I18nUserFormatInfo("6", "0", " ");
   	userLocale2   = new Locale("it");
   	newFormatterFactory2 = I18nFormatterFactory.createUserFormatterFactory(userSettings2, userLocale2);

   	// Expected equal, so all-null keys must count the same as "6", "0", " " for the same locale,
   	// and both hash codes and toString texts must match.
   	verifyIsEqual(newFormatterFactory1, newFormatterFactory2, new Boolean (true), "D6 T0 N it and default settings it");
   	boolean valid = false;
   	// Comparing with a Locale, an object of another class, must return false rather than throw.
   	if (!newFormatterFactory1.equals(userLocale1))
   	{
   		valid = true;
   	}
    	verify(valid, "newFormatterFactory1 " + newFormatterFactory1.toString() + " object: Locale" + userLocale1.toString(), "compare formatter factory to different object");
   	valid = false;
   	// equals(null) must return false; a NullPointerException here would stop testMain.
   	if (!newFormatterFactory1.equals(null))
   	{
   		valid = true;
   	}
    	verify(valid, "newFormatterFactory1 " + newFormatterFactory1.toString() + " object: null", "compare formatter factory to null object");
   }
/******************************************************************************/    
   //  verify equals, hashCode and toString of two factories
   private void verifyIsEqual(I18nFormatterFactory oFactory1, I18nFormatterFactory oFactory2, Boolean ExpectedResult, String sTestName)
   	{
   		boolean valid = false;
   		// Passes when equals agrees with the expected result in either direction, so unequal pairs
   		// are checked as much as equal ones.
   		if (ExpectedResult.booleanValue() == (oFactory1.equals(oFactory2)))
   		{
   			valid = true;
   		}
      verify(valid, "oFactory1: " + oFactory1.toString() + "oFactory2: " + oFactory2.toString() + " Expected Result: " + ExpectedResult, sTestName);
      // Hash codes are compared only for equal pairs, since unequal objects may share a hash code.
      if (ExpectedResult.booleanValue())
      {
      	valid = false;
		   if (oFactory1.hashCode() == oFactory2.hashCode())
		   {
		   	valid = true;
		   }
        verify(valid, "oFactory1: " + oFactory1.toString() + "oFactory2: " + oFactory2.toString(), "hashcodes should be equal for " + sTestName);
      }
   	valid = false;
	   // toString must agree with equals: the same text for equal factories and different text for
	   // unequal ones, so toString has to include every field equals uses.
	   if (ExpectedResult.booleanValue() == (oFactory1.toString().equals(oFactory2.toString())))
	   {
	   	valid = true;
	   }
      verify(valid, "oFactory1: " + oFactory1.toString() + "oFactory2: " + oFactory2.toString() + " Expected Result: " + ExpectedResult, "check toString for " + sTestName);
   }
      
/**
 * testSerialization.
 *  <ul>
 *     <li>create some FormatInfo objects</li>
 *     <li>serialize & ensure that the generated formats can be output.</li>
 *     <li>serialize, deserialize, and ensure that the given required format
 *     properties result</li>
 *  </ul>
*/
  public void testSerialization()
  {
   

    // Passed as fallback to each session factory below; the session factories have a null request,
    // so only the fallback and user factory matter.
    Locale defaultLocale = Locale.getDefault();    // engines default locale
    // One try covers every case, so the first exception skips all later cases and counts as one
    // failure.
    try
    {
   	
 	    	I18nFormatterFactory  newFormatterFactory1;
 	    	I18nFormatterFactory  newFormatterFactory2;
         I18nUserFormatInfo   userSettings;
      	Locale            userLocale;

      	userSettings = new I18nUserFormatInfo("1", "0", " ") ;

      	userLocale   = new Locale("en","GB");
      	newFormatterFactory1 = I18nFormatterFactory.createUserFormatterFactory(userSettings, userLocale);

        verifyIsSerializable(newFormatterFactory1, "D1 T0 N en_GB (user)");
        verifyRoundTripSerialization(newFormatterFactory1, "D1 T0 N en_GB (user)");
        
        // The session factory is built from the user factory, and its serialized form is checked
        // separately.
        newFormatterFactory2 = I18nFormatterFactory.createSessionFormatterFactory(newFormatterFactory1, null, defaultLocale);
        
        verifyIsSerializable(newFormatterFactory2, "D1 T0 N en_GB (session)");
        verifyRoundTripSerialization(newFormatterFactory2, "D1 T0 N en_GB (session)");
     
      // A null time key; the test name expects a fallback to time key "0".
      userSettings = new I18nUserFormatInfo("1", null, " ");
      userLocale   = new Locale("en","GB");
      newFormatterFactory1 = I18nFormatterFactory.createUserFormatterFactory(userSettings, userLocale);
      verifyIsSerializable(newFormatterFactory1, "D1 null N en_GB (falls back to T0) (user)");
      verifyRoundTripSerialization(newFormatterFactory1, "D1 null N en_GB (falls back to T0) (user)");
      
      newFormatterFactory2 = I18nFormatterFactory.createSessionFormatterFactory(newFormatterFactory1, null, defaultLocale);
      verifyIsSerializable(newFormatterFactory2, "D1 null N en_GB (falls back to T0) (session)");
      verifyRoundTripSerialization(newFormatterFactory2, "D1 null N en_GB (falls back to T0) (session)");
     
      userSettings = new I18nUserFormatInfo("5", "2", "Y");
      // A null locale, so the user factory stores the default; the round trip must keep that.
      newFormatterFactory1 = I18nFormatterFactory.createUserFormatterFactory(userSettings, null);
      verifyIsSerializable(newFormatterFactory1, "D5 T2 NY null (user)");
      verifyRoundTripSerialization(newFormatterFactory1, "D5 T2 NY null (user)");
      
      newFormatterFactory2 = I18nFormatterFactory.createSessionFormatterFactory(newFormatterFactory1, null, defaultLocale);
      verifyIsSerializable(newFormatterFactory2, "D5 T2 NY defaultLocale (session)");
      verifyRoundTripSerialization(newFormatterFactory2, "D5 T2 NY defaultLocale (session)");
      
      // No settings and no locale: the stored format info is null and must come back null.
      newFormatterFactory1 = I18nFormatterFactory.createUserFormatterFactory(null, null);
      verifyIsSerializable(newFormatterFactory1, "null null (user)");
      verifyRoundTripSerialization(newFormatterFactory1, "created from null null (user)");
      
      newFormatterFactory2 = I18nFormatterFactory.createSessionFormatterFactory(newFormatterFactory1, null, defaultLocale);
      verifyIsSerializable(newFormatterFactory2, "null defaultLocale (session)");
      verifyRoundTripSerialization(newFormatterFactory2, "created from null null (falls back to defaultLocale) (session)");
  
      // A null factory is accepted: writeObject(null) writes a null marker, and readObject returns
      // null for it.
      verifyIsSerializable(null, "null");
      verifyRoundTripSerialization(null, "null");
      
   		printLogln("  Serialization tried successfully");
      }
      catch(Exception cnotfexception)
      {
      	// The exception text is not recorded; only the failed check is.
      	verify( false, "Test failed due to Exception", "Serialization check");
      }

  }
  
/**
 * verifyIsSerializable
*/
  public void verifyIsSerializable(I18nFormatterFactory oFormatterFactory, String sTestName)
    throws IOException
  {
    // Written to memory only; nothing leaves the process.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(out);
    // Throws NotSerializableException if any field of the factory is not serializable, which ends
    // up in the catch in testSerialization.
    oos.writeObject(oFormatterFactory);
    oos.close();
    // A non-empty byte array is guaranteed even for null because ObjectOutputStream writes a
    // stream header, so this check only fails if writeObject threw.
    if (oFormatterFactory == null)
      verify( out.toByteArray().length > 0, "FormatterFactory: " + "<null>", "serialize format info" + sTestName);
    else
      verify( out.toByteArray().length > 0, "FormatterFactory: " + oFormatterFactory.toString(), "serialize I18nFormatterFactory" +sTestName );
  }
  
/**
 * verifyRoundTripSerialization
*/
  public void verifyRoundTripSerialization(I18nFormatterFactory oFormatterFactory, String sTestName)
    throws ClassNotFoundException, IOException
  {

    // create
    I18nFormatterFactory originalFormatterFactory = oFormatterFactory;

    // serialize
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Same serialization as verifyIsSerializable, but the bytes are kept to read back.
    ObjectOutputStream oos = new ObjectOutputStream(out);
    oos.writeObject(originalFormatterFactory);
    oos.close();
    // The byte array is a snapshot, so later changes to the original factory do not affect what is
    // read.
    byte[] serializedBytes = out.toByteArray();

    // deserialize
    InputStream is = new ByteArrayInputStream(serializedBytes);
    ObjectInputStream ois = new ObjectInputStream(is);
    // readObject rebuilds a new object graph, so the equals check below compares two distinct
    // objects.
    Object object = ois.readObject();
    // The cast accepts null, so the null case goes through without an exception.
    I18nFormatterFactory readFormatterFactory = (I18nFormatterFactory)object;

	 String sReadff;
    if (readFormatterFactory == null)
    	sReadff = "<null>";
    else
    	sReadff = readFormatterFactory.toString();
	 
	 // For null input the only requirement is that null comes back.
	 if (originalFormatterFactory == null)
	 {
      verify(readFormatterFactory == null, "originalFormatterFactory: " + "<null>" + "readFormatterFactory:     " + sReadff, "I18nFormatterFactory roundtrip serialization" + sTestName);
	 }
    else
    {
    	boolean valid = false;
    	// Uses equals, so the round trip passes only if every field that equals compares survives
    	// serialization, including the stored locale and keys.
    	if (originalFormatterFactory.equals(readFormatterFactory))
    	{
    		valid = true;
    	}
      verify(valid, "originalFormatterFactory: " + originalFormatterFactory.toString() + "readFormatterFactory:     " + sReadff,
             "I18nFormatterFactory roundtrip serialization" + sTestName);
    }
  }


 /******************************************************************************/    
 // tests the dummy request used for the query string extraction

 public void testDummyHttpRequest()
 {
    // ======================================================= the test cases =======================================
    DummyHttpRequest dummy;

    // =====================  1. null: no query string: no parms 
    dummy = new DummyHttpRequest("something/foo.html");
    
    // verify query string and parms
    verifyQueryString  (dummy, null, "no query string");
    // No '?' in the URL: getQueryString must return null and any parameter lookup must return
    // null.
    verifyParameterValue (dummy, "any", null, "no query string");  

    // ===================== 2. query string, but no format parms + default
    dummy = new DummyHttpRequest("something/foo.html?a=b");
    
    // verify query string and parms
    verifyQueryString  (dummy, "a=b", "query string a=b");
    // Everything after the '?' is the query string, and "a=b" yields parameter a with value b.
    verifyParameterValue (dummy, "a", "b", "query string a=b");  
    
    
    // ===================== 3. query string, format parms and locale
    dummy = new DummyHttpRequest("something/foo.html?sap-date-format=6;sap-time-format=1;sap-number-format=x;sap-locale=en_DE");

    // verify query string and parms
    verifyQueryString (dummy, "sap-date-format=6;sap-time-format=1;sap-number-format=x;sap-locale=en_DE", "queryString D6 T1 NX locale en_DE");
    // Parameters are separated by ';', not '&', and each is split at '='.
    verifyParameterValue (dummy, "sap-date-format", "6", "queryString D6 T1 NX locale en_DE");
    verifyParameterValue (dummy, "sap-time-format", "1", "queryString D6 T1 NX locale en_DE");
    verifyParameterValue (dummy, "sap-number-format", "x", "queryString D6 T1 NX locale en_DE");
    verifyParameterValue (dummy, "sap-locale", "en_DE", "queryString D6 T1 NX locale en_DE");
    // An unknown name must return null, not an empty string.
    verifyParameterValue (dummy, "sap-samba-format", null, "queryString D6 T1 NX locale en_DE");

    // ===================== 4. query string, empty time format, locale Chinese
    dummy = new DummyHttpRequest("something/foo.html?sap-date-format=7;sap-time-format=;sap-locale=zh_TW");

    // verify query string and parms
    verifyQueryString  (dummy, "sap-date-format=7;sap-time-format=;sap-locale=zh_TW", "queryString D7 T locale zh_TW");
    verifyParameterValue (dummy, "sap-date-format", "7", "queryString D7 T locale zh_TW");
    // A name followed by '=' and nothing else gives the empty string, which the session tests rely
    // on as "use the default".
    verifyParameterValue (dummy, "sap-time-format", "", "queryString D7 T locale zh_TW");
    // An absent parameter gives null, which differs from the empty value on the previous line.
    verifyParameterValue (dummy, "sap-number-format", null, "queryString D7 T locale zh_TW");
    verifyParameterValue (dummy, "sap-locale", "zh_TW", "queryString D7 T locale zh_TW");
   
    // ===================== 5. verify those dummy methods that always return null just to implement the interface 
    
    Cookie someCookie = null;
	 String someString;
	 // From here each interface method is called once and its result kept in a variable so that
	 // the final verify can read it.
	 someString = dummy.getAuthType();
	 someString = dummy.getContextPath();
	 Cookie[] someCookies;
	 someCookies = dummy.getCookies();
	 long someNumber;
	 someNumber = dummy.getDateHeader("If-Modified-Since");
	 someString = dummy.getHeader("Accept-Charset");
	 Enumeration<Object> someEnumeration;
	 someEnumeration = dummy.getHeaderNames();
	 someEnumeration = dummy.getHeaders("Accept-Encoding");
	 someNumber = dummy.getIntHeader("If-Modified-Since");
	 someString = dummy.getMethod();
	 someString = dummy.getPathInfo();
	 someString = dummy.getPathTranslated();
	 someString = dummy.getQueryString();
	 someString = dummy.getRemoteUser();
	 someString = dummy.getRequestedSessionId();
	 someString = dummy.getRequestURI();
	 StringBuffer someStringBuffer;
	 someStringBuffer = dummy.getRequestURL();
	 someString = dummy.getServletPath();
	 HttpSession someHttpSession;
	 someHttpSession = dummy.getSession();
	 someHttpSession = dummy.getSession(false);
	 Principal somePrincipal;
	 somePrincipal = dummy.getUserPrincipal();
	 boolean someBoolean;
	 someBoolean = dummy.isRequestedSessionIdFromCookie();
	 someBoolean = dummy.isRequestedSessionIdFromUrl();
	 someBoolean = dummy.isRequestedSessionIdFromURL();
	 someBoolean = dummy.isRequestedSessionIdValid();
	 someBoolean = dummy.isUserInRole("Developer");
	 Object someObject;
	 someObject = dummy.getAttribute("javax.servlet.http.HttpServletRequest");
	 someEnumeration = dummy.getAttributeNames();
	 someString = dummy.getCharacterEncoding();
	 someNumber = dummy.getContentLength();
	 someString = dummy.getContentType();
	 ServletInputStream someServletInputStream;
	 someServletInputStream = dummy.getInputStream();
	 someString = dummy.getLocalAddr();
	 Locale someLocale;
	 someLocale = dummy.getLocale();
	 someEnumeration = dummy.getLocales();
	 someString = dummy.getLocalName();
	 someNumber = dummy.getLocalPort();
	 someString = dummy.getParameter("someParameter");
	 Map<Object, Object> someMap;
	 someMap = dummy.getParameterMap();
	 someEnumeration = dummy.getParameterNames();
	 String[] someStrings;
	 someStrings = dummy.getParameterValues("someParameter");
	 someString = dummy.getProtocol();
	 BufferedReader someBufferedReader;
	 someBufferedReader = dummy.getReader();
	 someString = dummy.getRealPath("some");
	 someString = dummy.getRemoteAddr();
	 someString = dummy.getRemoteHost();
	 someNumber = dummy.getRemotePort();
	 RequestDispatcher someRequestDispatcher;
	 someRequestDispatcher = dummy.getRequestDispatcher("somepath.html");
	 someString = dummy.getScheme();
	 someString = dummy.getServerName();
	 someNumber = dummy.getServerPort();
	 someBoolean = dummy.isSecure();
	 dummy.removeAttribute("someAttribute");
	 dummy.setAttribute("someAttribute", someObject);
	 dummy.setCharacterEncoding("utf-8");
	 
	 // Always passes because the condition is true; the concatenation reads every variable
	 // assigned above, and any call above that throws would stop testMain before this line.
	 verify(true, someString + someCookie + someCookies + someNumber + someEnumeration + someStringBuffer + someHttpSession + somePrincipal + someBoolean + someObject + someServletInputStream +
	         someLocale + someMap + someStrings + someBufferedReader + someRequestDispatcher, "verify just to used unused parameters");
 }

 /******************************************************************************/    
 // verify query string
 public void verifyQueryString(HttpServletRequest req, String ExpectedQueryString, String sTestName)
 {
    String sQueryString;
    String sq;
    
    // The request is typed as the servlet interface, so the check works for any
    // HttpServletRequest, not only the dummy.
    sQueryString = req.getQueryString();
    // A null expectation needs its own branch because calling equals on null would throw.
    if (ExpectedQueryString == null)
    {
       if (sQueryString == null)
       	sq = "<null>";
       else
       	sq = sQueryString;
       verify(sQueryString == null, "Query String:          " + sq + "Expected Query String: <null>", sTestName); 
    } else
    {
       // equals is called on the expected string, so a null result from the request fails the
       // check instead of throwing.
       verify(ExpectedQueryString.equals(sQueryString), "query string received: " + sQueryString + "query string expected: " + ExpectedQueryString, sTestName);
    }
 }

 /******************************************************************************/    
 // verify value for query parameter
 public void verifyParameterValue(HttpServletRequest req, String name, String valueExpected, String sTestName)
 {
 	  String value;
 	  String v;
 	  // getParameter returns a single value; for a repeated name which one comes back is up to the
 	  // request implementation.
 	  value = req.getParameter(name);
 	  // Null expected means the parameter must be absent; an empty string does not pass.
 	  if (valueExpected == null)
 	  {
		  if (value == null)
		  	v = "<null>";
		  else
		  	v = value;
		  verify(value == null, "Parameter:      " + name + "value received: " + v + "value expected: <null>", sTestName);
 	  }
 	  else
 	  {
		  // The expected value is the receiver of equals, so a null from the request fails
		  // cleanly.
		  verify(valueExpected.equals(value), "Parameter:      " + name + "value received: " + value + "value expected: " + valueExpected, sTestName);
 	  }
 }
}
