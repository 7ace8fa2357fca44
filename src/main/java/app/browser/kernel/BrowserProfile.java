/*
 * Plain holder of four public string fields, label, kind, url and title, all null until assigned.
 */
package app.browser.kernel;

import java.util.ArrayList;

import app.ad.inner.BusMarker;

public class BrowserProfile implements BusMarker {
    public String label;

    public String kind;
    public String url;
    public String title;

    public BrowserProfile(){

        new ArrayList<>();
        new ArrayList<>();
    }
}
