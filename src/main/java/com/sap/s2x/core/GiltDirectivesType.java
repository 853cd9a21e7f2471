/*
 * Plain data holder for the five directive fields that GiltDirectives validates and marshals, with
 * one getter and one setter per field.
 */
package com.sap.s2x.core;

import com.sap.s2x.core.types.DomainType;

import java.io.Serializable;

public abstract class GiltDirectivesType implements Serializable
{


	private String _develContact;
    private DomainType _domain;
    private String _collection;
    private String _maxLength;
    /**
     * Unlike the other fields, this one is initialised at its declaration, so it is already set
     * before the constructor body runs.
     */
    private OriginalLocaleType _originalLocale = new OriginalLocaleType();

    /**
     * Every field starts non-null (empty strings, a new DomainType, a new OriginalLocaleType), so
     * subclass code can call methods on them without setup. The setters store whatever they are
     * given, so a null passed in is kept and returned by the matching getter.
     */
    public GiltDirectivesType() {
        super();
        _develContact = new String();
        _collection = new String();
        _maxLength  = new String();		
        _domain = new DomainType();	
    }

    
    public String getDevelContact()
    {
        return this._develContact;
    }

    
    public DomainType getDomain()
    {
        return this._domain;
    }

	
    public String getCollection()
    {
        return this._collection;
    }
    
     
    public String getMaxLength()
    {
        return this._maxLength;
    }
  
	/**
	 * Returns the value of field 'originalLocale'.
	 * 
	 * @return the value of field 'originalLocale'.
	 */
	public OriginalLocaleType getOriginalLocale()
	{
		return this._originalLocale;
	}

    
    public void setDevelContact( String develContact)
    {
        this._develContact = develContact;
    }

    
    public void setDomain(DomainType domain)
    {
        this._domain = domain;
    }
    

    
    public void setMaxLength(String maxLength)
    {
        this._maxLength = maxLength;
    }  
    
    public void setCollection(String collection)
    {
        this._collection = collection;
    }

	/**
	 * Sets the value of field 'originalLocale'.
	 * 
	 * @param originalLocale the value of field 'originalLocale'.
	 */
	public void setOriginalLocale(OriginalLocaleType originalLocale)
	{
		this._originalLocale = originalLocale;
	}
    
}
