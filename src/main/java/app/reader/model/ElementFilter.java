/*
 * Predicate over cache entries; findClosestEntry in EntryIndex skips every entry it rejects.
 */
package app.reader.model;

public interface ElementFilter {
    boolean accept(CacheEntry entry);
}
