/*
 * Holds a recharge offer: a list of ProductInfo entries plus cash-back, present, coupon, bean,
 * charge-text, extra, guest-mode and login values. toString chains StringUtils2 helpers to print
 * every field in declaration order, with the string values quoted.
 */
package ad.response;

import app.provider.util.StringUtils2;

import java.util.ArrayList;

public class BeanProduct {

    public ArrayList<ProductInfo> mProducts = new ArrayList<>();

    public int mCashBack;

    public String mPresent;

    public String mCoupons;

    public String mRechargeBeans;

    public String mShortBeans;

    public String mShortBeansText;

    public String mChargeText;

    public String mExt;

    public boolean mGuestMode;

    public int mIsLogin;

    @Override
    public String toString() {
        // Each appendChar call takes the builder, a value, a quote character and the next field's
        // label, so the labels stay in order.
        StringBuilder builder = StringUtils2.newBuilder("BeanProduct{mProducts=")
                .append(mProducts).append(", mCashBack=").append(mCashBack).append(", mPresent='");
        builder = StringUtils2.appendChar(builder, mPresent, '\'', ", mCoupons='");
        builder = StringUtils2.appendChar(builder, mCoupons, '\'', ", mRechargeBeans='");
        builder = StringUtils2.appendChar(builder, mRechargeBeans, '\'', ", mShortBeans='");
        builder = StringUtils2.appendChar(builder, mShortBeans, '\'', ", mShortBeansText='");
        builder = StringUtils2.appendChar(builder, mShortBeansText, '\'', ", mChargeText='");
        builder = StringUtils2.appendChar(builder, mChargeText, '\'', ", mExt='");
        return StringUtils2.appendChar(builder, mExt, '\'', ", mGuestMode=").append(mGuestMode)
                .append(", mIsLogin=").append(mIsLogin)
                .append('}').toString();
    }
}
