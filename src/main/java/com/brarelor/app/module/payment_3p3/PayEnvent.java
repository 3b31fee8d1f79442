/*
 * Event posted on EventBus to report a payment outcome. platForm and staus take the PLATFORM_ and
 * STATUS_ constants, and 0 means unset. totalMoney stays -1.0 until it is assigned.
 */
package com.brarelor.app.module.payment_3p3;

import com.brarelor.app.module.tools.model.RechargeData;

public class PayEnvent {
    public static final int PLATFORM_WECHAT = 1;
    public static final int PLATFORM_ALI = 2;
    public static final int PLATFORM_UNKNOWN = -1;

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FALIED = 2;
    public static final int STATUS_CANCELED = 3;
    public static final int STATUS_CHECKING_PAY_RESULT = 4;

    public int platForm = 0;
    public int staus = 0;
    public double totalMoney = -1.0;
    public RechargeData rechargeData;
}
