/*
 * Callback2 implementation whose trigger method does nothing at all.
 */
package app.book.db;

public class NoopTask2 implements Callback2 {
   public NoopTask2(SearchBoxDownloadDao dao) {
   }

   @Override
   public void trigger() {
   }
}
