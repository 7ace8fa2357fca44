package sdk.reader.core.book.recharge;

/** Who hears that a recharge page (the book-bean offer) has finished; by default no one. */
public final class RechargeEvents {

    public interface Listener {
        void onRechargeFinished();
    }

    public static Listener listener = new Listener() {
        @Override
        public void onRechargeFinished() {
        }
    };

    private RechargeEvents() {
    }
}
