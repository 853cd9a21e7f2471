/*
 * Keeps an ordered list of Phase objects with append, insert, replace, remove and whole-array get
 * and set. PhaseGroup walks the list through getPhaseCount and getPhase(int) when it writes XML.
 */
package com.sap.s2x.core;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class PhaseGroupType implements Serializable {

	private ArrayList _phaseList;

	public PhaseGroupType() {
		_phaseList = new ArrayList();
	}

	public void addPhase(Phase vPhase) throws IndexOutOfBoundsException {
		_phaseList.add(vPhase);
	} // addPhase

	public void addPhase(int index, Phase vPhase) throws IndexOutOfBoundsException {
		_phaseList.add(index, vPhase);
	} // addPhase

	public void clearPhase() {
		_phaseList.clear();
	} // clearPhase

	public Phase getPhase(int index) throws IndexOutOfBoundsException {
		if ((index < 0) || (index > _phaseList.size()))
			throw new IndexOutOfBoundsException();
		// The element is cast to Phase. Only the add and set methods put objects into the list, so
		// it holds Phase references or null.
		return (Phase) _phaseList.get(index);
	} // getPhase

	/**
	 * Returns a new array of the current size. Changing the array later does not change the list,
	 * but the Phase objects in it are the same ones the list holds.
	 */
	public Phase[] getPhase() {
		int size = _phaseList.size();
		Phase[] mArray = new Phase[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Phase) _phaseList.get(index);
		} // for index
		return mArray;
	} // getPhase

	public int getPhaseCount() {
		return _phaseList.size();
	} // getPhaseCount

	public boolean removePhase(Phase vPhase) {
		// Removal matches by equals and drops only the first match. It returns false when nothing
		// matched.
		return _phaseList.remove(vPhase);
	} // removePhase

	public void setPhase(int index, Phase vPhase) throws IndexOutOfBoundsException {

		if ((index < 0) || (index > _phaseList.size()))
			throw new IndexOutOfBoundsException();
		_phaseList.set(index, vPhase);

	} // setPhase

	/**
	 * The list is cleared before the array is read. A null array therefore throws
	 * NullPointerException and leaves the list empty.
	 */
	public void setPhase(Phase[] phaseArray) {

		_phaseList.clear();

		for (int i = 0; i < phaseArray.length; i++) {
			_phaseList.add(phaseArray[i]);
		} // for i

	} // setPhase

} // cPhaseGroupType
