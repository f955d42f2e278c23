// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption (how a LocationClient locates).
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	boolean needAddress;
	String coorType = "gcj02";
	/** ms between fixes; below 1000 the client locates once */
	int scanSpan;

	public LocationClientOption() {
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
