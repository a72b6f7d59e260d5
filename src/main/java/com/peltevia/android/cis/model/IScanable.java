package com.peltevia.android.cis.model;

import java.io.Serializable;

/**
 * Extends Serializable, so implementers' fields must be serializable too.
 */
public interface IScanable extends Serializable {
	/**
	 * 返回类型：0=visitor,1=activity, 2=cph, 3=company, 4=商品
	 */
	String getType();
}
