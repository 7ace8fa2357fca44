/*
 * Implements AdDispatcher with an empty body, adding no behaviour of its own.
 */
package app.sync;

import app.ad.inner.content.book.AdDispatcher;

public class EmptyCallback implements AdDispatcher {
}
