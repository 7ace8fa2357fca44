/*
 * Callback receiving a reader event together with optional string results.
 */
package reader.hooks;

public interface ActionHandler {


    void handle(ReaderEvent e, String... result);
}
