/*
 * Holds the parts of a URL-only request. The constructor is the only place state is set: it splits
 * off the query, takes scheme, host and port from an absolute URL, and parses the query into a
 * LinkedHashMap from parameter name to a String[] of its values. The parameter and URL getters
 * read that state back; every other request method returns a fixed null, -1, 0 or false, or does
 * nothing.
 */
package com.sap.i18n.cpbase;

import java.io.BufferedReader;
import java.security.Principal;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A request built from a URL only, for the tests of the session formatter factory.
 * The query string is the text after the first '?'; its parameters are "name=value" pairs
 * separated by ';' or '&', values kept as written. What the URL does not hold is null, 0 or false.
 */
public class DummyHttpRequest implements HttpServletRequest
{
    /**
     * @param sUrl a URL such as "http://host:8080/app/foo.html?sap-date-format=1;sap-locale=de".
     */
    public DummyHttpRequest(String sUrl)
    {
        // With no '?' the whole URL is the path and m_sQueryString stays null, so getQueryString
        // returns null and no parameters are parsed.
        String sPath = sUrl;
        final int nQuery = sUrl.indexOf('?');
        if (nQuery >= 0) {
            m_sQueryString = sUrl.substring(nQuery+1);
            sPath = sUrl.substring(0, nQuery);
        }
        m_sRequestURL = sPath;
        // scheme, host and port only if the URL is absolute
        final int nScheme = sPath.indexOf("://");
        // A relative URL such as "/app/x?a=1" leaves scheme and server name null, port 0, and the
        // URI is the path as written.
        if (nScheme >= 0) {
            m_sScheme = sPath.substring(0, nScheme);
            String sHost = sPath.substring(nScheme+3);
            sPath = "/";
            final int nPath = sHost.indexOf('/');
            if (nPath >= 0) {
                sPath = sHost.substring(nPath);
                sHost = sHost.substring(0, nPath);
            }
            final int nPort = sHost.indexOf(':');
            if (nPort >= 0) {
                m_nServerPort = Integer.parseInt(sHost.substring(nPort+1));
                sHost = sHost.substring(0, nPort);
            }
            m_sServerName = sHost;
        }
        m_sRequestURI = sPath;

        if (m_sQueryString != null) {
            // StringTokenizer skips empty tokens, so "a=1;;b=2" or a trailing '&' adds no
            // parameter; a bare "?" gives query string "" and no parameters.
            final StringTokenizer oPairs = new StringTokenizer(m_sQueryString, ";&");
            while (oPairs.hasMoreTokens()) {
                final String sPair = oPairs.nextToken();
                // Only the first '=' splits, so "x=a=b" gives value "a=b"; a pair without '=' gets
                // the value "".
                final int nEquals = sPair.indexOf('=');
                final String sName = (nEquals < 0) ? sPair : sPair.substring(0, nEquals);
                final String sValue = (nEquals < 0) ? "" : sPair.substring(nEquals+1);
                // a name given twice keeps all its values in order
                final String[] asOld = (String[])m_oParameters.get(sName);
                // For "a=1&a=2" the first pass stores {"1"}, the second copies it into a longer
                // array and appends, giving {"1","2"}.
                final String[] asNew = new String[(asOld == null) ? 1 : asOld.length+1];
                if (asOld != null) {
                    System.arraycopy(asOld, 0, asNew, 0, asOld.length);
                }
                asNew[asNew.length-1] = sValue;
                m_oParameters.put(sName, asNew);
            }
        }
    }

    public String getQueryString()
    {
        return m_sQueryString;
    }

    public String getParameter(String sName)
    {
        final String[] asValues = (String[])m_oParameters.get(sName);
        // The first value of a repeated name, e.g. "1" for "a=1&a=2"; null for a name not in the
        // query.
        return (asValues == null) ? null : asValues[0];
    }

    public String[] getParameterValues(String sName)
    {
        // Returns the stored array itself, not a copy; null for an unknown name.
        return (String[])m_oParameters.get(sName);
    }

    public Enumeration getParameterNames()
    {
        // Names come in the order of their first appearance in the query, since the map is a
        // LinkedHashMap.
        return Collections.enumeration(m_oParameters.keySet());
    }

    public Map getParameterMap()
    {
        // The view cannot be changed, but its values are the same String[] arrays the getters use.
        return Collections.unmodifiableMap(m_oParameters);
    }

    public String getRequestURI()
    {
        return m_sRequestURI;
    }

    public StringBuffer getRequestURL()
    {
        // A new StringBuffer on each call, so a caller appending to it leaves m_sRequestURL
        // unchanged.
        return new StringBuffer(m_sRequestURL);
    }

    public String getScheme()
    {
        return m_sScheme;
    }

    public String getServerName()
    {
        return m_sServerName;
    }

    public int getServerPort()
    {
        return m_nServerPort;
    }

    // ---------------- not held by a URL ----------------

    public String getAuthType() { return null; }
    public Cookie[] getCookies() { return null; }
    /**
     * -1 is the servlet API's value for a header that is absent.
     */
    public long getDateHeader(String sName) { return -1; }
    public String getHeader(String sName) { return null; }
    public Enumeration getHeaders(String sName) { return null; }
    public Enumeration getHeaderNames() { return null; }
    public int getIntHeader(String sName) { return -1; }
    public String getMethod() { return null; }
    public String getPathInfo() { return null; }
    public String getPathTranslated() { return null; }
    public String getContextPath() { return null; }
    public String getRemoteUser() { return null; }
    public boolean isUserInRole(String sRole) { return false; }
    public Principal getUserPrincipal() { return null; }
    public String getRequestedSessionId() { return null; }
    public String getServletPath() { return null; }
    public HttpSession getSession(boolean bCreate) { return null; }
    public HttpSession getSession() { return null; }
    public boolean isRequestedSessionIdValid() { return false; }
    public boolean isRequestedSessionIdFromCookie() { return false; }
    public boolean isRequestedSessionIdFromURL() { return false; }
    public boolean isRequestedSessionIdFromUrl() { return false; }
    public Object getAttribute(String sName) { return null; }
    public Enumeration getAttributeNames() { return null; }
    public String getCharacterEncoding() { return null; }
    public void setCharacterEncoding(String sEncoding) { }
    public int getContentLength() { return -1; }
    public String getContentType() { return null; }
    public ServletInputStream getInputStream() { return null; }
    public String getProtocol() { return null; }
    public BufferedReader getReader() { return null; }
    public String getRemoteAddr() { return null; }
    public String getRemoteHost() { return null; }
    public void setAttribute(String sName, Object oValue) { }
    public void removeAttribute(String sName) { }
    public Locale getLocale() { return null; }
    public Enumeration getLocales() { return null; }
    public boolean isSecure() { return false; }
    public RequestDispatcher getRequestDispatcher(String sPath) { return null; }
    public String getRealPath(String sPath) { return null; }
    public int getRemotePort() { return 0; }
    public String getLocalName() { return null; }
    public String getLocalAddr() { return null; }
    public int getLocalPort() { return 0; }

    private String m_sQueryString;
    private String m_sRequestURL;
    private String m_sRequestURI;
    private String m_sScheme;
    private String m_sServerName;
    /**
     * 0 when the URL is relative or names no port.
     */
    private int m_nServerPort;
    /** parameter name to String[] of its values, in the order of the query */
    private Map m_oParameters = new LinkedHashMap();
}
