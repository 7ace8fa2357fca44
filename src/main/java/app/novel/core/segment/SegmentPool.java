package app.novel.core.segment;

/**
 * The pool of spare segments; its class is the lock that guards the pool's list and byte count
 * (held in BlurUtil.sPool and BlurUtil.sPoolSize, taken through BlurUtil.takeSegment/recycle).
 */
public final class SegmentPool {
    private SegmentPool() {
    }
}
