/*
 * Single-method callback that receives a tab icon state result.
 */
package app.novel.shelf.tab;

public interface ResultCallback {
    void onResult(TabIconState state);
}
