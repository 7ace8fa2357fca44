package novel.pay.preview;

/**
 * The panel a chapter purchase shows: buying several chapters, the half-price offer, or the
 * discount details.
 */
public enum PayType {
    MUTIBUY,
    HALFBUY,
    DISCOUNT
}
