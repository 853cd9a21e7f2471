/*
 * Dtr element holding dc, rel and sc strings, with schema validation and three XML writers.
 * validate rebuilds the error list and the valid flag on each call, and isValid runs it fresh, so
 * getErrorMessages reflects the latest validation. The writers differ only in which child elements
 * they emit.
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
 * Class Dtr.
 */
public class Dtr extends DtrType implements Serializable {
  /**
	 * ID
	 */
	private static final long serialVersionUID = 1L;
  
  /**
   * English messages used as prefixes for validation errors; the bundle is loaded once when the
   * class is initialised.
   */
  static ResourceBundle res =
    ResourceBundle.getBundle("com.sap.s2x.core.DtrRes", Locale.ENGLISH);
  /**
   * Cleared at the start of each validate call, so it never mixes results from two validations.
   */
  private ArrayList errors = new ArrayList();
  /**
   * Stays false until validate first runs, which isValid always does.
   */
  private boolean valid;

  /**
   * Method getErrorMessages
   *
   * @return the messages collected by the last validation
   */
  public ArrayList getErrorMessages() {
    return errors;
  }

  /**
   * Method isValid
   *
   * @return true if dc and rel pass the schema check
   *
   * @throws IOException 
   * @throws ParserConfigurationException 
   * @throws SAXException 
   * @throws ValidationException 
   */
  public boolean isValid()
      throws IOException, ParserConfigurationException, SAXException, ValidationException {
    this.validate();
    return valid;
  }

  /**
   * Always true; no check is made for the RSX form.
   */
  public boolean isValidRSX() {
    return true;
  }

  /**
   * Method marshal
   *
   * @param out 
   *
   * @throws IOException 
   * @throws MarshalException 
   */
  public void marshal(OutputStream out)
      throws IOException, MarshalException {
    // Emits dc, rel and sc in that order, each on its own line inside dtr. For example, dc "x",
    // rel "y" and sc "z" give <dc>x</dc>, <rel>y</rel> and <sc>z</sc>. The values are inserted as
    // they are.
    String xml;

    xml = "<dtr>";
    xml += System.getProperty("line.separator");
    xml += "<dc>";
    xml += getDc();
    xml += "</dc>";
    xml += System.getProperty("line.separator");
    xml += "<rel>";
    xml += getRel();
    xml += "</rel>";
    xml += System.getProperty("line.separator");
    xml += "<sc>";
    xml += getSc();
    xml += "</sc>";
    xml += System.getProperty("line.separator");
    xml += "</dtr>";
    xml += System.getProperty("line.separator");
    try {
      out.write(xml.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException uee) {
      throw new MarshalException(MarshalException.ERROR_UTF8, uee);
    }
  }

  public void marshalMSX(OutputStream out)
      throws IOException, MarshalException {
    String xml;

    xml = "<dtr>";
    xml += System.getProperty("line.separator");
    xml += "<dc>";
    xml += getDc();
    xml += "</dc>";
    xml += System.getProperty("line.separator");
    xml += "<rel>";
    xml += getRel();
    xml += "</rel>";
    xml += System.getProperty("line.separator");
    xml += "<sc>";
    xml += getSc();
    xml += "</sc>";
    xml += System.getProperty("line.separator");
    xml += "</dtr>";
    xml += System.getProperty("line.separator");
    try {
      out.write(xml.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException uee) {
      throw new MarshalException(MarshalException.ERROR_UTF8, uee);
    }

  }

  /**
   * Writes only the sc child; dc and rel are left out of the RSX form.
   */
  public void marshalRSX(OutputStream out)
      throws IOException, MarshalException {
    String xml;

    xml = "<dtr>";
    xml += System.getProperty("line.separator");
    xml += "<sc>";
    xml += getSc();
    xml += "</sc>";
    xml += System.getProperty("line.separator");
    xml += "</dtr>";
    xml += System.getProperty("line.separator");
    try {
      out.write(xml.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException uee) {
      throw new MarshalException(MarshalException.ERROR_UTF8, uee);
    }
  }

  /**
   * Resets the state, then checks dc and rel independently against the schema, so both can add an
   * error in one run. A non-empty result from the validator means failure: its text is appended
   * after the resource message and valid becomes false. Any thrown exception leaves the state
   * partly reset.
   */
  public void validate()
      throws IOException, ParserConfigurationException, SAXException, ValidationException {
    String result = new String();

    valid = true;
    errors.clear();
    
    // The shared validator is obtained with the flag set to false.
    Validator validator = Validator.getInstance(false);

    result = validator.checkAgainstSchema("dc", getDc());
    if (result.length() > 0) {
      errors.add(res.getString("xmsg_wrongDC") + " " + result);
      result = new String();
      valid = false;
    }

    result = validator.checkAgainstSchema("rel", getRel());
    if (result.length() > 0) {
      errors.add(res.getString("xmsg_wrongREL") + " " + result);
      valid = false;
    }
  }

}
