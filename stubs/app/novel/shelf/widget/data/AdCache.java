package app.novel.shelf.widget.data;

/**
 * Stand-in for the ad data a shelf ad cell loads (the ad service is not part of this program):
 * no ad is ever loaded, so none of these is made.
 */
public class AdCache {
}
