/*
 * Keeps a group's restype and its ordered list of TransUnit objects, with add, insert, get,
 * replace, remove and bulk-set operations on that list.
 */
package com.sap.s2x.core;

import com.sap.s2x.core.types.RestypeValue;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class GroupType implements Serializable
{

    /**
     * Starts null; Group's validation and marshalling call methods on it, so it must be set before
     * either runs.
     */
    private RestypeValue _restype;
    private ArrayList _transUnitList;

    
    public GroupType() {
        super();
        _transUnitList = new ArrayList();
    } 

    
    public void addTransUnit(TransUnit vTransUnit)
        throws IndexOutOfBoundsException
    {      
        _transUnitList.add(vTransUnit);
    } 

    
    /**
     * Valid positions run from 0 to size inclusive; units at and after the index shift one place
     * right.
     */
    public void addTransUnit(int index, TransUnit vTransUnit)
        throws IndexOutOfBoundsException
    {
        _transUnitList.add(index, vTransUnit);
    } 

    
    public void clearTransUnit()
    {
        _transUnitList.clear();
    } 

    
    public RestypeValue getRestype()
    {
        return this._restype;
    }

    
    public TransUnit getTransUnit(int index)
        throws IndexOutOfBoundsException
    {
        // An index equal to size passes this test, but ArrayList.get then throws
        // IndexOutOfBoundsException itself, so any index outside 0 to size-1 still ends in that
        // exception.
        if ((index < 0) || (index > _transUnitList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return (TransUnit) _transUnitList.get(index);
    } 

   
    public TransUnit[] getTransUnit()
    {
        // Returns a new array holding the same TransUnit references, so reordering the array
        // leaves the list alone, but changing a unit changes the unit in the list.
        int size = _transUnitList.size();
        TransUnit[] mArray = new TransUnit[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (TransUnit) _transUnitList.get(index);
        }
        return mArray;
    }

    
    public int getTransUnitCount()
    {
        return _transUnitList.size();
    }
    
    
    public boolean removeTransUnit(TransUnit vTransUnit)
    {
        // Removes only the first element equal to the argument and reports whether one was found.
        return _transUnitList.remove(vTransUnit);
    } 

    
    public void setRestype(RestypeValue restype)
    {
        this._restype = restype;
    }

    
    public void setTransUnit(int index, TransUnit vTransUnit)
        throws IndexOutOfBoundsException
    {
        // check bounds for index
        if ((index < 0) || (index > _transUnitList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        // As in getTransUnit, an index equal to size passes the check above, and ArrayList.set
        // then throws.
        _transUnitList.set(index, vTransUnit);
	}


    public void setTransUnit(TransUnit[] transUnitArray)
    {
        //-- copy array
        _transUnitList.clear();

        // The list was cleared first, so it ends up holding exactly the array's elements in order;
        // a null array throws NullPointerException after the list has already been emptied.
        for (int i = 0; i < transUnitArray.length; i++) {
            _transUnitList.add(transUnitArray[i]);
        }
    } 

}
