package com.telnodor;

/**
 * Loop status that ForEachTag puts in the page under the status name: index counts from 0, first
 * is true only for the first element and end only for the last.
 */
public class VarStatus {

	int index = 0;
	boolean first = true;
	boolean end = false;

	public int getIndex() {
		return index;
	}

	public boolean isFirst() {
		return first;
	}

	public boolean isEnd() {
		return end;
	}

}
