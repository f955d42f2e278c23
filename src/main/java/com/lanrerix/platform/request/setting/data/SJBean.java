/*
 * Plain record for one business entry: name, weid, level, type and uid.
 */
package com.lanrerix.platform.request.setting.data;

public class SJBean implements Cloneable{
    public String name;
    public String weid;
    public String level;
    public String uid;
    public String type;

}
