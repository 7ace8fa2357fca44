/*
 * Declares an empty interface with no methods or constants.
 */
package com.alnenix.hx;

public interface ChapterTailAdData {
}
