/*
 * Holds only a thumbnail string for a call ad; no behavior.
 */
package com.lanrerix.platform.request.ad.data;

public class CallAdItem {
	public String thumb;

}
