/*
 * Root of the document model. It combines the Dtr, GiltDirectives and State held by S2xType into
 * validation results and XML output. Each marshal variant writes the namespaced s2x root element
 * as UTF-8 around its children, and the variants differ in which child writer they call. Only
 * marshal and marshalRSX emit the state element, and only when its text is non-null and non-empty.
 * The validity checks combine the Dtr and directives results, and State is not checked here.
 */
package com.sap.s2x.core;

import com.sap.s2x.validation.ValidationException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class S2x extends S2xType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A new list on each call: the Dtr messages, then the gilt directive messages.
	 */
	public ArrayList getErrorMessages() {

		

		// Copying into a fresh list keeps the addAll below from changing the list that the Dtr
		// returned.
		ArrayList errors = new ArrayList(this.getDtr().getErrorMessages());
		errors.addAll(this.getGiltDirectives().getErrorMessages());
		

		return errors;
	} // getErrorMessages

	public boolean isValid() throws IOException, ParserConfigurationException, SAXException, ValidationException {

		

		// Both results are computed before they are combined, so the directives are checked even
		// when the Dtr fails.
		boolean dtrValid = this.getDtr().isValid();
		boolean directivesValid = this.getGiltDirectives().isValid();

		

		if (dtrValid && directivesValid)
			return true;
		else
			return false;

	} // isValid

	public boolean isValidRSX()
			throws IOException, ParserConfigurationException, SAXException, ValidationException {

		
		// As in isValid, both checks run first and their results are combined afterwards.
		boolean dtrValid = this.getDtr().isValidRSX();

		boolean directivesValid = this.getGiltDirectives().isValidRSX();

		
		if (dtrValid && directivesValid) {
			
			return true;
		} else {
			
			return false;
		}
	}

	public boolean isValidISX()
			throws IOException, ParserConfigurationException, SAXException, ValidationException {
		// Both results are taken before the &&, so neither check is skipped.
		boolean dtrValid = this.getDtr().isValidRSX();
		boolean directivesValid = this.getGiltDirectives().isValidISX();
		return dtrValid && directivesValid;
	}


	public void marshal(OutputStream out) throws IOException, MarshalException {

		

		String xml = "<s2x xmlns=\"http://www.sap.com\">";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}

		// Children go out in a fixed order: Dtr, then directives, then state. Reordering these
		// calls changes the element order in the output.
		this.getDtr().marshal(out);
		this.getGiltDirectives().marshal(out);

		// A state with null or empty text is left out entirely rather than written as an empty
		// element.
		if (this.getState().getState() != null
				&& !this.getState().getState().equals("")) {
			this.getState().marshal(out);
		}

		xml = "</s2x>";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}

		

	} // marshal

	/**
	 * Uses the same root frame as marshal, but calls the MSX writers of Dtr and directives and
	 * never writes the state element.
	 */
	public void marshalMSX(OutputStream out) throws IOException, MarshalException {

	

		String xml = "<s2x xmlns=\"http://www.sap.com\">";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}

		this.getDtr().marshalMSX(out);
		this.getGiltDirectives().marshalMSX(out);

		xml = "</s2x>";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}

		

	} // marshalMSX

	/**
	 * Like marshal, but calls the RSX writers for Dtr and directives. The state element follows
	 * under the same non-empty rule and uses State's ordinary marshal.
	 */
	public void marshalRSX(OutputStream out) throws IOException, MarshalException {

		

		String xml = "<s2x xmlns=\"http://www.sap.com\">";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}

		this.getDtr().marshalRSX(out);
		this.getGiltDirectives().marshalRSX(out);

		if (this.getState().getState() != null
				&& !this.getState().getState().equals("")) {
			this.getState().marshal(out);
		}

		xml = "</s2x>";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}

	}

} // cS2x
