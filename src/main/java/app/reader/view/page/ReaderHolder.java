/*
 * Holds no state; its constructor ignores the ShiftPageAdapter it receives.
 */
package app.reader.view.page;

public class ReaderHolder {

    public ReaderHolder(ShiftPageAdapter reader){

    }

}
