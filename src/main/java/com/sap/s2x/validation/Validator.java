package com.sap.s2x.validation;

import com.sap.i18n.cp.ConverterException;
import com.sap.s2x.S2XTypes;
import com.sap.s2x.core.types.LangType;
import com.sap.s2x.core.types.RestypeValue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Provides the validation checks for translated texts: schema constraints, length limits, codepage
 * fit and well-formedness of formatted text. All check methods except validateFormattedText report
 * problems as a message string, where empty means valid.
 */
public class Validator {
    /**
     * Resource bundle for logging and exception strings.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.sap.s2x.validation.ValidatorRes",Locale.ENGLISH);

    // instance of validator class for static call of own instance method
    private static Validator instance = null;

    // singleton instance of the schema validator
    private static com.sap.s2x.validation.SchemaValidator schemaValidator = null;

    // singleton instance of the codepage validator
    private static com.sap.s2x.validation.CodepageValidator codepageValidator = null;

    // singleton instance of the com.sap.s2x.S2XTypes for RESTYPE handling
    S2XTypes s2xTypes = null;

    /**
     * Creates a singleton instance of the Validator class.
     *
     * @param pUseCodepageValidation Controls whether this class will use its methods
     *        to determine if a given test is within the boundaries of the
     *        indicated code page as declared in the target language.
     */
    private Validator( boolean pUseCodepageValidation )
            throws IOException, ParserConfigurationException, SAXException, com.sap.s2x.validation.ValidationException,
                    ExceptionInInitializerError
    {
        // The schema validator and codepage validator fields are static, so building the instance
        // also sets them for any later use of the class.
        _useCodePageCheck = pUseCodepageValidation;

        // singleton instantiation of the schema validator
        schemaValidator = SchemaValidator.getInstance();

        // singleton instantiation of the codepage validator
        if ( pUseCodepageValidation )
        {
            // This flag records that the codepage validator was already fetched, so
            // setUseCodePageCheck does not fetch it again.
            _codepageValidatorExists = true;
            codepageValidator = CodepageValidator.getInstance();
        }

        // singleton instantiation of com.sap.s2x.S2XTypes
        s2xTypes = S2XTypes.getInstance();
    }

    /**
     * Returns an instance of the Validator class.
     *
     * @param pUseCodepageValidation Controls whether this class will use its methods
     *        to determine if a given test is within the boundaries of the
     *        indicated code page as declared in the target language
     *
     * @return Instance of the com.sap.s2x.validation.Validator, if
     *         successful
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    public synchronized static Validator getInstance( boolean pUseCodepageValidation )
            throws IOException, ParserConfigurationException, SAXException, com.sap.s2x.validation.ValidationException,
                    ExceptionInInitializerError
    {
        // Only the first call's pUseCodepageValidation reaches the constructor. Later calls return
        // the same instance with its flag unchanged, so setUseCodePageCheck is the only way to
        // change it afterwards.
        if ( null == instance ) {
            instance = new Validator( pUseCodepageValidation );
        }
        return instance;
    }

    /**
     * Indicates whether this conversion step of the com.sap.s2x.validation.Validator
     * uses its methods to determine if a given test is within
     * the boundaries of the indicated code page as declared in the target language
     *
     * @return true if this conversion step uses its methods to determine if
     *         a given test is within the boundaries of the indicated code page
     */
    public boolean getUseCodePageCheck()
    {
        return _useCodePageCheck;
    }

    /**
     * Set the boolean variable which indicates if this conversion step uses
     * its methods to determine if a given test is within the boundaries
     * of the indicated code page as declared in the target language.
     *
     * @param pUseCodepageCheck indicates whether this conversion step should perform check
     *        of text against the code page of the target language
     */
    public void setUseCodePageCheck(boolean pUseCodepageCheck)
            throws IOException, com.sap.s2x.validation.ValidationException, SAXException, ParserConfigurationException
    {
        _useCodePageCheck = pUseCodepageCheck;
        // The codepage validator is fetched on demand when the check is enabled for an instance
        // built without it. Turning the check off keeps the validator that was already fetched.
        if ( !_codepageValidatorExists && pUseCodepageCheck ) {
            codepageValidator = CodepageValidator.getInstance();
        }
    }

    /**
     * Checks a value against the schema definition of the given constraint.
     *
     * @param constraintName name of the schema constraint
     * @param data the value to check
     *
     * @return the empty string if the value is valid, a description of
     *         the problem otherwise
     */
    public String checkAgainstSchema(String constraintName, String data)
    {
        // The result is the schema validator's message; the empty string means the value is valid.
        return schemaValidator.checkValidity(constraintName, data);
    }

    /**
     * Checks that a given piece of text does not exceed the allowed
     * length (maximum length rules etc are checked)
     *
     * @param text The text to validate.
     * @param restype XLIFF restype value. Pass null if not available.
     * @param maxwidth XLIFF maxwidth value. Pass -1 if not available.
     * @param maxLength Default max length. This will be used in the
     *        absence of meaningful information provided by maxwidth and
     *        restype.
     *
     * @return A piece of text describing the problem, if any. An empty
     *         string if there is no problem.
     */
    public String checkTextLength(String text, RestypeValue restype, int maxwidth, int maxLength)
    {
        // Messages from several failed checks are joined by newlines into one result.
        StringBuffer errorMsg = new StringBuffer();

        // Process presumed maxLength
        if ( maxLength > S2XTypes.MAXLENGTH_XTYPE_TEXTS )
        {
            MessageFormat mf = new MessageFormat (res.getString("xmsg_MaxLengthTooLong"));
            Object[] obj = new Object[2];
            obj[0] = new Integer(maxLength);
            obj[1] = new Integer(S2XTypes.MAXLENGTH_XTYPE_TEXTS);
            return mf.format(obj);
        }

        // A maxwidth of 0 or less, including the -1 for "not available", falls through to the
        // restype-based limits.
        if (maxwidth > 0)
        {
            // Process maxwidth
            if ( restype != null && restype.getSAPInternalValue().startsWith("X")
                    && maxwidth > S2XTypes.MAXLENGTH_XTYPE_TEXTS )
            {
                MessageFormat mf = new MessageFormat (res.getString("xmsg_XTextTooLong"));
                Object[] obj = new Object[3];
                obj[0] = new Integer(maxwidth);
                obj[1] = "maxwidth";
                obj[2] = new Integer(S2XTypes.MAXLENGTH_XTYPE_TEXTS);
                if ( errorMsg.length() > 0 ) errorMsg.append("\n");
                errorMsg.append(mf.format(obj));
            }

            // For an X restype, both this message and the previous one can be reported, joined by
            // a newline.
            if ( getTextLength(text) > maxwidth
                    && restype != null && restype.getSAPInternalValue().startsWith("X") )
            {
                MessageFormat mf = new MessageFormat (res.getString("xmsg_TextLongerThanMaxwidth"));
                Object[] obj = new Object[3];
                obj[0] = text;
                obj[1] = new Integer(getTextLength(text));
                obj[2] = new Integer(maxwidth);
                if ( errorMsg.length() > 0 ) errorMsg.append("\n");
                errorMsg.append(mf.format(obj));
            }
        }
        else
        {
            // Process restype
            if ( restype != null && restype.getSAPInternalValue().startsWith("X") )
            {
                if ( getTextLength(text) > maxLength )
                {
                    MessageFormat mf = new MessageFormat (res.getString("xmsg_XTextLongerThanDefault"));
                    Object[] obj = new Object[3];
                    obj[0] = text;
                    obj[1] = new Integer(getTextLength(text));
                    obj[2] = new Integer(maxLength);
                    if ( errorMsg.length() > 0 ) errorMsg.append("\n");
                    errorMsg.append(mf.format(obj));
                }
            }
            else if ( getTextLength(text) > S2XTypes.MAXLENGTH_YTYPE_TEXTS )
            {
                MessageFormat mf = new MessageFormat (res.getString("xmsg_YTextLongerThanDefault"));
                Object[] obj = new Object[2];
                obj[0] = new Integer(getTextLength(text));
                obj[1] = new Integer(S2XTypes.MAXLENGTH_YTYPE_TEXTS);
                if ( errorMsg.length() > 0 ) errorMsg.append("\n");
                errorMsg.append(mf.format(obj));
            }
        }
        return errorMsg.toString();
    }

    /**
     * Checks that a given piece of text does not exceed the allowed
     * length (maximum length rules etc are checked).
     *
     * @param text The text to validate.
     * @param restype XLIFF restype value. Pass null if not available.
     * @param maxwidth XLIFF maxwidth value. Pass -1 if not available.
     *
     * @return A piece of text describing the problem, if any. An empty
     *         string if there is no problem.
     */
    public String checkTextLength(String text, RestypeValue restype, int maxwidth)
    {
        StringBuffer errorMsg = new StringBuffer();

        // This overload behaves like the four-argument one with a default maxLength of 255. There
        // is no separate maxLength check.
        if (maxwidth > 0)
        {
            // Process maxwidth
            if ( restype != null && restype.getSAPInternalValue().startsWith("X")
                                 && maxwidth > S2XTypes.MAXLENGTH_XTYPE_TEXTS )
            {
                MessageFormat mf = new MessageFormat (res.getString("xmsg_XTextTooLong"));
                Object[] obj = new Object[3];
                obj[0] = new Integer(maxwidth);
                obj[1] = "maxwidth";
                obj[2] = new Integer(S2XTypes.MAXLENGTH_XTYPE_TEXTS);
                if ( errorMsg.length() > 0 ) errorMsg.append("\n");
                errorMsg.append(mf.format(obj));
            }

            if ( getTextLength(text) > maxwidth
                    && restype != null && restype.getSAPInternalValue().startsWith("X") )
            {
                MessageFormat mf = new MessageFormat (res.getString("xmsg_TextLongerThanMaxwidth"));
                Object[] obj = new Object[3];
                obj[0] = text;
                obj[1] = new Integer(getTextLength(text));
                obj[2] = new Integer(maxwidth);
                if ( errorMsg.length() > 0 ) errorMsg.append("\n");
                errorMsg.append(mf.format(obj));
            }
        }
        else
        {
            // Process restype
            if ( restype != null && restype.getSAPInternalValue().startsWith("X") )
            {
                // 255 is the fixed default limit for X restypes when neither maxwidth nor
                // maxLength is available.
                if ( getTextLength(text) > S2XTypes.MAXLENGTH_XTYPE_TEXTS )
                {
                    MessageFormat mf = new MessageFormat (res.getString("xmsg_XTextLongerThanDefault"));
                    Object[] obj = new Object[3];
                    obj[0] = text;
                    obj[1] = new Integer(getTextLength(text));
                    obj[2] = new Integer(S2XTypes.MAXLENGTH_XTYPE_TEXTS);
                    if ( errorMsg.length() > 0 ) errorMsg.append("\n");
                    errorMsg.append(mf.format(obj));
                }
            }
            else if ( getTextLength(text) > S2XTypes.MAXLENGTH_YTYPE_TEXTS )
            {
                MessageFormat mf = new MessageFormat (res.getString("xmsg_YTextLongerThanDefault"));
                Object[] obj = new Object[2];
                obj[0] = new Integer(getTextLength(text));
                obj[1] = new Integer(S2XTypes.MAXLENGTH_YTYPE_TEXTS);
                if ( errorMsg.length() > 0 ) errorMsg.append("\n");
                errorMsg.append(mf.format(obj));
            }
        }
        return errorMsg.toString();
    }

    /**
     * Checks that a given piece of text does not exceed the allowed
     * length (maximum length rules etc are checked)
     *
     * @param text The text to validate.
     * @param restype XLIFF restype value.
     * @param maxwidth XLIFF maxwidth value. Pass -1 if not available.
     * @param maxLength Default max length. This will be used in the
     *        absence of meaningful information provided by maxwidth and
     *        restype.
     *
     * @return A piece of text describing the problem, if any. An empty
     *         string if there is no problem.
     */
    public String checkTextLength(String text, String restype, int maxwidth, int maxLength)
    {
        StringBuffer errorMsg = new StringBuffer();

        //check the restype string against the schema restype enumeration
        //before proceeding
        String error = "";
        // Schema validation of the restype string comes first, so an unknown value returns the
        // schema message and no length check runs.
        if ( ! (error = checkAgainstSchema( "restype", restype )).equals("") )
        {
            return error; // restype fails against schema definition
        }

        // The restype string is interpreted as an XLIFF value and mapped to the internal
        // RestypeValue, whose SAP internal value drives the X checks below.
        RestypeValue restypeValue = s2xTypes.getRestype(restype, "XLIFF");

        // Process presumed maxLength
        if ( maxLength > S2XTypes.MAXLENGTH_XTYPE_TEXTS )
        {
            MessageFormat mf = new MessageFormat (res.getString("xmsg_MaxLengthTooLong"));
            Object[] obj = new Object[2];
            obj[0] = new Integer(maxLength);
            obj[1] = new Integer(S2XTypes.MAXLENGTH_XTYPE_TEXTS);
            return mf.format(obj);
        }

        if (maxwidth > 0)
        {
            // Process maxwidth
            if ( restypeValue != null && restypeValue.getSAPInternalValue().startsWith("X")
                    && maxwidth > S2XTypes.MAXLENGTH_XTYPE_TEXTS )
            {
                MessageFormat mf = new MessageFormat (res.getString("xmsg_XTextTooLong"));
                Object[] obj = new Object[3];
                obj[0] = new Integer(maxwidth);
                obj[1] = "maxwidth";
                obj[2] = new Integer(S2XTypes.MAXLENGTH_XTYPE_TEXTS);
                if ( errorMsg.length() > 0 ) errorMsg.append("\n");
                errorMsg.append(mf.format(obj));
            }

            // Unlike the maxwidth test above, this condition does not check restypeValue for null.
            // It relies on the schema check having accepted the string and on getRestype returning
            // a value for it.
            if ( getTextLength(text) > maxwidth
                    && restypeValue.getSAPInternalValue().startsWith("X") )
            {
                MessageFormat mf = new MessageFormat (res.getString("xmsg_TextLongerThanMaxwidth"));
                Object[] obj = new Object[3];
                obj[0] = text;
                obj[1] = new Integer(getTextLength(text));
                obj[2] = new Integer(maxwidth);
                if ( errorMsg.length() > 0 ) errorMsg.append("\n");
                errorMsg.append(mf.format(obj));
            }
        }
        else
        {
            // Process restype
            if ( restypeValue != null && restypeValue.getSAPInternalValue().startsWith("X") )
            {
                if ( getTextLength(text) > maxLength )
                {
                    MessageFormat mf = new MessageFormat (res.getString("xmsg_XTextLongerThanDefault"));
                    Object[] obj = new Object[3];
                    obj[0] = text;
                    obj[1] = new Integer(getTextLength(text));
                    obj[2] = new Integer(maxLength);
                    if ( errorMsg.length() > 0 ) errorMsg.append("\n");
                    errorMsg.append(mf.format(obj));
                }
            }
            else if ( getTextLength(text) > S2XTypes.MAXLENGTH_YTYPE_TEXTS )
            {
                MessageFormat mf = new MessageFormat (res.getString("xmsg_YTextLongerThanDefault"));
                Object[] obj = new Object[2];
                obj[0] = new Integer(getTextLength(text));
                obj[1] = new Integer(S2XTypes.MAXLENGTH_YTYPE_TEXTS);
                if ( errorMsg.length() > 0 ) errorMsg.append("\n");
                errorMsg.append(mf.format(obj));
            }
        }
        return errorMsg.toString();
    }

    /**
     * Checks that a given piece of text does not exceed the allowed
     * length (maximum length rules etc are checked)
     *
     * @param text The text to validate.
     * @param restype XLIFF restype value.
     * @param maxwidth XLIFF maxwidth value. Pass -1 if not available.
     *
     * @return A piece of text describing the problem, if any. An empty
     *         string if there is no problem.
     */
    public String checkTextLength(String text, String restype, int maxwidth)
    {
        StringBuffer errorMsg = new StringBuffer();

        //check the restype string against the schema restype enumeration
        //before proceeding
        String error = "";
        // Schema validation of the restype comes first, as in the four-argument overload; an
        // unknown value returns the schema message and stops here.
        if ( ! (error = checkAgainstSchema( "restype", restype )).equals("") )
        {
            return error; // restype fails against schema definition
        }

        RestypeValue restypeValue = s2xTypes.getRestype(restype, "XLIFF");

        if (maxwidth > 0)
        {
            // Process maxwidth
            if ( restypeValue != null && restypeValue.getSAPInternalValue().startsWith("X")
                    && maxwidth > S2XTypes.MAXLENGTH_XTYPE_TEXTS )
            {
                MessageFormat mf = new MessageFormat (res.getString("xmsg_XTextTooLong"));
                Object[] obj = new Object[3];
                obj[0] = new Integer(maxwidth);
                obj[1] = "maxwidth";
                obj[2] = new Integer(S2XTypes.MAXLENGTH_XTYPE_TEXTS);
                if ( errorMsg.length() > 0 ) errorMsg.append("\n");
                errorMsg.append(mf.format(obj));
            }

            // This condition also omits the null check on restypeValue. It relies on the schema
            // check and the mapping above yielding a value.
            if ( getTextLength(text) > maxwidth
                    && restypeValue.getSAPInternalValue().startsWith("X") )
            {
                MessageFormat mf = new MessageFormat (res.getString("xmsg_TextLongerThanMaxwidth"));
                Object[] obj = new Object[3];
                obj[0] = text;
                obj[1] = new Integer(getTextLength(text));
                obj[2] = new Integer(maxwidth);
                if ( errorMsg.length() > 0 ) errorMsg.append("\n");
                errorMsg.append(mf.format(obj));
            }
        }
        else
        {
            // Process restype
            if ( restypeValue != null && restypeValue.getSAPInternalValue().startsWith("X") )
            {
                if ( getTextLength(text) > S2XTypes.MAXLENGTH_XTYPE_TEXTS )
                {
                    MessageFormat mf = new MessageFormat (res.getString("xmsg_XTextLongerThanDefault"));
                    Object[] obj = new Object[3];
                    obj[0] = text;
                    obj[1] = new Integer(getTextLength(text));
                    obj[2] = new Integer(S2XTypes.MAXLENGTH_XTYPE_TEXTS);
                    if ( errorMsg.length() > 0 ) errorMsg.append("\n");
                    errorMsg.append(mf.format(obj));
                }
            }
            else if ( getTextLength(text) > S2XTypes.MAXLENGTH_YTYPE_TEXTS )
            {
                MessageFormat mf = new MessageFormat (res.getString("xmsg_YTextLongerThanDefault"));
                Object[] obj = new Object[2];
                obj[0] = new Integer(getTextLength(text));
                obj[1] = new Integer(S2XTypes.MAXLENGTH_YTYPE_TEXTS);
                if ( errorMsg.length() > 0 ) errorMsg.append("\n");
                errorMsg.append(mf.format(obj));
            }
        }
        return errorMsg.toString();
    }

    /**
     * Method used to check whether a given test is within the boundaries
     * of the indicated code page as declared in the target language. The
     * test is applied only when the useCodePageCheck is set to true.
     *
     * @param text the text for which to check codepage
     * @param language XLIFF language value, converted into a LangType
     *        before checking.
     *
     * @return the empty string if the check was successful, an
     *        internationalized String describing the error otherwise
     */
    public String checkAgainstCodepage(String text, String language )
    {
        // When the codepage check is off, the language string is not even mapped or validated.
        if( ! this._useCodePageCheck)
        {
            return new String(""); // successful
        }
        LangType langType = s2xTypes.getLangtype(language, "XLIFF");
        return this.checkAgainstCodepage(text, langType);
    }

    /**
     * Method used to check whether a given test is within the boundaries
     * of the indicated code page as declared in the target language. The
     * test is applied only when the useCodePageCheck is set to true.
     *
     * @param text the text for which to check codepage
     * @param language the target language
     *
     * @return the empty string if the check was successful, an
     *        internationalized String describing the error otherwise
     */
    public String checkAgainstCodepage(String text, LangType language )
    {
        if( ! this._useCodePageCheck)
        {
            return new String(""); // successful
        }
        // schema validation of the language
        String error = this.checkAgainstSchema("source-language", language.getXLIFFValue());
        if ( error.length() == 0 )
        {
            try
            {
                // A non-empty result from isValidC is treated as a codepage problem; the empty
                // string means the text fits.
                error = codepageValidator.isValidC( text, language.getSAPInternalValue() );
            }
            catch( com.sap.i18n.cp.ConverterException cve )
            {
                // A converter failure is reported like a codepage violation, with the exception
                // text as the detail.
                error = cve.toString();
            }
            if ( error.length() > 0 )
            {
                MessageFormat mf = new MessageFormat (res.getString("xmsg_Codepage"));
                Object[] obj = new Object[2];
                // report the two-letter language code; for Chinese the
                // full XLIFF value is reported instead
                obj[0] = language.getXLIFFValue().substring(0,2);
                if( obj[0].equals("zh"))
                {
                    obj[0] = language.getXLIFFValue();
                }
                obj[1] = error; // description of the codepage problem
                error = mf.format(obj);
            }
        }
        return error;
    }

    /**
     * Returns the text length, counting backslashes and the control
     * characters tab, newline, form feed and carriage return twice.
     *
     * @param pText A String object
     *
     * @return the real text length
     */
    private int getTextLength(String pText)
    {
        // A text's length counts one extra for each backslash, CR, FF, LF and tab, so these
        // characters weigh two. For example, "a\tb\\" has 4 chars, one tab and one backslash, so
        // the length is 6. A null text throws NullPointerException.
        int length = pText.length();
        // The loop bound is fixed to the original char count because length grows inside the loop.
        int j = length;
        for ( int i = 0; i < j; i++)
        {
            char c = pText.charAt(i);
            switch ( c )
            {
                case '\\':
                    length++;
                    break;
                case '\r':
                    length++;
                    break;
                case '\f':
                    length++;
                    break;
                case '\n':
                    length++;
                    break;
                case '\t':
                    length++;
                    break;
                default:
            }
        }
        return length;
    }
    // whether texts are checked against the codepage of the target language
    private boolean _useCodePageCheck;

    // An XML header and footer needed to create a well-formed
    // XML file and for the parsing mechanism to work.
    private static final String XML_HEADER =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!DOCTYPE root>\n"
            + "<root>";

    private static final String XML_FOOTER =
            "</root>";

    // for optional handling of CodepageValidator
    private boolean _codepageValidatorExists = false;

    /**
     * Validates a piece of ZFTX formatted text. Checks it against
     * the XML grammar.
     *
     * @param formattedText The piece of text to validate.
     *
     * @throws ValidationException Thrown if the piece of
     *         text does not pass validation.
     */
    public void validateFormattedText(String formattedText )
            throws ValidationException
    {
        validateFormattedText(formattedText, null);
    }

    /**
     * Validates a piece of ZFTX formatted text. Checks it against
     * the XML grammar.
     *
     * @param formattedText The piece of text to validate.
     * @param id Identifier reported in the error message. May be null.
     *
     * @throws ValidationException Thrown if the piece of
     *         text does not pass validation.
     */
    public void validateFormattedText(String formattedText, String id)
            throws ValidationException
    {
        // Wrap the text into a well-formed XML document
        StringBuffer buf = new StringBuffer();

        // The text is parsed as the content of one root element, so it may be a sequence of
        // sibling elements and character data. A text that is itself a complete XML document, with
        // its own declaration, fails. A text holding an unbalanced tag such as "</root>" can close
        // the wrapper early, which also makes the document ill-formed.
        buf
                .append(XML_HEADER)
                .append(formattedText)
                .append(XML_FOOTER);

        DocumentBuilder parser = null;
        try
        {
            // Get an instance of a DOM parser
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            factory.setNamespaceAware( true );

            parser = factory.newDocumentBuilder();

            ErrorHandler errorHandler = new ErrorHandler()
            {
                public void error(SAXParseException exception)
                        throws SAXException
                {
                    // No-op -- suppresses the parser's default output.
                }

                public void fatalError(SAXParseException exception)
                        throws SAXException
                {
                    // No-op -- suppresses the parser's default output.
                }

                public void warning(SAXParseException exception)
                        throws SAXException
                {
                    // No-op -- suppresses the parser's default output.
                }
            };
            // With these no-op handlers, recoverable errors and warnings are ignored and only a
            // fatal error stops parsing, which surfaces as the SAXException caught below. Without
            // a handler the parser prints its default diagnostics in addition to throwing.
            parser.setErrorHandler(errorHandler);
        }
        catch (ParserConfigurationException e)
        {
            // A parser that cannot be configured is an environment problem rather than invalid
            // text, so it is thrown unchecked instead of as ValidationException.
            String msg = MessageFormat.format(
                    res.getString( "xmsg_XMLParserIssue" ),
                    e.getMessage()
            );
            throw new RuntimeException( msg );
        }

        byte[] val = null;
        try
        {
            val = buf.toString().getBytes( "UTF-8" );
        }
        catch (UnsupportedEncodingException e)
        {
            // Every Java platform supports UTF-8, so reaching this branch means a broken runtime;
            // it is thrown unchecked.
            throw new RuntimeException( res.getString( "xmsg_NoUTF8" ) );
        }

        try
        {
            // The bytes are UTF-8, matching the encoding named in XML_HEADER, so any character of
            // the text survives into the parse.
            parser.parse(new ByteArrayInputStream(val));
        }
        catch (SAXException e)
        {
            String msg = null;
            msg = MessageFormat.format(
                    res.getString( "xmsg_ZFTXValidationFailed" ),
                    e.getMessage()
            );
            // When an id is given, the message built just above is discarded and replaced by the
            // variant that names the id.
            if (id != null)
            {
                msg = MessageFormat.format(
                        res.getString( "xmsg_ZFTXValidationFailedWithId" ),
                        id, e.getMessage()
                );
            }
            throw new ValidationException(msg);
        }
        catch (IOException e)
        {
            // An I/O failure while reading the in-memory bytes is reported as a validation
            // failure, using the same messages as a parse error.
            String msg = null;
            msg = MessageFormat.format(
                    res.getString( "xmsg_ZFTXValidationFailed" ),
                    e.getMessage()
            );
            if (id != null)
            {
                msg = MessageFormat.format(
                        res.getString( "xmsg_ZFTXValidationFailedWithId" ),
                        id, e.getMessage()
                );
            }
            throw new ValidationException(msg);
        }
    }
}
