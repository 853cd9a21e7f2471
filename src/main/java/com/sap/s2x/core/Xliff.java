package com.sap.s2x.core;

import com.sap.s2x.validation.ValidationException;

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
 * Class to handle the xliff element
 */
public class Xliff extends XliffType implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The bundle base name differs from TransUnit's, so messages for this class live in a separate
	 * properties file.
	 */
	static ResourceBundle res = ResourceBundle.getBundle("com.sap.s2x.core.Xliff", Locale.ENGLISH);

	private ArrayList errors;
	/**
	 * Stays false until validate has run, so valid reads false for a new object.
	 */
	private boolean valid = false;
	
	/**
	 * Default constructor
	 */
	public Xliff() {
		super();
		errors = new ArrayList();
	}

	public ArrayList getErrorMessages() {
		// A new list on each call, so repeated calls return the same messages.
		ArrayList all = new ArrayList(errors);
		all.addAll(getFile().getErrorMessages());
		return all;
	}
	
	/**
	 * Is the whole XLIFF file valid?
	 *
	 * @return true = everything okay
	 */
	public boolean isValid() 
	throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		this.validate();
		// validate runs first so this.valid is current. The file check is evaluated even when the
		// version was wrong.
		if (getFile().isValid() && this.valid)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Is the whole RSXliff file valid?
	 *
	 * @return true = everything okay
	 */
	public boolean isValidRSX() throws IOException, ParserConfigurationException, SAXException, ValidationException {
		this.validate();
		if (getFile().isValidRSX() && this.valid) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isValidISX() 
	throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		this.validate();
		if (getFile().isValidISX() && this.valid)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Marshal the Xliff data.
	 *
	 * @param out stream where this xliff will be sent to...
	 * @exception IOException when a file cannot be written
	 * @exception MarshalException if marshalling this xliff object does not work
	 */
	public void marshal(OutputStream out) throws IOException, MarshalException 
	{ 
		// The prolog declares utf-8, which matches the UTF-8 bytes written by every part of the
		// document.
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
		xml += System.getProperty("line.separator");
		xml += "<xliff version=\"";
		xml += this.getVersion();
		// Only this standard variant declares the XLIFF 1.1 and XML Schema instance namespaces;
		// the MSX, RSX and ISX variants write a bare xliff element.
		xml += "\" xmlns=\"urn:oasis:names:tc:xliff:document:1.1\" ";
		xml += "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">";
		xml += System.getProperty("line.separator");
		
		try
		{ 
			out.write(xml.getBytes("UTF-8")); 
		}
		catch(UnsupportedEncodingException uee)
		{
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
		
		// the file element and its contents
		getFile().marshal(out);
		
		xml = "</xliff>";
		
		try
		{
			out.write(xml.getBytes("UTF-8"));
		}
		catch(UnsupportedEncodingException uee)
		{
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
	}

	/**
	 * Marshal the MSXliff Xliff data.
	 *
	 * @param out stream where this xliff will be sent to...
	 * @exception IOException when a file cannot be written
	 * @exception MarshalException if marshalling this xliff object does not work
	 */
	public void marshalMSX(OutputStream out) throws IOException, MarshalException { 
			
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
		xml += System.getProperty("line.separator");
		xml += "<xliff version=\"";
		xml += this.getVersion();
		xml += "\">";
		xml += System.getProperty("line.separator");
		
		try {
			out.write(xml.getBytes("UTF-8")); 
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
		
		// the file element and its contents
		getFile().marshalMSX(out);
		xml = "</xliff>";
		
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
	}

	/**
	 * Marshal the RSX Xliff data.
	 *
	 * @param out stream where this xliff will be sent to...
	 * @exception IOException when a file cannot be written
	 * @exception MarshalException if marshalling this xliff object does not work
	 */
	public void marshalRSX(OutputStream out)
	throws IOException, MarshalException 
	{
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
		xml += System.getProperty("line.separator");
		xml += "<xliff version=\"";
		xml += this.getVersion();
		xml += "\">";
		xml += System.getProperty("line.separator");
		
		try
		{ 
			out.write(xml.getBytes("UTF-8")); 
		}
		catch(UnsupportedEncodingException uee)
		{
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
		
		// the file element and its contents
		getFile().marshalRSX(out);		
		xml = "</xliff>";
		
		try
		{
			out.write(xml.getBytes("UTF-8"));
		}
		catch(UnsupportedEncodingException uee)
		{
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
	}	

    /**
     * Marshal the ISX Xliff data.
     *
     * @param out stream where this xliff will be sent to...
     * @exception IOException when a file cannot be written
     * @exception MarshalException if marshalling this xliff object does not work
     */
    public void marshalISX(OutputStream out) 
    throws IOException, MarshalException
    {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
        xml += System.getProperty("line.separator");
        xml += "<xliff version=\"";
        xml += this.getVersion();
        xml += "\">";
        xml += System.getProperty("line.separator");
        
        try
        { 
            out.write(xml.getBytes("UTF-8")); 
        }
        catch(UnsupportedEncodingException uee)
        {
            throw new MarshalException(MarshalException.ERROR_UTF8, uee);
        }
        
        // the file element and its contents
        getFile().marshalISX(out);     
        xml = "</xliff>";
        
        try
        {
            out.write(xml.getBytes("UTF-8"));
        }
        catch(UnsupportedEncodingException uee)
        {
            throw new MarshalException(MarshalException.ERROR_UTF8, uee);
        }
    }

	private void validate()
	{
		MessageFormat formatter;
		Object args[];
		
		// The list is cleared here, but valid is set in both branches below.
		this.errors.clear();

		// VERSION check
		if (!(this.getVersion().equals(VERSION)))
		{
			formatter = new MessageFormat(res.getString("xmsg_invalidVersion"));
			args = new Object[2];
			args[0] = this.getVersion();
			args[1] = VERSION;

			this.valid = false;
			this.errors.add(formatter.format(args));
			
			// even if the version is wrong, we will try to validate the contents
			this.setVersion(VERSION);
		}
		else
		{
			this.valid = true;
		}
	} 
}
