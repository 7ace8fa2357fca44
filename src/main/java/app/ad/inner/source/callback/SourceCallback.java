package app.ad.inner.source.callback;

/** The ad source's callback type; its implementers in the tree add no members of their own. */
public interface SourceCallback {
}
