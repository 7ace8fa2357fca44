/*
 * Contract whose methods each return a boolean: handling an incoming Intent, authorizing, starting
 * a record, checking install and feature or version support, and registering a handler or
 * listener.
 */
package com.bytedance.sdk.open.douyin.W605dEu105W605dEudb5u105;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.W605dEu105W605dEudb5u105.Mm53Dpu101Mm53Dpu451u101;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.bytedance.sdk.open.douyin.wUmTz4u102wUmTz4ud3du102;

public interface T6t7x1u100T6t7x1ubafu100 {

    boolean IGziĐIGzi࣮Đ();
    boolean handleIntent(Intent intent, com.bytedance.sdk.open.aweme.wUmTz4u102wUmTz4ud3du102.Mm53Dpu101Mm53Dpu451u101.T6t7x1u100T6t7x1ubafu100 handler);
    boolean authorize(Authorization.Request request);
    boolean isAppInstalled();
    boolean isAppSupportAuthorization();
    boolean isAppSupportShare();
    boolean BvI1iNĆBvI1iNސĆ();
    boolean Jo0vkċJo0vkऊċ();
    boolean K6HGwĎK6HGw๓Ď();
    boolean Mm53DpāMm53Dpёā();
    boolean kigjoČkigjoͱČ();
    boolean isApiVersionSupported(int version);
    /**
     * Takes a version and a minimum version as plain ints; the comparison between them is left to
     * implementers.
     */
    boolean nRAnNZĊnRAnNZಈĊ(int version, int minVersion);
    boolean GoXDgăGoXDgϱă(Mm53Dpu101Mm53Dpu451u101.T6t7x1u100T6t7x1ubafu100 handler);
    boolean startRecord(OpenRecord.Request request);
    boolean wUmTz4ĂwUmTz4ഽĂ(wUmTz4u102wUmTz4ud3du102.T6t7x1u100T6t7x1ubafu100 listener);
    /**
     * Its request type is a nested class from another package, unlike the Authorization and
     * OpenRecord requests above.
     */
    boolean T6t7x1ĀT6t7x1யĀ(com.bytedance.sdk.open.aweme.GoXDgu103GoXDgu3f1u103.T6t7x1u100T6t7x1ubafu100.T6t7x1u100T6t7x1ubafu100_2 request);
}
