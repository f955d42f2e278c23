/*
 * Carries a store reply for both RequestMyStore and RequestStoreInfo; each fills only its own
 * group of fields and leaves the rest null.
 */
package com.lanrerix.platform.datarequest.store.data;

import com.lanrerix.platform.base.data.CommonResult;

public class StoreinfoResult extends CommonResult {
    public int code;
    public String msg;
    public String storename;
    public String thumb;
    public String regionArea;
    public String address;
    public String artificial_person;
    public String username;
    public String idcardno;
    public String verify;

    /**
     * Dashboard figures and links, set only by RequestStoreInfo and stored as strings.
     */
    public String collection_count;
    public String visit_count;
    public String income;
    public String neworders;
    public String waitingSentGoodsCount;
    public String backnumber;
    public String sender;
    public String sendername;
    public String huafei_url;
    public String phonefee_url;

}
