/*
 * Pair of counts fixed in the constructor; for example, (30, 120) means 30 of 120 items are done.
 */
package com.peltevia.android.cis.net;

/**
 * @功能说明 ：同步进度：本次完成的条数和总条数
 */
public class ProgressModel {

	private int progress;

	private int total;

	public ProgressModel(int progress, int total) {
		this.progress = progress;
		this.total = total;
	}

	public int getProgress() {
		return progress;
	}

	public int getTotal() {
		return total;
	}
}
