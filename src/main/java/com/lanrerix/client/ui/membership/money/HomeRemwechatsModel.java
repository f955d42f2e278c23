/*
 * Plain record for one recommended entry: uid, name, thumb, status and displayorder, all as
 * Strings.
 */
package com.lanrerix.client.ui.membership.money;

public class HomeRemwechatsModel {
    public String uid;
    public String belong_to_weid;
    public String name;
    public String thumb;
    public String status;
    public String displayorder;
    public String weid;
}
