/*
 * View callbacks for coupon screens: coupon detail, member coupons, redeem result and redeem
 * records, added to the loading and StatusData callbacks inherited from RefreshInterface.
 */
package com.brarelor.app.module.coupon.Interface;

import com.brarelor.app.module.coupon.model.CouponData;
import com.brarelor.app.module.coupon.model.MemberCouponData;
import com.brarelor.app.module.coupon.model.RedeemRecordData;
import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;

public interface CouonRedeemInterface extends RefreshInterface<StatusData> {

    public void onGetCouponDetail(CouponData couponData);

    public void onGetMemberCoupons(MemberCouponData memberCouponData);

    public void onRedeemCoupon(StatusData statusData);

    public void onGetRedeemRecords(RedeemRecordData redeemRecordData);
}
