package app.kan.sdk.util.format.coin;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Coin amounts as the news-reward dialogs show them: at most two decimals, no trailing zeros
 * (60.0 gives "60", 12.345 gives "12.35").
 */
public class JKTGoldUtils {

    public static String numberFormat(double amount) {
        BigDecimal value = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
    }
}
