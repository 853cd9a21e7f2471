/*
 * Concrete body element built on BodyType's group list. It gathers errors and validity from its
 * groups and writes a body element around each group's own XML. Output goes straight to the
 * caller's stream as UTF-8, with the platform line separator after each tag.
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

public class Body extends BodyType implements Serializable {
  /**
	 * ID
	 */
	private static final long serialVersionUID = 1L;

  /**
   * Builds a fresh list on each call by concatenating every group's messages in group order; with
   * no groups it is empty.
   */
  public ArrayList getErrorMessages() {
    ArrayList errors = new ArrayList();
    for (int i = 0; i < this.getGroupCount(); i++) {
      errors.addAll(this.getGroup(i).getErrorMessages());
    }

    return errors;
  }

  /**
   * Calls isValid on every group even after one fails, so each group is checked, and returns false
   * if any group fails. With no groups it returns true.
   */
  public boolean isValid(int maxLength) throws IOException, ParserConfigurationException, SAXException, ValidationException {
    boolean valid = true;

    for (int i = 0; i < this.getGroupCount(); i++) {
      if (this.getGroup(i).isValid(maxLength) == false) {
        valid = false;
      }
    }

    return valid;
  }

  /**
   * Writes the opening tag, lets each group append itself to the same stream in list order, then
   * writes the closing tag. A group failure leaves a partly written body on the stream.
   */
  public void marshal(OutputStream out)
      throws IOException, MarshalException {
    String xml;

    xml = "<body>";
    xml += System.getProperty("line.separator");
    try {
      out.write(xml.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException uee) {
      throw new MarshalException(MarshalException.ERROR_UTF8, uee);
    }

    for (int i = 0; i < this.getGroupCount(); i++) {
      this.getGroup(i).marshal(out);
    }

    xml = "</body>";
    xml += System.getProperty("line.separator");
    try {
      out.write(xml.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException uee) {
      throw new MarshalException(MarshalException.ERROR_UTF8, uee);
    }


  }

  /**
   * Same framing as marshal, but each group writes its MSX form.
   */
  public void marshalMSX(OutputStream out)
      throws IOException, MarshalException {
    String xml;

    xml = "<body>";
    xml += System.getProperty("line.separator");
    try {
      out.write(xml.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException uee) {
      throw new MarshalException(MarshalException.ERROR_UTF8, uee);
    }

    for (int i = 0; i < this.getGroupCount(); i++) {
      this.getGroup(i).marshalMSX(out);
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
