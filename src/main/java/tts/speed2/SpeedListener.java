/*
 * Callback for a chosen speed position and for changes that carry both a position and a progress
 * value.
 */
package tts.speed2;

public interface SpeedListener {

    void onSpeedSelected(int position);

    void onSpeedChanged(int position, int progress);
}
