// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiSearch (place search; the app only holds
// the type).
package com.baidu.mapapi.search.poi;

public class PoiSearch {
	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}
}
