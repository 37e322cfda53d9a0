/*
 * Holds where a selection starts and ends and how many items it covers. Both positions stay -1
 * until set, and getPosition returns the start if set, then the end, else -1.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.data;

public class SelectionData extends StudioData{

	private int startIndex = -1;

	/**
	 * 数据选择之后,开始对应的位置
	 * @return startIndex
	 */
	public int getStartIndex() {
		return startIndex;
	}

	/**
	 * 数据选择之后,结束对应的位置
	 * @return endIndex
	 */
	public int getEndIndex() {
		return endIndex;
	}
	/**
	 * 选择的数量
	 * @return count
	 */
	public int getCount() {
		return count;
	}
	/**
	 * For example, start -1 and end 5 gives 5, and start 2 with end 5 gives 2.
	 */
	public int getPosition(){
		if(getStartIndex()>=0){
			return getStartIndex();
		}
		if(getEndIndex()>=0){
			return getEndIndex();
		}
		return -1;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public void setCount(int count) {
		this.count = count;
	}

	private int endIndex = -1;
	private int count;
}
