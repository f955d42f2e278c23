/*
 * Holds one performance (业绩) response: a status code, a message and a list of per-member rows.
 */
package com.lanrerix.platform.request.member.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 我的业绩
 */
public class AccomplishmentsItem extends CommonResult {
    public int code;
    public String msg;
    public ArrayList<AccomplishmentsList> list;

}
