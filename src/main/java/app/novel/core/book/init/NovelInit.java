/*
 * Offers a static init entry point whose body is empty.
 */
package app.novel.core.book.init;

import app.novel.core.NovelBase;

public abstract class NovelInit implements NovelBase {

    public static void init() {

    }
}
