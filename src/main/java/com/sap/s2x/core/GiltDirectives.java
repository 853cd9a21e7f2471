/*
 * Holds the developer contact, domain, collection, original locale and maximum length inherited
 * from GiltDirectivesType, checks them against a schema through Validator, and writes them as a
 * giltDirectives XML element. Three validation variants (validate, validateRSX, validateISX) each
 * reset the shared errors list and valid flag and then refill them. The isValid methods run the
 * matching variant and return that flag. Three marshal variants each build the whole element as
 * one string and write it to the stream as UTF-8 in a single call. They differ in which value form
 * of the domain and language they use, which escaping they apply, and whether collection is
 * written.
 */
package com.sap.s2x.core;

import com.sap.s2x.S2XTypes;
import com.sap.s2x.tools.EscapeHandler;
import com.sap.s2x.validation.ValidationException;
import com.sap.s2x.validation.Validator;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Class GiltDirectives
 * 
 */
public class GiltDirectives extends GiltDirectivesType implements Serializable
{
	
	private static final long serialVersionUID = 1L;


	/**
	 * Localized message texts for validation errors, loaded once for the class and always in
	 * English, whatever the default locale is.
	 */
	static ResourceBundle res = ResourceBundle.getBundle("com.sap.s2x.core.GiltDirectivesRes", Locale.ENGLISH);
	
	/**
	 * Messages from the most recent validate call; each validate variant clears it first, so
	 * messages never pile up across runs.
	 */
	private ArrayList	errors		= new ArrayList();
    /**
     * Outcome of the most recent validate call; it is false until one has run, since a boolean
     * field defaults to false.
     */
    private boolean   	valid;

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method getErrorMessages
	 * 
	 */
	public ArrayList getErrorMessages() {
		// Returns the live list, not a copy, so its contents change when any validate variant runs
		// again.
		return	errors;
	}



	
	/**
	 * Method isValid
	 * 
	 * 
	 * 
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 */
	public boolean isValid() throws  IOException, ParserConfigurationException, SAXException, ValidationException
	{
		// validate must run first because valid only reflects the last validation; each call
		// re-checks the fields and rebuilds errors.
		validate();
		return	valid;
	}



	
	/**
	 * Method isValidRSX
	 * 
	 * 
	 * 
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 */
	public boolean isValidRSX() throws  IOException, ParserConfigurationException, SAXException, ValidationException
	{
		// Runs the RSX variant, which checks fewer fields, so this can return true where isValid
		// returns false.
		validateRSX();
		return	valid;
	}



	
	/**
	 * Method isValidISX
	 * 
	 * 
	 * 
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 */
	public boolean isValidISX() throws  IOException, ParserConfigurationException, SAXException, ValidationException
	{
		// The ISX variant checks the RSX fields plus the domain, and the domain only when one is
		// set.
		validateISX();
		return	valid;
	}



	
	/**
	 * Method marshal
	 * 
	 * 
	 * 
	 * @param out
	 */
	public void marshal(OutputStream out) throws java.io.IOException, MarshalException
	{
		// One escaper is reused for every field of this element.
		EscapeHandler	esc = new EscapeHandler();
		
		String	xml	= "<" +  "giltDirectives" + ">";
		xml	= xml + System.getProperty("line.separator");
		
		
		xml	= xml + "<develContact>";
		
		
		
		String	develContact	= getDevelContact();
		
		// A null contact still yields an empty develContact element instead of failing or leaving
		// the element out.
		if (develContact != null) {
		xml	= xml + esc.escapeXMLMarkup(develContact);
		
		}	
		
						
		xml	= xml + "</develContact>";
		xml	= xml + System.getProperty("line.separator");
		
		
		
		// - Element <domain>
		xml	= xml + "<domain>";
		
		// Uses the XLIFF form of the domain; getDomain() must not be null here, or this line
		// throws NullPointerException.
		xml	= xml + esc.escapeXMLMarkup(getDomain().getXLIFFValue());
		xml	= xml + "</domain>";
		xml	= xml + System.getProperty("line.separator");
		
		
		
		xml	= xml + "<collection>";
		
		xml	= xml + esc.escapeXMLMarkup(getCollection());
		xml	= xml + "</collection>";
		xml	= xml + System.getProperty("line.separator");
		
		
		
		xml	= xml + "<originalLocale xml:lang=\"";
		// The language's XLIFF value is written into the xml:lang attribute as it is.
		xml	= xml + getOriginalLocale().getLang().getXLIFFValue();
		xml	= xml + "\"/>";
		xml	= xml + System.getProperty("line.separator");
		
		
		// - Element <maxLength>
		xml	= xml + "<maxLength>";
		
		// maxLength is a String, so it is appended exactly as stored.
		xml	= xml + getMaxLength();
		xml	= xml + "</maxLength>";
		xml	= xml + System.getProperty("line.separator");
		
		
		xml	= xml + "</" +  "giltDirectives" + ">";
		xml	= xml + System.getProperty("line.separator");
		try{
			// Everything is written in one call at the end, so if building the string throws
			// earlier, nothing reaches the stream.
			out.write(xml.getBytes("UTF-8"));
		}catch( UnsupportedEncodingException uee)
		{
			// UTF-8 is a standard charset every JVM supports, so this wrap into MarshalException
			// only satisfies the checked exception.
			throw new MarshalException( MarshalException.ERROR_UTF8, uee );
		}
		
	}
	
	
	/**
	 * Method marshalMSX
	 * 
	 * 
	 * 
	 * @param out
	 */
	public void marshalMSX(OutputStream out) throws java.io.IOException, MarshalException
	{
		EscapeHandler	esc = new EscapeHandler();
		
		String	xml	= "<" +  "giltDirectives" + ">";
		xml	= xml + System.getProperty("line.separator");
		
		
		xml	= xml + "<develContact>";
		
		
		
		String	develContact	= getDevelContact();
		
		if (develContact != null) {
		xml	= xml + esc.escapeXMLMarkup(develContact);
		
		}	
		
						
		xml	= xml + "</develContact>";
		xml	= xml + System.getProperty("line.separator");
		
		
		
		// - Element <domain>
		xml	= xml + "<domain>";
		
		// MSX output uses the internal value of the domain and the plain escape method instead of
		// escapeXMLMarkup, while develContact above still uses escapeXMLMarkup.
		xml	= xml + esc.escape(getDomain().getSAPInternalValue());
		xml	= xml + "</domain>";
		xml	= xml + System.getProperty("line.separator");
		
		
		
		xml	= xml + "<collection>";
		
		xml	= xml + esc.escape(getCollection());
		xml	= xml + "</collection>";
		xml	= xml + System.getProperty("line.separator");
		
		
		
		xml	= xml + "<originalLocale xml:lang=\"";
		// As with the domain, the language's internal value is used here instead of its XLIFF
		// value.
		xml	= xml + getOriginalLocale().getLang().getSAPInternalValue();
		xml	= xml + "\"/>";
		xml	= xml + System.getProperty("line.separator");
		
		
		// - Element <maxLength>
		xml	= xml + "<maxLength>";
		
		xml	= xml + getMaxLength();
		xml	= xml + "</maxLength>";
		xml	= xml + System.getProperty("line.separator");
		
		
		xml	= xml + "</" +  "giltDirectives" + ">";
		xml	= xml + System.getProperty("line.separator");
		try{
			out.write(xml.getBytes("UTF-8"));
		}catch( UnsupportedEncodingException uee)
		{
			throw new MarshalException( MarshalException.ERROR_UTF8, uee );
		}
		
	}
	
	
	
	/**
	 * Method marshalRSX
	 * 
	 * 
	 * 
	 * @param out
	 */
	public void marshalRSX(OutputStream out) throws java.io.IOException, MarshalException
	{
		EscapeHandler	esc = new EscapeHandler();
		
		String	xml	= "<" +  "giltDirectives" + ">";
		xml	= xml + System.getProperty("line.separator");
		
		
		xml	= xml + "<develContact>";
		
		
		
		String	develContact	= getDevelContact();
		
		if (develContact != null) {
		xml	= xml + esc.escapeXMLMarkup(develContact);
		
		}	
		
						
		// RSX output has no collection element, and no line separator follows the closing
		// develContact tag, so the domain element continues on the same line.
		xml	= xml + "</develContact>";
		
		// - Element <domain>
		xml	= xml + "<domain>";
		
		xml	= xml + esc.escapeXMLMarkup(getDomain().getXLIFFValue());
		xml	= xml + "</domain>";
		xml	= xml + System.getProperty("line.separator");
		// - Element <originalLocale>
		xml	= xml + "<originalLocale xml:lang=\"";
		
		xml	= xml + getOriginalLocale().getLang().getXLIFFValue();
		xml	= xml + "\"/>";
		xml	= xml + System.getProperty("line.separator");
		// - Element <maxLength>
		xml	= xml + "<maxLength>";
		
		xml	= xml + getMaxLength();
		xml	= xml + "</maxLength>";
			xml	= xml + System.getProperty("line.separator");	
		
		xml	= xml + "</" +  "giltDirectives" + ">";
		xml	= xml + System.getProperty("line.separator");
		try{
			out.write(xml.getBytes("UTF-8"));
		}catch( UnsupportedEncodingException uee)
		{
			throw new MarshalException( MarshalException.ERROR_UTF8, uee );
		}
		
	}
	
	
		/**
		 * Checks develContact, the domain's XLIFF value, collection and maxLength in that order;
		 * originalLocale is not checked. Each check that returns a non-empty string adds one
		 * message and clears valid, and the later checks still run, so all failures are reported
		 * together. Example: a bad contact and a bad maxLength give two messages and valid false.
		 */
		public void validate() throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		String	str		= new String();
		valid	= true;
		errors.clear();
		Validator v = Validator.getInstance(false);

		
		// The length tests below treat an empty result from checkAgainstSchema as a pass and any
		// other text as the failure description.
		str	= v.checkAgainstSchema("develContact", getDevelContact());
		
		if (str.length() > 0) {
			// Each message is the localized prefix, one space, then the validator's text.
			errors.add(res.getString("xmsg_wrongEmail1")+ " " + str);
			str	= new String();
			valid	= false;
		}
		
		
		
		// getDomain() must be non-null here, unlike in validateISX, which guards it.
		str	= v.checkAgainstSchema("domain", getDomain().getXLIFFValue());
		
		if (str.length() > 0) {
			errors.add(res.getString("xmsg_wrongDomain") + " " + str);
			str	= new String();
			valid	= false;
		}
		
		
		
		str	= v.checkAgainstSchema("collection", getCollection());
		
		if (str.length() > 0) {
			errors.add(res.getString("xmsg_wrongCollection") + " " + str);
			str	= new String();
			valid	= false;
		}
		
		
		
		str	= v.checkAgainstSchema("maxLength", getMaxLength());
		
		if (str.length() > 0) {
			errors.add(res.getString("xmsg_wrongMaxlength1") + " " + str);
			str	= new String();
			valid	= false;
		}
		
		

		
	}

	/**
	 * Method validateRSX
	 * 
	 * 
	 * 
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 */
	public void validateRSX() throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		// Only develContact and maxLength are checked, with the second set of message keys;
		// collection is skipped, which matches marshalRSX, where it has no element.
		String	str		= new String();
		valid	= true;
		errors.clear();
		Validator v = Validator.getInstance(false);
		// develContact
		str	= v.checkAgainstSchema("develContact", getDevelContact());
		
		if (str.length() > 0) {
			errors.add(res.getString("xmsg_wrongEmail2") + " " + str);
			str	= new String();
			valid	= false;
		}
				
		// maxLength
		str	= v.checkAgainstSchema("maxLength", getMaxLength());
		
		if (str.length() > 0) {
			errors.add(res.getString("xmsg_wrongMaxlength2") + " " + str);
			str	= new String();
			valid	= false;
		}	
	}



	
	/**
	 * Method validateISX
	 * 
	 * 
	 * 
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 */
	public void validateISX() throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		// Same checks as validateRSX, followed by the domain check.
		String	str		= new String();
		valid	= true;
		errors.clear();
		Validator v = Validator.getInstance(false);		
		// develContact
		str	= v.checkAgainstSchema("develContact", getDevelContact());
		
		if (str.length() > 0) {
			errors.add(res.getString("xmsg_wrongEmail2") + " " + str);
			str	= new String();
			valid	= false;
		}
				
		// maxLength
		str	= v.checkAgainstSchema("maxLength", getMaxLength());
		
		if (str.length() > 0) {
			errors.add(res.getString("xmsg_wrongMaxlength2") + " " + str);
			str	= new String();
			valid	= false;
		}	
		
		// domain
		if (getDomain() != null && getDomain().getXLIFFValue() != null && !(getDomain().getXLIFFValue().equals("")))
		{
			// The domain is checked only when the domain object exists and its XLIFF value is
			// non-null and non-empty, so an unset domain is accepted in this mode.
			str	= v.checkAgainstSchema("domain", getDomain().getXLIFFValue());
			
			if (str.length() > 0) {
				errors.add(res.getString("xmsg_wrongDomain") + " " + str);
				str	= new String();
				valid	= false;
			}
		}	
	}
	
	

    public GiltDirectives() {
        // super() first fills every inherited field with an empty default; only maxLength is then
        // replaced.
        super();
		// Every new instance starts with a maxLength of "255" (the X text limit as a decimal string),
		// so validation and marshalling see a numeric value even if the setter is never called.
		setMaxLength( new Integer(S2XTypes.MAXLENGTH_XTYPE_TEXTS).toString() );
    }


}
