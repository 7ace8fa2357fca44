package reader.hooks;

/**
 * Stand-in for the host's reader statistics listener (com.baidu.searchbox.story.NovelStatisticListenerImpl,
 * which is not built): the reader's menus and pages report their click and show events to the
 * registered ActionHandler; this one takes them and sends nothing.
 */
public class ReaderStatHandler implements ActionHandler {
    @Override
    public void handle(ReaderEvent e, String... result) {
    }
}
