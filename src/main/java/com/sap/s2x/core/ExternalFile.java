/*
 * External file reference that writes itself as an empty external-file element. href decides
 * whether anything is written at all, while crc and uid become attributes only when they are
 * non-empty.
 */
package com.sap.s2x.core;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class ExternalFile extends ExternalFileType implements Serializable {
  /**
	 * ID
	 */
	private static final long serialVersionUID = 1L;

  /**
   * Always true; no field is checked.
   */
  public boolean isValid() {
    return true;
  }

  public void marshal(OutputStream out)
      throws IOException, MarshalException {
    String xml;

    // An empty href means no element is written. A null href, possible only through setHref(null),
    // would throw here.
    if (getHref().equals("")) {
      return;
    }

    // For example, href "a.xml", crc "" and uid "7" produce <external-file href="a.xml" uid="7"/>;
    // href is always written and sits between the optional crc and uid.
    xml = "<external-file";
    if (getCrc().equals("") == false) {
      xml += " crc=\"";
      xml += getCrc();
      xml += "\"";
    }
    xml += " href=\"";
    xml += getHref();
    xml += "\"";
    if (getUid().equals("") == false) {
      xml += " uid=\"";
      xml += getUid();
      xml += "\"";
    }
    xml += "/>";
    xml += System.getProperty("line.separator");
    try {
      out.write(xml.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException uee) {
      throw new MarshalException(MarshalException.ERROR_UTF8, uee);
    }


  }


}
