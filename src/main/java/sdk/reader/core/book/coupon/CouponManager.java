package sdk.reader.core.book.coupon;

import java.util.HashMap;
import java.util.Map;

/**
 * The reading-time coupons of the signed-in user: whose they are, which reading times were
 * already rewarded (time -> 1), and the longest rewarded time.
 */
public final class CouponManager {

    private static final CouponManager INSTANCE = new CouponManager();

    public String uid;
    public Map<Integer, Integer> readTimeStates = new HashMap<>();
    public int maxReadTime;

    private CouponManager() {
    }

    public static CouponManager getInstance() {
        return INSTANCE;
    }
}
