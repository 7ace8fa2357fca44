/*
 * Action that, when run, closes the reader's popups if its menu is showing and otherwise does
 * nothing; its arguments are ignored.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.control.ReadController;

public class FontSizeAction extends ReaderActionBase {
   public FontSizeAction(FBReader reader, ReadController controller) {
      super(reader, controller);
   }

   @Override
   public void execute(Object... args) {
      // If readerRef or the reader it returns is null, the action does nothing.
      if(this.readerRef != null && this.readerRef.get() != null) {
         if(this.readerRef.get().isMenuShown()) {
            this.readerRef.get().dismissPopups();
         }

      }
   }
}
