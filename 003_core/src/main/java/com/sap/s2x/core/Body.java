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
 * Body element of the document: every check and output step delegates to each group in index
 * order, so the body itself holds no data beyond its groups.
 */
public class Body extends BodyType
	implements Serializable
{
	private static final long serialVersionUID = 1L;

	public ArrayList getErrorMessages()
	{
		ArrayList errors = new ArrayList();
		for (int i=0; i<getGroupCount(); i++)
		{
			errors.addAll((getGroup(i)).getErrorMessages());
		}
		return errors;
	}

	public boolean isValid(int maxLength)
		throws IOException, ParserConfigurationException, SAXException, ValidationException
	{
		boolean valid = true;

		// Every group is validated even after one fails, so each group's error messages are filled
		// before getErrorMessages collects them.
		for (int i=0; i<getGroupCount(); i++)
		{
			if (!(getGroup(i)).isValid(maxLength)) {
				valid = false;
			}
		}
		return valid;
	}

	public void marshal(OutputStream out)
		throws IOException, MarshalException
	{
		String xml = "<body>";
		// The platform line separator is used, so the bytes written differ between operating
		// systems.
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			// UTF-8 support is required of every Java platform, so this path should not occur in
			// practice.
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}

		// With zero groups only an empty body element is written.
		for (int i=0; i<getGroupCount(); i++)
		{
			(getGroup(i)).marshal(out);
		}

		xml = "</body>";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
	}

	public void marshalMSX(OutputStream out)
		throws IOException, MarshalException
	{
		String xml = "<body>";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}

		for (int i=0; i<getGroupCount(); i++)
		{
			(getGroup(i)).marshalMSX(out);
		}

		xml = "</body>";
		xml += System.getProperty("line.separator");
		try {
			out.write(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			throw new MarshalException(MarshalException.ERROR_UTF8, uee);
		}
	}
}
