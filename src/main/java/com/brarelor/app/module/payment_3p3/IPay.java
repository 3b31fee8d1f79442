/*
 * Contract for starting a payment for a goods item, with either a result listener or a phone
 * number.
 */
package com.brarelor.app.module.payment_3p3;

import com.brarelor.app.module.tools.model.GoodsBean;

public interface IPay {
    void pay(final GoodsBean goodsBean, OnPayListener onPayListener);
    void pay(GoodsBean goodsBean, String phone);


}
