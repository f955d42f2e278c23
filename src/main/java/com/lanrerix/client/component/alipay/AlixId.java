/*
 * Sequential int codes from 0 to 4, each defined as the previous one plus one, so inserting a
 * constant shifts every later value.
 */
package com.lanrerix.client.component.alipay;

public final class AlixId {
    public static final int BASE_ID     = 0;
    public static final int RQF_PAY     = BASE_ID               + 1;
    public static final int RQF_INSTALL_CHECK = RQF_PAY             + 1;
    public static final int RQF_DOWNLOAD_FAILED = RQF_INSTALL_CHECK + 1;
    public static final int RQF_INSTALL_WITHOUT_DOWNLOAD = RQF_DOWNLOAD_FAILED   + 1;
}
