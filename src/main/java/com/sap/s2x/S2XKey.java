/*
 * Immutable pair of resource type and id used as a map or sort key. Equality, hashing and ordering
 * all use both fields.
 */
package com.sap.s2x;

public class S2XKey implements Comparable {

  private String restype;
  private String id;

  public S2XKey(String restype, String id) {
    this.restype = restype;
    this.id = id;
  }

  public String getRestype() {
    return restype;
  }

  public String getId() {
    return id;
  }

  /**
   * Exact class match is required, so a subclass instance never equals an S2XKey. Both fields must
   * be non-null or this throws.
   */
  public boolean equals(Object obj) {
    if (obj == null || obj.getClass() != this.getClass()) {
      return false;
    }

    S2XKey key = (S2XKey)obj;
    return (restype.equals(key.restype) && id.equals(key.id));
  }

  public int hashCode() {
    return restype.hashCode() ^ id.hashCode();
  }

  /**
   * Orders by restype first and only falls back to id on a tie, so ("A","9") sorts before
   * ("B","1").
   */
  public int compareTo(Object o) {
    S2XKey key = (S2XKey)o;
    int ret = restype.compareTo(key.restype);
    if (ret != 0) {
      return ret;
    }
    return id.compareTo(key.id);
  }
  
}
