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
 * A File instance represents the &lt;file&gt; element of an
 * xliff.
 */
public class File extends FileType implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Message texts for the error list are looked up by key, always in the English locale whatever
	 * the default locale is.
	 */
	static ResourceBundle res = ResourceBundle.getBundle("com.sap.s2x.core.FileRes", Locale.ENGLISH);

	/**
	 * Holds the messages from the last validate or validateRSX run, plus the original check in ISX
	 * mode; those runs clear it first, so messages never pile up across calls.
	 */
	private ArrayList errors = new ArrayList();

	/**
	 * Result of the file's own attribute checks; validate and validateRSX reset it to true, and a
	 * failed check or a failed header check lowers it.
	 */
	private boolean valid;

    /**
     * @return arraylist of all error messages caught during isValid
     */
    public ArrayList getErrorMessages() {
		// A new list on each call: the file's own messages, then the header and body messages.
		ArrayList all = new ArrayList(errors);
		all.addAll(getHeader().getErrorMessages());
        all.addAll(getBody().getErrorMessages());
		return all;
	}
    
	/**
	 * Full check of attributes, header and body. validate must run first because it resets errors
	 * and valid; a header failure can then only pull valid down to false, never back up.
	 */
	public boolean isValid() throws IOException, ParserConfigurationException, SAXException, ValidationException {
		boolean maxLengthValid = true;
		validate();
		boolean validHeader = getHeader().isValid();
		if (!validHeader) {
			valid = validHeader;
		}
		// Any gilt directive message that starts with MAXLENGTH marks the directive's own max
		// length as unusable; the scan reads those messages after the header check has run.
		for (int i=0; i<getHeader().getS2x().getGiltDirectives().getErrorMessages().size(); i++) {
			if (((String)getHeader().getS2x().getGiltDirectives().getErrorMessages().get(i)).startsWith("MAXLENGTH")) {
				maxLengthValid = false;
			}
		}
		int maxLength;
		// Example: with no MAXLENGTH message and a directive max length of 80, the body is checked
		// against 80; with such a message, it falls back to S2XTypes.MAXLENGTH_XTYPE_TEXTS.
		if (maxLengthValid) {
			maxLength = new Integer(getHeader().getS2x().getGiltDirectives().getMaxLength()).intValue();
		} else {
			maxLength = S2XTypes.MAXLENGTH_XTYPE_TEXTS;
		}
		// The body check comes first in the condition, so it runs, and collects its messages, even
		// when the file or header has already failed.
		if (!getBody().isValid(maxLength) || !valid) {
			return false;
		}
		return true;
	}    
    
	/**
	 * Same flow as isValid, but the file check skips original and the header runs its RSX check.
	 */
	public boolean isValidRSX() throws IOException, ParserConfigurationException, SAXException, ValidationException {
		boolean maxLengthValid = true;
		validateRSX();
		boolean validHeader = getHeader().isValidRSX();
		if (!validHeader) {
			valid = validHeader;
		}
		for (int i=0; i<getHeader().getS2x().getGiltDirectives().getErrorMessages().size(); i++) {
			if (((String)getHeader().getS2x().getGiltDirectives().getErrorMessages().get(i)).startsWith("MAXLENGTH")) {
				maxLengthValid = false;
			}
		}
		int maxLength;
		if (maxLengthValid) {
			maxLength = new Integer(getHeader().getS2x().getGiltDirectives().getMaxLength()).intValue();
		} else {
			maxLength = S2XTypes.MAXLENGTH_XTYPE_TEXTS;
		}
		if (!getBody().isValid(maxLength) || !valid) {
			return false;
		}
		return true;
	}
	
	/**
	 * ISX mode runs the RSX attribute checks plus a separate original check with its own message
	 * key, added after validateRSX has cleared the list; the header then runs its ISX check.
	 */
	public boolean isValidISX() throws IOException, ParserConfigurationException, SAXException, ValidationException {
		boolean maxLengthValid = true;
		validateRSX();		
		String str = new String();
		Validator v = Validator.getInstance(false);
		str = v.checkAgainstSchema("original", getOriginal());
		if (str.length() > 0) {
			errors.add(res.getString("xmsg_wrongOriginal3") + " " + str);
			str = new String();
			valid = false;
		}
		boolean validHeader = getHeader().isValidISX();
		if (!validHeader) {
			valid = validHeader;
		}
		for (int i=0; i<getHeader().getS2x().getGiltDirectives().getErrorMessages().size(); i++) {
			if (((String)getHeader().getS2x().getGiltDirectives().getErrorMessages().get(i)).startsWith("MAXLENGTH")) {
				maxLengthValid = false;
			}
		}
		int maxLength;
		if (maxLengthValid) {
			maxLength = new Integer(getHeader().getS2x().getGiltDirectives().getMaxLength()).intValue();
		} else {
			maxLength = S2XTypes.MAXLENGTH_XTYPE_TEXTS;
		}
		if (!getBody().isValid(maxLength) || !valid) {
			return false;
		}
		return true;
	}
    
	/**
	 * Writes the XLIFF form: tool, original, source-language as its XLIFF code, product-name and
	 * datatype, then the header and body in their default form.
	 */
	public void marshal(OutputStream out) throws IOException, MarshalException {
		EscapeHandler esc = new EscapeHandler();
		String xml = "<file tool=\"";
		// tool, original, product-name and datatype pass through escapeXMLMarkup before they go
		// into attribute values.
		xml += esc.escapeXMLMarkup(getTool());
		xml += "\" original=\"";
		xml += esc.escapeXMLMarkup(getOriginal());
		xml += "\" source-language=\"";
		xml += getSourceLanguage().getXLIFFValue();
		xml += "\" product-name=\"";
        xml += esc.escapeXMLMarkup(getProductname());
        xml += "\" datatype=\"";
        xml += esc.escapeXMLMarkup(getDatatype().getXLIFFValue());
        xml += "\">";
		// Each tag ends with the platform line separator, so line breaks in the output differ
		// between systems.
		xml += System.getProperty("line.separator");
		// An encoding failure surfaces as a MarshalException with ERROR_UTF8 rather than as an
		// IOException.
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
		// The header and body write straight to the same stream after the opening tag, so the
		// stream must stay open until the closing tag is written.
		getHeader().marshal(out);
		getBody().marshal(out);
		xml = "</file>";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
	}
    
	/**
	 * MSX form writes only original, product-name and the language's SAP internal value; tool and
	 * datatype are left out, and the header and body use their MSX writers.
	 */
	public void marshalMSX(OutputStream out) throws IOException, MarshalException {
		EscapeHandler esc = new EscapeHandler();
		String xml = "<file original=\"";
		xml += esc.escapeXMLMarkup(getOriginal());
		xml += "\" source-language=\"";
		xml += getSourceLanguage().getSAPInternalValue();
		xml += "\" product-name=\"";
        xml += esc.escapeXMLMarkup(getProductname());
        xml += "\">";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
		getHeader().marshalMSX(out);
		getBody().marshalMSX(out);
		xml = "</file>";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
	}    
	
	/**
	 * ISX form writes the same attributes as marshal in another order, but pairs the header's RSX
	 * writer with the default body writer.
	 */
	public void marshalISX(OutputStream out) throws IOException, MarshalException {
		EscapeHandler esc = new EscapeHandler();
		String xml = "<file source-language=\"";
		xml += getSourceLanguage().getXLIFFValue();
		xml += "\" tool=\"";
		xml += esc.escapeXMLMarkup(getTool());
		xml += "\" product-name=\"";
		xml += esc.escapeXMLMarkup(getProductname());
		xml += "\" datatype=\"";
		xml += getDatatype().getXLIFFValue();
		xml += "\" original=\"";
		xml += esc.escapeXMLMarkup(getOriginal());
		xml += "\">";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
		getHeader().marshalRSX(out);
		getBody().marshal(out);
		xml = "</file>";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}		
	}
	
	/**
	 * RSX form has no tool attribute, and original always carries a self reference.
	 */
	public void marshalRSX(OutputStream out) throws IOException, MarshalException {
		EscapeHandler esc = new EscapeHandler();
		String xml = new String();
		String original = getOriginal();
		// A null or empty original becomes the literal self.
		if (original != null && original.length() > 0) {
			xml = "<file original=\"";
			// The prefix test runs on the raw value before escaping: abc.xml becomes self:abc.xml,
			// while self:abc.xml stays as it is.
			if (!original.startsWith("self:")) {
				xml += "self:";
			}
			xml += esc.escapeXMLMarkup(original);
			xml += "\" source-language=\"";
		} else {
			xml = "<file original=\"self\" source-language=\"";
		}
		xml += getSourceLanguage().getXLIFFValue();
		xml += "\" product-name=\"";
        xml += esc.escapeXMLMarkup(getProductname());
        xml += "\" datatype=\"";
        xml += esc.escapeXMLMarkup(getDatatype().getXLIFFValue());
        xml += "\">";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
		getHeader().marshalRSX(out);
		getBody().marshal(out);
		xml = "</file>";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}		
	}

	/**
	 * Checks original, datatype, source-language and product-name against the schema. A non-empty
	 * result from checkAgainstSchema counts as a failure and is stored as the keyed message
	 * followed by that text. All four checks run, so one call can record up to four messages.
	 */
	private void validate() throws IOException, ParserConfigurationException, SAXException, ValidationException {
		String str = new String();
		errors.clear();
		valid = true;
		Validator v = Validator.getInstance(false);
		str = v.checkAgainstSchema("original", getOriginal());
		if (str.length() > 0) {
			errors.add(res.getString("xmsg_wrongOriginal") + " " + str);
			str = new String();
			valid = false;
		}
		str = v.checkAgainstSchema("datatype", getDatatype().getXLIFFValue());
		if (str.length() > 0) {
			errors.add(res.getString("xmsg_wrongDatatype1") + " " + str);
			str = new String();
			valid = false;
		}
		str = v.checkAgainstSchema("source-language", getSourceLanguage().getXLIFFValue());
		if (str.length() > 0) {
			errors.add(res.getString("xmsg_wrongSourceLangu1") + " " + str);
			valid = false;
		}
		str = v.checkAgainstSchema("product-name", getProductname());
		if (str.length() > 0) {
			errors.add(res.getString("xmsg_wrongProductname1") + " " + str);
			valid = false;
		}
	}

	/**
	 * Like validate, but leaves original unchecked and uses the second set of message keys, so
	 * each mode reports its own texts.
	 */
	private void validateRSX() throws IOException, ParserConfigurationException, SAXException, ValidationException {
		String str = new String();
		errors.clear();
		valid = true;
		Validator v = Validator.getInstance(false);
		str = v.checkAgainstSchema("datatype", getDatatype().getXLIFFValue());
		if (str.length() > 0) {
			errors.add(res.getString("xmsg_wrongDatatype2") + " " + str);
			str = new String();
			valid = false;
		}
		str = v.checkAgainstSchema("source-language", getSourceLanguage().getXLIFFValue());
		if (str.length() > 0) {
			errors.add(res.getString("xmsg_wrongSourceLangu2") + " " + str);
			valid = false;
		}
		str = v.checkAgainstSchema("product-name", getProductname());
		if (str.length() > 0) {
			errors.add(res.getString("xmsg_wrongProductname2") + " " + str);
			valid = false;
		}
	}
}
