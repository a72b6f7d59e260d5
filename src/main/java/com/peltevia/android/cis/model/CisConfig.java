/*
 * Holds one availability flag, which is false until setAvailable is called.
 */
package com.peltevia.android.cis.model;

/**
 * 本地配置：可用标志（CisConfigTable 的一行）
 */
public class CisConfig {
	private boolean available;

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}
}
