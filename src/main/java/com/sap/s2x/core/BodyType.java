/*
 * Base for Body that owns its ordered, mutable list of Group objects. Index-based access goes
 * through the list, and the array forms copy in and out of it.
 */
package com.sap.s2x.core;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BodyType implements Serializable {
  /**
   * Field _groupList
   */
  private ArrayList _groupList;

  /**
   * Constructor BodyType
   */
  public BodyType() {
    super();
    _groupList = new ArrayList();
  }

  /**
   * Appends at the end; duplicates and null are accepted.
   */
  public void addGroup(Group vGroup) throws IndexOutOfBoundsException {
    _groupList.add(vGroup);
  }

  public void addGroup(int index, Group vGroup)
      throws IndexOutOfBoundsException {
    _groupList.add(index, vGroup);
  }

  public void clearGroup() {
    _groupList.clear();
  }

  /**
   * Negative indexes are rejected here; an index equal to the size passes this check and is then
   * rejected by the list itself.
   */
  public Group getGroup(int index) throws IndexOutOfBoundsException {
    if (index < 0 || index > _groupList.size()) {
      throw new IndexOutOfBoundsException();
    }

    return (Group)_groupList.get(index);
  }

  /**
   * Copies into a new array, so replacing array slots leaves the list unchanged, although the
   * Group objects themselves are shared.
   */
  public Group[] getGroup() {
    int size = _groupList.size();
    Group[] mArray = new Group[size];
    for (int index = 0; index < size; index++) {
      mArray[index] = (Group)_groupList.get(index);
    }
    return mArray;
  }

  public int getGroupCount() {
    return _groupList.size();
  }

  /**
   * Removes only the first element equal to vGroup and reports whether one was found.
   */
  public boolean removeGroup(Group vGroup) {
    return _groupList.remove(vGroup);
  }

  public void setGroup(int index, Group vGroup)
      throws IndexOutOfBoundsException {
    if (index < 0 || index > _groupList.size()) {
      throw new IndexOutOfBoundsException();
    }
    _groupList.set(index, vGroup);
  }

  /**
   * Replaces the whole list with the array's elements in array order; a null array throws only
   * after the list has already been cleared.
   */
  public void setGroup(Group[] groupArray) {
    _groupList.clear();

    for (int i = 0; i < groupArray.length; i++) {
      _groupList.add(groupArray[i]);
    }
  }

}
