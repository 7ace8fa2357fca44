/*
 * Stand-in for the Douyin open SDK (ContactsRequest): the contacts request (type 6), read from its
 * Bundle.
 */
package com.bytedance.sdk.open.douyin.api;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.api.api.BaseContactsRequest;

public class ContactsRequest extends BaseContactsRequest {

    public ContactsRequest(Bundle bundle) {
        fromBundle(bundle);
    }

    @Override
    public int getType() {
        return 6;
    }
}
