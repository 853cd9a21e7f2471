/*
 * Holds the attribute values of a file element together with its header and body, the shared state
 * that File validates and writes out. It only stores values and does no checking. Setters accept
 * any value, including null. Getters return the held objects themselves, so changes made through
 * them show up in this file.
 */
package com.sap.s2x.core;

import com.sap.s2x.S2XTypes;
import com.sap.s2x.core.types.DatatypeValue;
import com.sap.s2x.core.types.LangType;

import java.io.Serializable;

/**
 * A File instance represents the &lt;file&gt; element of an
 * xliff.
 */
public abstract class FileType implements Serializable
{
	/* written as "self" in RSX when empty */
	private String 		_original;		//RSX
	private LangType 	_sourceLanguage;//RSX
	private DatatypeValue 	_datatype;		//RSX
	private String 		_tool;
	private String 		_productname;	//RSX
	private Header 		_header;
	private Body 		_body;
	
	/**
	 * Starts every field as non-null: a new header and body, empty strings, a default datatype and
	 * English as the source language.
	 */
	public FileType()
	{
		_header = new Header();
		_body = new Body();
		_original = new String();
		_tool = new String();
		_productname = new String();
		_datatype = new DatatypeValue();
        // The source language is a new LangType built from the fields of the en entry looked up
        // for XLIFF, so the file does not hold that looked-up object itself.
        LangType lang = S2XTypes.getInstance().getLangtype("en", "XLIFF");
		_sourceLanguage = new LangType(lang.getXLIFFValue(),lang.getSAPInternalValue(),lang.getDescription(),lang.getDocumentation());
	}

	public Body getBody() 
	{
        return _body;
    }

    public DatatypeValue getDatatype() 
    {
        return _datatype;
    }

    public Header getHeader() 
    {
        return _header;
    }

    public String getOriginal() 
    {
        return _original;
    }

    public LangType getSourceLanguage() 
    {
        return _sourceLanguage;
    }

    public String getTool() 
    {
        return _tool;
    }

    public String getProductname() 
    {
        return _productname;
    }

    public void setBody(Body body) 
    {
        _body = body;
    }

    public void setDatatype(DatatypeValue datatype) 
    {
        _datatype = datatype;
    }

    public void setHeader(Header header) 
    {
        _header = header;
    }

    public void setOriginal(String original) 
    {
        _original = original;
    }

    public void setSourceLanguage(LangType sourceLanguage) 
    {
        _sourceLanguage = sourceLanguage;
    }

    public void setTool(String tool) 
    {
        _tool = tool;
    }

    public void setProductname(String productname) 
    {
        _productname = productname;
    }
}
