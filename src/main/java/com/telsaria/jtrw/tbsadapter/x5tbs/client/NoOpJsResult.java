/*
 * JsResult whose confirm and cancel do nothing, for code that needs a result object but ignores
 * the answer.
 */
package com.telsaria.jtrw.tbsadapter.x5tbs.client;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class NoOpJsResult implements JsResult {
    @Override
    public void cancel() {

    }

    @Override
    public void confirm() {

    }
}
