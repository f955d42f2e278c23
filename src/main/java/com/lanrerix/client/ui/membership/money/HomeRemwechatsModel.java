package com.lanrerix.client.model;

/**
 * Recommended shop entry.
 */
public class RemWechatsModel {
    public String uid;
    public String belong_to_weid;
    public String name;
    public String thumb;
    public String status;
    public String displayorder;
}
