/*
 * Process-wide registry of lookup lists for data, domain, language, resource and state types,
 * reached through the single instance that getInstance creates on first use. The lists start
 * empty, and the getters hand out the live lists, so entries are added through the references they
 * return and every later lookup sees them. The typed lookups scan a list in order and return the
 * first entry whose XLIFF value or SAP internal value equals the given string, or null when
 * nothing matches.
 */
package com.sap.s2x;

import com.sap.s2x.core.types.DatatypeValue;
import com.sap.s2x.core.types.DomainType;
import com.sap.s2x.core.types.LangType;
import com.sap.s2x.core.types.RestypeValue;
import com.sap.s2x.core.types.StateType;

import java.util.ArrayList;
import java.util.Iterator;

public class S2XTypes {
  /**
   * Created on the first getInstance call and shared afterwards; nothing resets it.
   */
  private static S2XTypes instance = null;
  private ArrayList datatypeValueList = new ArrayList();
  private ArrayList domaintypeValueList = new ArrayList();
  private ArrayList langtypeValueList = new ArrayList();
  private ArrayList restypeValueList = new ArrayList();
  private ArrayList statetypeValueList = new ArrayList();
  public static final String XLIFFVALUE = "XLIFF";
  public static final String SAPVALUE = "SAP";
  public static final int MAXLENGTH_XTYPE_TEXTS = 255;
  public static final int MAXLENGTH_YTYPE_TEXTS = 16384;

  private S2XTypes() {
  }

  public static S2XTypes getInstance() {
    if (instance == null) {
      instance = new S2XTypes();
    }
    return instance;
  }

  /**
   * Returns the registry's own list, not a copy, so adding or removing here changes what the
   * lookups see.
   */
  public ArrayList getDomainTypes() {
    return domaintypeValueList;
  }

  public ArrayList getLangTypes() {
    return langtypeValueList;
  }

  public ArrayList getDatatypeValueList() {
    return datatypeValueList;
  }

  public ArrayList getRestypes() {
    return restypeValueList;
  }

  /**
   * Builds a new list on each call with the resource types whose SAP internal value starts with
   * "X", in registry order; changing the result leaves the registry untouched.
   */
  public ArrayList getXRestypes() {
    ArrayList restypeXValueList = new ArrayList();
    for (Iterator i = restypeValueList.iterator(); i.hasNext();) {
      RestypeValue rt = (RestypeValue)i.next();
      if (rt.getSAPInternalValue().startsWith("X")) {
        restypeXValueList.add(rt);
      }
    }
    return restypeXValueList;
  }

  /**
   * Same filtering as getXRestypes, but for SAP internal values starting with "Y".
   */
  public ArrayList getYRestypes() {
    ArrayList restypeYValueList = new ArrayList();
    for (Iterator i = restypeValueList.iterator(); i.hasNext();) {
      RestypeValue rt = (RestypeValue)i.next();
      if (rt.getSAPInternalValue().startsWith("Y")) {
        restypeYValueList.add(rt);
      }
    }
    return restypeYValueList;
  }

  public ArrayList getStatetypes() {
    return statetypeValueList;
  }

  /**
   * valType picks the compared field: exactly XLIFFVALUE compares XLIFF values, while any other
   * string, SAPVALUE or not, compares SAP internal values. For example, getRestype("a", SAPVALUE)
   * returns the first entry whose internal value is "a". valType must not be null.
   */
  public RestypeValue getRestype(String restype, String valType) {
    int len = restypeValueList.size();
    for (int i = 0; i < len; i++) {
      RestypeValue type = (RestypeValue)restypeValueList.get(i);
      if (valType.equals(XLIFFVALUE)) {
        if (type.getXLIFFValue().equals(restype)) {
          return type;
        }
      } else {
        if (type.getSAPInternalValue().equals(restype)) {
          return type;
        }
      }
    }

    return null;
  }

  /**
   * Same first-match rule and valType handling as getRestype, applied to the datatype list.
   */
  public DatatypeValue getDatatype(String datatype, String valType) {
    int len = datatypeValueList.size();
    for (int i = 0; i < len; i++) {
      DatatypeValue type = (DatatypeValue)datatypeValueList.get(i);
      if (valType.equals(XLIFFVALUE)) {
        if (type.getXLIFFValue().equals(datatype)) {
          return type;
        }
      } else {
        if (type.getSAPInternalValue().equals(datatype)) {
          return type;
        }
      }
    }

    return null;
  }

  /**
   * Same first-match rule and valType handling as getRestype, applied to the domain type list.
   */
  public DomainType getDomaintype(String domaintype, String valType) {
    int len = domaintypeValueList.size();
    for (int i = 0; i < len; i++) {
      DomainType type = (DomainType)domaintypeValueList.get(i);
      if (valType.equals(XLIFFVALUE)) {
        if (type.getXLIFFValue().equals(domaintype)) {
          return type;
        }
      } else {
        if (type.getSAPInternalValue().equals(domaintype)) {
          return type;
        }
      }
    }

    return null;
  }

  /**
   * Same first-match rule and valType handling as getRestype, applied to the language type list.
   */
  public LangType getLangtype(String langtype, String valType) {
    int len = langtypeValueList.size();
    for (int i = 0; i < len; i++) {
      LangType type = (LangType)langtypeValueList.get(i);
      if (valType.equals(XLIFFVALUE)) {
        if (type.getXLIFFValue().equals(langtype)) {
          return type;
        }
      } else {
        if (type.getSAPInternalValue().equals(langtype)) {
          return type;
        }
      }

    }

    return null;
  }

  /**
   * Compares the argument with each entry's getState() as text and returns the argument itself
   * rather than the StateType, or null when no entry matches.
   */
  public String getStatetype(String statetype) {
    int len = statetypeValueList.size();
    for (int i = 0; i < len; i++) {
      StateType type = (StateType)statetypeValueList.get(i);
      if (statetype.equals(type.getState().toString())) {
        return statetype;
      }

    }

    return null;
  }

}
