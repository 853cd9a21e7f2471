/*
 * Holds a state's text plus its phase and process names, reached through StateType's getters. It
 * writes them as XML and checks the text against the state schema. validate resets the valid flag
 * and the error list on each call, and isValid runs validate first, so its answer reflects the
 * current text. marshal puts the escaped names into attributes and the state text into the element
 * body.
 */
package com.sap.s2x.core;

import com.sap.s2x.core.types.StateType;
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

public class State extends StateType implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean valid;
	static ResourceBundle res = ResourceBundle.getBundle(
				"com.sap.s2x.core.State",
				  Locale.ENGLISH
		  );
	/**
	 * Messages from the latest validate call. The list is cleared at the start of each call, so
	 * messages never pile up across calls.
	 */
	private ArrayList errors;

	public State() {

		errors = new ArrayList();

	} // cState

	public boolean isValid() throws IOException, ParserConfigurationException,
									SAXException, ValidationException {
		
		// Running validate here keeps the returned flag from being left over from an earlier state
		// text.
		this.validate();

		return valid;

	} // isValid
	
	
	public void marshal(OutputStream out) throws IOException, MarshalException {

		String xml = new String("");

		xml = "<state phase-name=\"";
		EscapeHandler esc = new EscapeHandler();
		xml += esc.escapeXMLMarkup(this.getPhaseName());
		xml += "\" process-name=\"";
		xml += esc.escapeXMLMarkup(this.getProcessName());
		xml += "\">";
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
		
		// The text follows the open tag with no line break, and the close tag comes right after
		// it, so the whole element sits on one line. S2x only calls this when the text is
		// non-empty.
		xml = getState();
		xml += "</state>";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
		                                             
	} // marshal

	
	public void validate() throws IOException, ParserConfigurationException,
									SAXException, ValidationException {

		String result = new String();
		
		// Both the flag and the error list are reset before checking, so a state that failed
		// earlier can now pass.
		valid = true;
		errors.clear();
		
		Validator validator = Validator.getInstance(false);

		// Null or empty text skips the schema check. result stays empty, so such a state counts as
		// valid.
		if (this.getState() != null && !this.getState().equals("")){
			result = validator.checkAgainstSchema("state", this.getState());
		}
		
		// A non-empty result from the schema check means failure. Its text is added after the
		// bundle's wrong-state message, and valid becomes false.
		if (result.length() > 0) {
			errors.add(new StringBuffer().append(res.getString("xmsg_wrongState")).append(" ").append(result).toString());
			result = new String();
			valid = false;
		}

	} // validate

} // cState
