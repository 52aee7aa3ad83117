/*
 * Wraps a ZTBigvFound with its creation time and a display string, and orders instances by
 * createTime so that a sort puts the earliest first.
 */
package com.norvaro.bean;

public class ZTBigvFoundCategory  implements Comparable<ZTBigvFoundCategory>{
	private long createTime;
	private ZTBigvFound mBigvFound;
	/**
	 * The display string is set separately and is never derived from createTime in this class.
	 */
	private String showCreateTime;

	public String getShowCreateTime() {
		return showCreateTime;
	}

	public void setShowCreateTime(String showCreateTime) {
		this.showCreateTime = showCreateTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public ZTBigvFound getmBigvFound() {
		return mBigvFound;
	}

	public void setmBigvFound(ZTBigvFound mBigvFound) {
		this.mBigvFound = mBigvFound;
	}


	/**
	 * Compares the long values instead of subtracting them, so a large difference cannot overflow
	 * an int. For example, 100 against 200 gives -1, and equal times give 0.
	 */
	@Override
	public int compareTo(ZTBigvFoundCategory another) {
		return this.createTime > another.createTime ? 1 : this.createTime < another.createTime ? -1 : 0;
	}
}
