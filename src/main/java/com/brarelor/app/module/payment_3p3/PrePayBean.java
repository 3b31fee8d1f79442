/*
 * Holds the fields of a prepay order in snake_case names. Values are set only through the
 * constructor. total_fee is an int, unlike the double amounts used elsewhere in this package.
 */
package com.brarelor.app.module.payment_3p3;

public class PrePayBean {
    private String appid;
    private String body;
    private String out_trade_no;
    private int total_fee;
    private String spbill_create_ip;
    private String trade_type;
    public PrePayBean() {}

    public PrePayBean(String appid, String body, String out_trade_no, int total_fee, String spbill_create_ip,
                      String trade_type) {
        super();
        this.appid = appid;
        this.body = body;
        this.out_trade_no = out_trade_no;
        this.total_fee = total_fee;
        this.spbill_create_ip = spbill_create_ip;
        this.trade_type = trade_type;
    }
}
