package app.reader.view.page;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.reader.view.core.model.PageDirection;

/** The page loader's render task, as the loader thread runs it. */
@RunWith(RobolectricTestRunner.class)
public class PageRenderTaskTest {

    /** A task that ends without drawing is marked running, so the loader takes the next request. */
    @Test
    public void anEndedTaskLetsTheLoaderMoveOn() {
        PageCache cache = new PageCache(null);
        PageLoaderThread loader = new PageLoaderThread(cache);
        loader.currentRequest = new PageRenderTask(cache, null, 0, PageDirection.values()[0], cache);
        loader.currentRequest.start();
        assertTrue(loader.isRequestDone());
    }
}
