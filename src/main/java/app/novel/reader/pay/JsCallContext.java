package app.novel.reader.pay;

import app.novel.reader.AdTextCodec;
import novel.pay.preview.PayCallback;

/**
 * What a pay call handed to the js handler answers to: its result and stat callbacks, the pay
 * callback and the page url.
 */
public class JsCallContext {
    public final AdTextCodec.ResultCallback resultCallback;
    public final PayCallback payCallback;
    public final String url;
    public final AdTextCodec.ResultCallback statSample;

    public JsCallContext(AdTextCodec.ResultCallback resultCallback, PayCallback payCallback, String url,
                         AdTextCodec.ResultCallback statSample) {
        this.resultCallback = resultCallback;
        this.payCallback = payCallback;
        this.url = url;
        this.statSample = statSample;
    }
}
