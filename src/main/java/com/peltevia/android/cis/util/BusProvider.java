/*
 * Holds one otto Bus that the whole app shares, handed out by getInstance.
 */
package com.peltevia.android.cis.util;

import com.squareup.otto.Bus;

/**
 * 全局唯一的事件总线（otto）
 */
public final class BusProvider {
	private static final Bus BUS = new Bus();

	public static Bus getInstance() {
		return BUS;
	}

	private BusProvider() {
	}
}
