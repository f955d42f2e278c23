/*
 * Holds one saved address as public Strings; isdefault and deleted are text too, so callers must
 * compare them as strings.
 */
package com.lanrerix.client.model;

public class AdressListModel {
    public String mobile;
    public String realname;
    public String province;
    public String city;
    public String area;
    public String address;
    public String id;
    public String weid;
    public String openid;
    public String isdefault;
    public String deleted;
}
