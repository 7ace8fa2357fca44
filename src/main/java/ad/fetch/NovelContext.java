package ad.fetch;

/**
 * The reading context the reader ads are requested in: NovelAdRepository holds the current one and
 * hands it to each AdRequestInfo.
 */
public class NovelContext {
}
