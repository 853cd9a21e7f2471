/*
 * Writes the header element and forwards validation and error reporting to its S2x child. marshal
 * writes the opening tag, then the Skl, PhaseGroup and S2x children in that order, then the
 * closing tag. marshalRSX does the same but uses the S2x RSX output, and marshalMSX writes only
 * the S2x child in MSX form. Each piece goes to the stream as soon as it is produced, so a failing
 * child leaves a partial header behind.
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

/**
 * Class Header
 * 
 */
public class  Header  extends  HeaderType implements Serializable
 {

	
	private static final long serialVersionUID = 1L;


	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method getErrorMessages
	 * 
	 */
	 public ArrayList getErrorMessages() {
			// The header has no messages of its own, so this returns whatever its S2x child holds.
			return	getS2x().getErrorMessages();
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
	public boolean isValid() throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		// Validity depends only on S2x; Skl and PhaseGroup are not checked.
		return	getS2x().isValid();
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
		public boolean isValidRSX() throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		// Delegates to the RSX check of the S2x child alone.
		return	getS2x().isValidRSX();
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
		public boolean isValidISX() throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		return	getS2x().isValidISX();
	}

	
	/**
	 * Method marshal
	 * 
	 * 
	 * 
	 * @param out
	 */
	public void marshal(OutputStream out) throws IOException, MarshalException
	{
		String	xml	= "<" +  "header" + ">";
		xml	= xml + System.getProperty("line.separator");
		
		try{
			out.write(xml.getBytes("UTF-8"));
		}catch( UnsupportedEncodingException uee)
		{
			throw new MarshalException( MarshalException.ERROR_UTF8, uee );
		}
				
		// The order of these calls fixes the order of the child elements in the output.
		getSkl().marshal(out);
		getPhaseGroup().marshal(out);
		getS2x().marshal(out);
		
		xml	= "</" +  "header" + ">";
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
	public void marshalMSX(OutputStream out) throws IOException, MarshalException
	{
		String	xml	= "<" +  "header" + ">";
		xml	= xml + System.getProperty("line.separator");
		
		try{
			out.write(xml.getBytes("UTF-8"));
		}catch( UnsupportedEncodingException uee)
		{
			throw new MarshalException( MarshalException.ERROR_UTF8, uee );
		}
				
		// MSX output leaves out the Skl and PhaseGroup children.
		getS2x().marshalMSX(out);
		
		xml	= "</" +  "header" + ">";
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
	public void marshalRSX(OutputStream out) throws IOException, MarshalException
	{
		String	xml	= "<" +  "header" + ">";
		xml	= xml + System.getProperty("line.separator");
		
		try{
			out.write(xml.getBytes("UTF-8"));
		}catch( UnsupportedEncodingException uee)
		{
			throw new MarshalException( MarshalException.ERROR_UTF8, uee );
		}
				
		// Skl and PhaseGroup have only one marshal form, used here just as in marshal.
		getSkl().marshal(out);
		getPhaseGroup().marshal(out);
		getS2x().marshalRSX(out);
		
		xml	= "</" +  "header" + ">";
		xml	= xml + System.getProperty("line.separator");
		try{
			out.write(xml.getBytes("UTF-8"));
		}catch( UnsupportedEncodingException uee)
		{
			throw new MarshalException( MarshalException.ERROR_UTF8, uee );
		}
	}
	
	
	
	
	
	
	

	

}
