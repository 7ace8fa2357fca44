package app.novel.reader.pay;

import ad.fetch.ResultCallback;

/**
 * The error side of a cashier purchase: the request could not be made or failed.
 */
public class PayResultCallback implements ResultCallback {
    public final WalletManager walletManager;
    public final PayErrorHandler errorHandler;

    public PayResultCallback(WalletManager walletManager, PayErrorHandler errorHandler) {
        this.walletManager = walletManager;
        this.errorHandler = errorHandler;
    }

    @Override
    public void onResult(Object error) {
        errorHandler.onError();
    }
}
