/*
 * Wraps a single result flag, which is false unless it is populated.
 */
package com.peltevia.android.cis.model;

/**
 * cis.json 的返回：{"result": true|false}
 */
public class ResultVo {
	private boolean result;

	public boolean isResult() {
		return result;
	}
}
