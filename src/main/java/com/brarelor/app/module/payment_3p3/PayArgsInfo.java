/*
 * Plain holder for a payment's total amount, subject and detail text. It is filled field by field
 * or through the three-argument constructor.
 */
package com.brarelor.app.module.payment_3p3;

public class PayArgsInfo {
    public double totalFee;
    public String subject;
    public String detailInfo;

    public PayArgsInfo() {}

    public PayArgsInfo(double totalFee, String subject, String detailInfo) {
        this.totalFee = totalFee;
        this.subject = subject;
        this.detailInfo = detailInfo;
    }
}
