package novel.reader.base.ui.widget.anim;

/**
 * What an animation tells its owner: that it started and that it ended (AnimatorCallback forwards
 * the animator's start and end to it).
 */
public interface AnimationEvents {
    void onStart();

    void onEnd();
}
