package novel.pay.preview;

/**
 * The panel a chapter purchase shows, in the order the pay panel reads by ordinal: the discount
 * details, the account details, buying several chapters, the half-price offer.
 */
public enum PayType {
    DISCOUNT,
    ACCOUNT,
    MUTIBUY,
    HALFBUY
}
