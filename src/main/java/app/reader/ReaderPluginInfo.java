/*
 * Plain holder for a title, subtitle, error info and page counter.
 */
package app.reader;

public class ReaderPluginInfo {
    public String title;
    public String subtitle;
    public ErrorInfo meta;
    public PageCounter pageCounter;

}
