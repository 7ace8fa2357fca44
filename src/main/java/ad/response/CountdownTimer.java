package ad.response;

/**
 * The countdown of a reading timer: how many passes it still has to run (the offline-size reply
 * hands its status code here: 100 free, 101 to pay, 200 to sign in).
 */
public class CountdownTimer {
    public int remaining;

    public CountdownTimer(int passes) {
        this.remaining = passes;
    }
}
