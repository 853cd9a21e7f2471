package com.sap.s2x.core;

import com.sap.s2x.S2XTypes;
import com.sap.s2x.tools.EscapeHandler;
import com.sap.s2x.validation.ValidationException;
import com.sap.s2x.validation.Validator;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The trans-units (= strings) have 4 attributes which are supported:
 *		"id"				a text identifier
 *		"resName"		the text type
 *		"maxwidth"	max. number of chars available for this string.
 *		"translate" yes/no in case the string must not be translated
 * 
 * @see XLIFF 1.1 specification: Attribute id
 * @see XLIFF 1.1 specification: Attribute resname
 */
public class TransUnit extends TransUnitType implements Serializable {

	/**
	 * The stream UID is fixed at 1, so serialized instances stay readable only while the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Messages always come from the English bundle, whatever the default locale of the running
	 * system.
	 */
	static ResourceBundle res = ResourceBundle.getBundle("com.sap.s2x.core.TransUnitRes", Locale.ENGLISH);

	/**
	 * Holds the messages of the last validate call only; validate clears it first, and callers
	 * receive this same list, not a copy.
	 */
	private ArrayList errors;
	private boolean valid;
	
	/**
	 * Default constructor
	 */
	public TransUnit() {
		super();
		this.errors = new ArrayList();
	}

	public ArrayList getErrorMessages() {
		return this.errors;
	}
	
	/**
	 * Validate the trans-unit and report the result.
	 *
	 * @param textType
	 * @param maxWidth
	 * @return true = text and all its parts are valid
	 *			 false = text has syntax error(s)
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	public boolean isValid(int maxWidth, String textType)
	throws IOException, ParserConfigurationException, SAXException, ValidationException{
		// Validation runs on every call, so the result reflects the current field values and the
		// error list is rebuilt each time.
		validate(maxWidth, textType);
		return this.valid;
	}
	
	/**
	 * Marshal the trans-unit
	 *
	 * @param out stream where this trans-unit will be sent to...
	 * @param useCDATASection whether the source string should be put into a CDATA section or not
	 * @throws IOException
	 * @throws MarshalException
	 */
	public void marshal(OutputStream out, boolean useCDATASection)
	throws IOException, MarshalException {
		EscapeHandler esc = new EscapeHandler();
		
		String xml = "<trans-unit id=\"";
		xml += esc.escapeXMLMarkup(getId()) + "\" resname=\"";
		xml += esc.escapeXMLMarkup(getResname()) + "\" maxwidth=\"";
		// maxwidth is written even when it was never set, so an unset width appears as 0 in the
		// output.
		xml += getMaxwidth() + "\" translate=\"";
		xml += getTranslate() + "\">";
		xml += "<source>";
		if (useCDATASection)
		{
			xml += esc.asCDATASection(getSource());
		}
		else
		{
			xml += esc.escape(getSource());
		}
		xml += "</source>";
		// write out the text state and the recommended length, each only if set
		if (hasDefaultlength() || (getStatus() != null && !getStatus().equals(""))) {
			xml += "<s2x xmlns=\"http://www.sap.com\">";
			if (getStatus() != null && !getStatus().equals("")) {
				xml += "<textState>" + getStatus() + "</textState>";
			}
			if (hasDefaultlength()) {				
				xml += "<recommendedLength chars=\"";
				xml += getDefaultlength();
				xml += "\"/>";
			}
			xml += "</s2x>";
		}	
		xml += "</trans-unit>";
		// Each trans-unit ends with the platform line separator, so the output differs between
		// Windows and Unix hosts.
		xml += System.getProperty("line.separator");
		
		try
		{ 
			// The bytes are always UTF-8 to match the encoding declared in the XML prolog written
			// by Xliff.
			out.write(xml.getBytes("UTF-8")); 
		}
		catch (UnsupportedEncodingException uee)
		{
			// UTF-8 support is required of every Java platform, so this branch is not expected to
			// run; it only satisfies the checked exception.
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
	}
	
	/**
	 * Marshal the MSXliff trans-unit
	 *
	 * @param out stream where this trans-unit will be sent to...
	 * @param useCDATASection whether the source string should be put into a CDATA section or not
	 * @throws IOException
	 * @throws MarshalException
	 */
	public void marshalMSX(OutputStream out, boolean useCDATASection)
	throws IOException, MarshalException {
		EscapeHandler esc = new EscapeHandler();
		
		// input: translate="yes" creates translation of text, else not wanted
		if (getTranslate().toLowerCase(Locale.ENGLISH).equals("yes")) {
			String xml = "<trans-unit id=\"";
			xml += esc.escapeXMLMarkup(getId()) + "\" maxwidth=\"";
			xml += getMaxwidth() + "\" translate=\"";
			xml += getTranslate() + "\">" + System.getProperty("line.separator");
		
			xml += "<source>";
		
			if (useCDATASection) {
				xml += esc.asCDATASection(getSource());
			} else {
				xml += esc.escape(getSource());
			}
		
			xml += "</source>" + System.getProperty("line.separator");
			xml += "</trans-unit>" + System.getProperty("line.separator");
				
			try { 
				out.write(xml.getBytes("UTF-8")); 
			} catch (UnsupportedEncodingException uee) {
				throw new MarshalException(MarshalException.ERROR_UTF8, uee);
			}
		}	
	}
	
	/**
	* Validate the trans-unit
	* - id and maxwidth are checked against the schema
	* - the source length is checked against maxwidth, the order wide text length
	*   or the default limit of the text type
	* Detected errors are stored in the field errors for later retrieval
	*
	* @exception IOException If an I/O error occurred during validation
	* @exception ParserConfigurationException If there's a parser configuration error
	* @exception SAXException If a value violates the validation rules
	*/
	public void validate(int maxLength, String textType)
		throws IOException, ParserConfigurationException, SAXException, ValidationException{
		// The errors are cleared and valid is reset before any check, so the result never mixes
		// with a previous run.
		String result = new String();
		MessageFormat formatter;
		Object args[];

		// assume everything is ok
		this.valid = true;
		this.errors.clear();
	
		Validator validator = Validator.getInstance(false);

		// validate ID
		result = validator.checkAgainstSchema("id", getId());
		if (result.length() > 0)
		{
			this.errors.add(res.getString("xmsg_wrongID") + " " + result);
			result = new String();
			this.valid = false;
		}
		
		// validate maxwidth attribute
		result = validator.checkAgainstSchema("maxwidth", (new Integer(getMaxwidth())).toString());
		if (result.length() > 0)
		{
			this.errors.add(res.getString("xmsg_wrongMaxwidth") + " " + result);
			result = new String();
			this.valid = false;
		}
		
		// if to current text individual maxwidth is set, compare against it
		if (getMaxwidth() > 0) {
			
			// for text type "X" a maxwidth is only allowed up to 255 characters
			if (textType.equals("X")) {
				// For example, a width of 300 for type "X" is reported as too large, and the
				// source is still compared against 300 below.
				if (getMaxwidth() > S2XTypes.MAXLENGTH_XTYPE_TEXTS) {
					formatter = new MessageFormat(res.getString("xmsg_XTextTooLong"));
					args = new Object[3];
					args[0] = new Integer(getMaxwidth());
					args[1] = "maxwidth";
					args[2] = new Integer(S2XTypes.MAXLENGTH_XTYPE_TEXTS);
				
					this.errors.add(formatter.format(args));
					this.valid = false;
				}
			
				if (getSource().length() > getMaxwidth()) {
					formatter = new MessageFormat(res.getString("xmsg_TextLongerThanMaxwidth"));
					args = new Object[3];
					args[0] = getSource();
					args[1] = new Integer(getSource().length());
					args[2] = new Integer(getMaxwidth());
					
					this.errors.add(formatter.format(args));
					this.valid = false;
				}
			// text type "Y"
			} else {
				// the text characters have to be not longer than 16384
				if (getSource().length() > S2XTypes.MAXLENGTH_YTYPE_TEXTS) {
					formatter = new MessageFormat(res.getString("xmsg_YTextLongerThanDefault"));
					args = new Object[2];
					args[0] = new Integer(getSource().length());
					args[1] = new Integer(S2XTypes.MAXLENGTH_YTYPE_TEXTS);
				
					this.errors.add(formatter.format(args));
					this.valid = false;
				}
			}
		// no maxwidth is set
		} else {
			// validate if text type is "X" 
			if (textType.equals("X")) {
				// if there is an order wide text length, text characters have to be not longer than this
				if (maxLength > 0) {
					if (getSource().length() > maxLength) {
						formatter = new MessageFormat(res.getString("xmsg_XTextLongerThanDefault"));
						args = new Object[3];
						args[0] = getSource();
						args[1] = new Integer(getSource().length());
						args[2] = new Integer(maxLength);
			
						this.errors.add(formatter.format(args));
						this.valid = false;
					}
				} else {
					// if there is no order wide text length, the text characters have to be not longer than 255
					if (getSource().length() > S2XTypes.MAXLENGTH_XTYPE_TEXTS) {
						formatter = new MessageFormat(res.getString("xmsg_XTextLongerThanDefault"));
						args = new Object[3];
						args[0] = getSource();
						args[1] = new Integer(getSource().length());
						args[2] = new Integer(S2XTypes.MAXLENGTH_XTYPE_TEXTS);
				
						this.errors.add(formatter.format(args));
						this.valid = false;
					}
				}
			// text type "Y"
			} else {
				// the text characters have to be not longer than 16384
				if (getSource().length() > S2XTypes.MAXLENGTH_YTYPE_TEXTS) {
					formatter = new MessageFormat(res.getString("xmsg_YTextLongerThanDefault"));
					args = new Object[2];
					args[0] = new Integer(getSource().length());
					args[1] = new Integer(S2XTypes.MAXLENGTH_YTYPE_TEXTS);
				
					this.errors.add(formatter.format(args));
					this.valid = false;
				}
			}
		}
	}
}
