/*
 * Runnable that asks the task's engine to load and display the task's uri, with options built from
 * its builder at run time.
 */
package app.imageloader;

public class DisplayTaskRunner implements Runnable {

        public final LoadAndDisplayTask task;

        public DisplayTaskRunner(LoadAndDisplayTask task) {
            this.task = task;
        }

        @Override
        public void run() {
        task.engine.loadAndDisplay(task.uri, task.options.build());
    }
}
