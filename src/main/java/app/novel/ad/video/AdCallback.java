/*
 * Empty abstract type that serves as the result type of novel ad requests made through
 * AdDataManager.
 */
package app.novel.ad.video;

public abstract class AdCallback {}
