/*
 * Empty serializable base type with no state or behaviour of its own.
 */
package com.peltevia.android.cis.net;

import java.io.Serializable;

public class BaseModel implements Serializable{

}
