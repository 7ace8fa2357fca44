/*
 * Empty marker interface; it declares no methods or constants.
 */
package app.sdk.support.tag;

public interface ImageTag {
}
