package app.reader.menu;

/**
 * The discount offers a loading overlay is shown for; the overlay takes them along and reads
 * nothing of them.
 */
public class DiscountModels {
}
