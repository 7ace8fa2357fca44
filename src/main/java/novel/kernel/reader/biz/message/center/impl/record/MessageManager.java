package novel.kernel.reader.biz.message.center.impl.record;

/**
 * The message center's status check: the reader sends the record status as JSON; the last one is
 * kept for the message center page.
 */
public class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();
    public volatile String lastMessage;

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public void dispatchMessage(String message) {
        lastMessage = message;
    }
}
