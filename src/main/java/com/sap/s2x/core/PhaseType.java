/*
 * Base data for a phase: phase, process and tool names, each starting empty, plus an ordered list
 * of PhaseTypeItem entries. The constructor seeds the list with one empty item, so
 * getPhaseTypeItemCount starts at 1, not 0. Callers that want only their own items must clear the
 * list or use the array setter first. Phase extends this class and reads the names and items when
 * it writes XML.
 */
package com.sap.s2x.core;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class PhaseType implements Serializable {

	private String _phaseName;
	private String _processName;
	private String _tool;

	private ArrayList _items;

	public PhaseType() {
		_phaseName = new String();
		_processName = new String();
		_tool = new String();
		_items = new ArrayList();

		// Because of this seed, calling addPhaseTypeItem(x) on a fresh object gives two items: the
		// empty one at index 0 and x at index 1.
		PhaseTypeItem item = new PhaseTypeItem();

		this.addPhaseTypeItem(item);

	} // cPhaseType

	public void addPhaseTypeItem(PhaseTypeItem vPhaseTypeItem)
		throws IndexOutOfBoundsException {
		_items.add(vPhaseTypeItem);
	} // addPhaseTypeItem

	public void addPhaseTypeItem(int index, PhaseTypeItem vPhaseTypeItem)
		throws IndexOutOfBoundsException {
		_items.add(index, vPhaseTypeItem);
	} // addPhaseTypeItem

	public void clearPhaseTypeItem() {
		_items.clear();
	} // clearPhaseTypeItem

	public String getPhaseName() {
		return _phaseName;
	} // getPhaseName

	public PhaseTypeItem getPhaseTypeItem(int index)
		throws IndexOutOfBoundsException {
		if ((index < 0) || (index > _items.size()))
			throw new IndexOutOfBoundsException();
		return (PhaseTypeItem) _items.get(index);
	} // getPhaseTypeItem

	/**
	 * Copies the list into a new array. Later changes to the list do not affect the array.
	 */
	public PhaseTypeItem[] getPhaseTypeItem() {
		int size = _items.size();
		PhaseTypeItem[] mArray = new PhaseTypeItem[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (PhaseTypeItem) _items.get(index);
		} // for index
		return mArray;
	} // getPhaseTypeItem

	public int getPhaseTypeItemCount() {
		return _items.size();
	} // getPhaseTypeItemCount

	public String getProcessName() {
		return _processName;
	} // getProcessName

	public String getTool() {
		return _tool;
	} // getTool

	/**
	 * Matches by equals and removes only the first equal item. The seeded empty item can be
	 * removed this way.
	 */
	public boolean removePhaseTypeItem(PhaseTypeItem vPhaseTypeItem) {
		return _items.remove(vPhaseTypeItem);
	} // removePhaseTypeItem

	public void setPhaseName(String phaseName) {
		_phaseName = phaseName;
	} // setPhaseName

	public void setPhaseTypeItem(int index, PhaseTypeItem vPhaseTypeItem)
		throws IndexOutOfBoundsException {
		if ((index < 0) || (index > _items.size()))
			throw new IndexOutOfBoundsException();
		_items.set(index, vPhaseTypeItem);
	} // setPhaseTypeItem

	/**
	 * Clearing first also drops the seeded item. An empty array leaves zero items, and Phase then
	 * writes nothing between its tags. A null array throws after the clear has already run.
	 */
	public void setPhaseTypeItem(PhaseTypeItem[] phaseTypeItemArray) {

		_items.clear();

		for (int i = 0; i < phaseTypeItemArray.length; i++) {
			_items.add(phaseTypeItemArray[i]);
		} // for i

	} // setPhaseTypeItem

	public void setProcessName(String processName) {
		_processName = processName;
	} // setProcessName

	public void setTool(String tool) {
		_tool = tool;
	} // setTool

} // cPhaseType
