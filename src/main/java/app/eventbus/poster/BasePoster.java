/*
 * Abstract type with no members; PosterHub's constructor takes one and ignores it.
 */
package app.eventbus.poster;

public abstract class BasePoster {
}
