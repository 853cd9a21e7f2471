/*
 * Writes an skl element as UTF-8. The element wraps the output of the external-file and
 * internal-file parts obtained from ExternalReferenceType, in that order. validate performs no
 * checks, so isValid always returns true.
 */
package com.sap.s2x.core;

import com.sap.s2x.validation.ValidationException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class Skl extends ExternalReferenceType implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public boolean isValid() {

		try {
			this.validate();
		} catch (ValidationException vex) {
			return false;
		}

		return true;

	} // isValid

	public void marshal(OutputStream out) throws IOException, MarshalException {

		String xml = new String("");

		xml = "<skl>";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}

		// The external file is written before the internal file. Swapping these calls changes the
		// child order inside skl.
		this.getExternalFile().marshal(out);
		this.getInternalFile().marshal(out);

		xml = "</skl>";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}

	} // marshal

	public void validate() throws ValidationException {

	} // validate

} // cSkl
