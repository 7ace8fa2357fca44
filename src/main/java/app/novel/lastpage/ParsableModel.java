/*
 * Base for the JSON models here; parsed records whether the last parse succeeded.
 */
package app.novel.lastpage;

public abstract class ParsableModel {

    public ParsableModel() {
    }

    public boolean parsed = false;
}
