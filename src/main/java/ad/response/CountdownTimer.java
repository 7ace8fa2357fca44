package ad.response;

/** The countdown of a reading timer: how many passes it still has to run. */
public class CountdownTimer {
    public int remaining;

    public CountdownTimer(int passes) {
        this.remaining = passes;
    }
}
