/*
 * Checked exception whose constructor ignores the task it receives.
 */
package app.imageloader;

public class LoadException extends Exception {

    public LoadException(LoadAndDisplayTask task) {
    }
}
