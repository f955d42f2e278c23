/*
 * One row of performance data; every value except the sequence number num arrives as a string.
 */
package com.lanrerix.platform.request.member.data;

/**
 * 我的业绩
 */
public class AccomplishmentsList {
    public String id;
    public String moblie;
    public String membercount;
    public String rechargecount;
    public String lastrechargetime;
    public String expired_time;
    public int    num;//序号
}
