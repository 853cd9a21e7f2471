/*
 * Writes one phase as UTF-8 XML. The opening tag carries the escaped phase, process and tool
 * names; then each PhaseTypeItem writes itself to the same stream in list order; then the closing
 * tag follows. validate performs no checks, so isValid always returns true.
 */
package com.sap.s2x.core;

import com.sap.s2x.tools.EscapeHandler;
import com.sap.s2x.validation.ValidationException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class Phase extends PhaseType implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean isValid() {

		try {
			this.validate();
		} catch (ValidationException vex) {
			return false;
		}

		return true;

	} // isValid

	/**
	 * Attribute values are written with XML markup escaped.
	 * Items are written between the open and close tags, in list order.
	 */
	public void marshal(OutputStream out) throws IOException, MarshalException {

		String xml = new String("");

		int i;

		xml = "<phase phase-name=\"";
		EscapeHandler esc = new EscapeHandler();
		xml += esc.escapeXMLMarkup(this.getPhaseName());
		xml += "\" process-name=\"";
		xml += esc.escapeXMLMarkup(this.getProcessName());
		xml += "\" tool=\"";
		xml += esc.escapeXMLMarkup(this.getTool());
		xml += "\">";
		xml += System.getProperty("line.separator");
		try {
			// The opening tag is written before any item writes, which places each item's output
			// inside the element.
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			// UTF-8 is a charset every Java platform must support. This branch only wraps that
			// failure in the bundle's UTF-8 message.
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
		
		// A new Phase already holds one empty item from PhaseType's constructor, and that item
		// writes zero bytes. An untouched phase therefore produces only the open and close tags.
		for (i = 0; i < this.getPhaseTypeItemCount(); i++) {
			this.getPhaseTypeItem(i).marshal(out);
		}

		xml = "</phase>";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}

	} // marshal

	public void validate() throws ValidationException {

		

	} // validate

} // cPhase
