/*
 * Container whose getContainer clears the held view, then returns itself.
 */
package app.novel.video.container;

public class ResettableContainer extends BaseContainer{

    @Override
    public BaseContainer getContainer() {
        container = null;
        return this;
    }
    public void release() {

    }
}
