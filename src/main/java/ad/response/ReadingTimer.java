/*
 * Stores a timestamp, a running flag set from start, and a CountdownTimer built from pass.
 */
package ad.response;

public class ReadingTimer {
    public long timestamp;
    public boolean running;
    public CountdownTimer timer;

    public ReadingTimer(long ts, long until, int pass, boolean start) {
        timestamp = ts;
        running = true;
        timer = new CountdownTimer(pass);
        running = start;
    }

    public void tick(long currentTimestamp) {

    }
}
