/*
 * Writes an internal-file element from the crc, form and content values it inherits, and reports
 * itself as always valid.
 */
package com.sap.s2x.core;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * Class InternalFile
 * 
 */
public class InternalFile extends InternalFileType implements Serializable
 {

	
	private static final long serialVersionUID = 1L;


	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method isValid
	 * 
	 */
	public boolean isValid()
	{
		// No check is done; every instance counts as valid.
		return	true;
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
		// When all three values are empty, nothing is written; these getters must not return null,
		// or equals is called on null.
		if (this.getCrc().equals("") && this.getForm().equals("") && this.getContent().equals("")) {
			return;
		}		
		else {
		
			String	xml	= "<" +  "internal-file ";
		
		
			// Each attribute appears only when its value is non-empty. Example: crc "A1", form
			// empty and content "x" give <internal-file crc="A1" >x</internal-file>.
			if ( ! this.getCrc().equals("") ) {
				xml	= xml + "crc=\"";
				xml	= xml + this.getCrc();
				xml	= xml + "\" ";
			}
			if ( ! this.getForm().equals("") ) {
				xml	= xml + "form=\"";
				xml	= xml + this.getForm();
				xml	= xml + "\"";
			}
			
			xml	= xml + ">";
		
			// Content is written exactly as stored, with no escaping.
			xml	= xml + ((!this.getContent().equals("") ) ? this.getContent() : "") ;
					
			xml	= xml + "</" +  "internal-file" + ">";
			xml	= xml + System.getProperty("line.separator");
			try{
				out.write(xml.getBytes("UTF-8"));
			}catch( UnsupportedEncodingException uee)
			{
				throw new MarshalException( MarshalException.ERROR_UTF8, uee );
			}
				
		}		
} 


}
