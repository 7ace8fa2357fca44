/*
 * Pairs a scheme string with a long timestamp; either may be left unset.
 */
package app.cache.common;

public class TimedEntry {
    public String scheme;
    public long timestamp;

    public TimedEntry(String s, long t){
        scheme = s;
        timestamp = t;
    }

    public TimedEntry(){}
}
