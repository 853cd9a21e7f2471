/*
 * SAX error handler that appends the text of each warning, error and fatal error to the load
 * message list of the S2XDocument it was built with. None of the callbacks rethrows, so the
 * messages are collected rather than raised. With no document, every callback does nothing.
 */
package com.sap.s2x;

import com.sap.s2x.validation.SchemaParser;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class S2XErrorHandler implements ErrorHandler {

  private S2XDocument _s2xDoc = null;

  public S2XErrorHandler(S2XDocument s2xDoc) {
    _s2xDoc = s2xDoc;
  }
  
  /**
   * Keeps no reference, so _s2xDoc stays null and all three callbacks below record nothing for a
   * handler built this way.
   */
  public S2XErrorHandler(SchemaParser schemaParser) {
  }

  public void error(SAXParseException e) throws SAXException {
    if (_s2xDoc != null) {
      _s2xDoc.getErrorMessagesLoadRSX().add(e.toString());
    }
  }

  public void fatalError(SAXParseException e) throws SAXException {
    if (_s2xDoc != null) {
      _s2xDoc.getErrorMessagesLoadRSX().add(e.toString());
    }
  }

  public void warning(SAXParseException e) throws SAXException {
    if (_s2xDoc != null) {
      _s2xDoc.getErrorMessagesLoadRSX().add(e.toString());
    }
  }
} // S2XErrorHandler
