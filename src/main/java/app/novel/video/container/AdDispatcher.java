/*
 * Concrete container whose getContainer returns itself, keeping the view fetched at construction.
 */
package app.novel.video.container;

public class AdDispatcher extends BaseContainer{
    @Override
    public BaseContainer getContainer() {
        return this;
    }
}
