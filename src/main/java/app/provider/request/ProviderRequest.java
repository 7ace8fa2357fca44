/*
 * Holds the inputs of one content provider call: target Uri, projection, selection, sort order,
 * values and extras, plus a callback, cancellation signal, timeout and tag.
 */
package app.provider.request;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

public abstract class ProviderRequest {
	/**
	 * Result callback.
	 */
	public Callback2 callback;
	/**
	 * Cancellation signal.
	 */
	public CancellationSignal cancellationSignal;
	/**
	 * Operation timeout.
	 */
	public long timeout;
	public String tag;

	public String[] projection;
	public String selection;
	public String sortOrder;
	/**
	 * Extra args.
	 */
	public android.os.Bundle extras;

	public ContentValues values;
	public Uri uri;
}
