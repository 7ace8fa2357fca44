/*
 * Handles messages for its owning queue on the looper it is given, which is the main looper in
 * SerialTaskQueue. Message 1 runs the ImageRequest in obj and then dispatches the next task;
 * message 2 passes obj to the owner's current request, and is dropped when none is active.
 */
package app.task.worker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ad.inner.loader.request.ImageRequest;

public class QueueHandler extends Handler {
    public final SerialTaskQueue owner;

    public QueueHandler(SerialTaskQueue queue, Looper looper) {
        super(looper);
        owner = queue;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ImageRequest request = (ImageRequest) msg.obj;
                owner.executeTask(request);
                owner.dispatchNext();
                break;
            case 2:
                Object payload = msg.obj;
                ImageRequest active = owner.current;
                if (active != null) {
                    active.deliver(payload);
                }
                break;
            default:

        }

    }
}
