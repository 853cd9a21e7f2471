package com.sap.s2x.tools;

/**
 * Escapes texts for the XML output and reads them back. In element text and CDATA sections a
 * backslash and the control characters CR, FF, LF and TAB are written as backslash sequences
 * (\\ \r \f \n \t); unescape turns them back after the parser has read the document.
 */
public class EscapeHandler {

  /**
   * Element text: backslash sequences, then &amp; &lt; &gt; as entity references.
   */
  public String escape(String text) {
    // Backslash sequences come first, so the backslashes they add are plain characters for the
    // entity step. "&" goes before "<" and ">" so their entities are not escaped twice. Example:
    // a, "<", TAB, b becomes a&lt;\tb.
    String s = toBackslashSequences(text);
    s = s.replace("&", "&amp;");
    s = s.replace("<", "&lt;");
    return s.replace(">", "&gt;");
  }

  /**
   * Attribute values: &amp; &lt; &gt; &quot; &apos; as entity references, nothing else.
   */
  public String escapeXMLMarkup(String text) {
    String s = text.replace("&", "&amp;");
    s = s.replace("<", "&lt;");
    s = s.replace(">", "&gt;");
    s = s.replace("\"", "&quot;");
    return s.replace("'", "&apos;");
  }

  /**
   * The text with backslash sequences in one CDATA section; a "]]>" inside is split over two
   * sections.
   */
  public String asCDATASection(String text) {
    // Example: "x]]>y" becomes <![CDATA[x]]]]><![CDATA[>y]]>.
    return "<![CDATA[" + toBackslashSequences(text).replace("]]>", "]]]]><![CDATA[>") + "]]>";
  }

  /**
   * Turns the backslash sequences back into their characters; a backslash before any other
   * character stays as it is.
   */
  public String unescape(String text) {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // A lone backslash at the end stays as it is.
      if (c == '\\' && i + 1 < text.length()) {
        int pos = "\\rfnt".indexOf(text.charAt(i + 1));
        if (pos >= 0) {
          buf.append("\\\r\f\n\t".charAt(pos));
          i++;
          continue;
        }
      }
      buf.append(c);
    }
    return buf.toString();
  }

  /**
   * Inverse of unescape. Because a backslash is doubled, a backslash followed by n in the text
   * round-trips instead of turning into a line feed.
   */
  private String toBackslashSequences(String text) {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      int pos = "\\\r\f\n\t".indexOf(c);
      if (pos >= 0) {
        buf.append('\\').append("\\rfnt".charAt(pos));
      } else {
        buf.append(c);
      }
    }
    return buf.toString();
  }
}
