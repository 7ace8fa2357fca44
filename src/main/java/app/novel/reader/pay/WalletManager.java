package app.novel.reader.pay;

/**
 * The wallet the cashier purchases go through.
 */
public final class WalletManager {
    public static final WalletManager INSTANCE = new WalletManager();

    private WalletManager() {
    }
}
