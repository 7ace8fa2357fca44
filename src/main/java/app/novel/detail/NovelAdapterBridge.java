/*
 * A SourceCallback with no members of its own, so it relies only on the interface's defaults.
 */
package app.novel.detail;

import app.ad.inner.source.callback.SourceCallback;

public class NovelAdapterBridge implements SourceCallback {
}
