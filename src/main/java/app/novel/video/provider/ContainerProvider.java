package app.novel.video.provider;

import android.view.ViewGroup;

/**
 * Hands the novel's video containers the view group they hold; the one set last, or null while none
 * is set.
 */
public class ContainerProvider {
    public static ViewGroup containerView;

    public static ViewGroup getContainerView() {
        return containerView;
    }
}
