/*
 * Represents a group element with a restype and a list of TransUnit entries inherited from
 * GroupType, and drives validation and XML output over that list. isValid first checks the group's
 * own restype, and only when that passes does it check every TransUnit against the given maximum
 * length and a text type taken from the restype. getErrorMessages merges the group's own messages
 * with those of each TransUnit. Both marshal methods stream the opening tag, then each TransUnit
 * in list order, then the closing tag, and choose CDATA for the units when the restype's internal
 * value starts with Z.
 */
package com.sap.s2x.core;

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
 * Class Group
 * 
 */
public class Group extends GroupType implements Serializable
{

	
	private static final long serialVersionUID = 1L;


	/**
	 * Localized messages for group errors, loaded once for the class in English.
	 */
	static ResourceBundle res = ResourceBundle.getBundle("com.sap.s2x.core.GroupRes", Locale.ENGLISH);
	
	private ArrayList	errors		= new ArrayList();
    private boolean   	valid;


	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method getErrorMessages
	 * 
	 */
	 public ArrayList getErrorMessages() {
					
		// A new list on each call: the group's own messages, then those of every TransUnit.
		ArrayList	all	= new ArrayList(errors);
		for (int i=0;	i < getTransUnitCount(); i++) {
			all.addAll(getTransUnit(i).getErrorMessages());
		}	
		return	all;
	}



	
	/**
	 * Method isValid
	 * 
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 */
	   public boolean isValid(int maxLength) throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		// validTU stays true when the list is empty, so a group with no units is valid if its
		// restype passes.
		boolean	validTU		= true;
		validate();
		if (this.valid) {
			// The text type is the first character of the restype's internal value, computed once
			// and passed to every unit; an empty internal value makes substring throw
			// StringIndexOutOfBoundsException.
			String textType = this.getRestype().getSAPInternalValue().substring(0,1);
			for (int i=0;	i < getTransUnitCount(); i++) {
				// The loop does not stop at the first failure, so every unit is validated and
				// records its own messages.
				if ( ! getTransUnit(i).isValid(maxLength, textType)) {
					validTU	= false;
				}
			}
		}
		// If the restype check failed, the units were skipped and this returns false.
		return	(validTU && valid);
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
		
		// The restype attribute carries the XLIFF value here, while marshalMSX uses the internal
		// value.
		String	xml	= "<" +  "group" + " restype=\"";
		
		xml	= xml + getRestype().getXLIFFValue() + "\"" +  ">";
		
		xml	= xml + System.getProperty("line.separator");
		
		try{
			// The opening tag is written before any unit, so a unit that throws leaves a partial
			// group in the stream.
			out.write(xml.getBytes("UTF-8"));
		}catch( UnsupportedEncodingException uee)
		{
			throw new MarshalException( MarshalException.ERROR_UTF8, uee );
		}
		
		boolean useCDATA = false;
		// The CDATA choice reads the internal value even in XLIFF output, and getRestype() must be
		// non-null for it.
		if (this.getRestype().getSAPInternalValue().startsWith("Z")) {
			useCDATA = true;
		}			
		
		for (int i=0;	i < getTransUnitCount(); i++) {
			getTransUnit(i).marshal(out, useCDATA);
		}
		
		xml	= "</" +  "group" + ">";
		xml	= xml + System.getProperty("line.separator");
		try{
			out.write(xml.getBytes("UTF-8"));
		}catch( UnsupportedEncodingException uee)
		{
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
		
		String	xml	= "<" +  "group" + " restype=\"";
		
		xml	= xml + getRestype().getSAPInternalValue() + "\"" +  ">";
		
		xml	= xml + System.getProperty("line.separator");
		
		try{
			out.write(xml.getBytes("UTF-8"));
		}catch( UnsupportedEncodingException uee)
		{
			throw new MarshalException( MarshalException.ERROR_UTF8, uee );
		}
		
		boolean useCDATA = false;
		if (this.getRestype().getSAPInternalValue().startsWith("Z")) {
			useCDATA = true;
		}			
		
		for (int i=0;	i < getTransUnitCount(); i++) {
			getTransUnit(i).marshalMSX(out, useCDATA);
		}
		
		xml	= "</" +  "group" + ">";
		xml	= xml + System.getProperty("line.separator");
		try{
			out.write(xml.getBytes("UTF-8"));
		}catch( UnsupportedEncodingException uee)
		{
			throw new MarshalException( MarshalException.ERROR_UTF8, uee );
		}
		
	}
	
	
	
	
	
	
	/**
	 * Method validate
	 * 
	 * 
	 * 
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 */
	public void validate() throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		String	str		= new String();
		valid	= true;
		errors.clear();
		Validator v = Validator.getInstance(false);
		//restype
		str	= v.checkAgainstSchema("restype", getRestype().getXLIFFValue());
		
		// Only restype is checked here; the units are checked in isValid.
		if (str.length() > 0) {
			errors.add(res.getString("xmsg_wrongRestype") + " " + str);
			valid	= false;
		}
		
	}

}
