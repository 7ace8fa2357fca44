/*
 * On execute, dismisses the page toast and then opens the reader's main menu, ignoring its
 * parameters. It acts only when the reader is still referenced and allows the main menu.
 */
package app.reader.action;

import com.baidu.searchbox.reader.view.PageToast;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.control.ReadController;

/** 
 * <p>Description: [页面Toast操作]<br/>
 * </p>
 * @Package：app.reader.ui.action
 * @ClassName: ToastAction
 */
public class ToastAction extends ReaderActionBase {
	
	public ToastAction(FBReader reader,
			ReadController dispatcher) {
		super(reader, dispatcher);
	}

	@Override
	public void execute(Object... params) {
		if (readerRef != null && readerRef.get() != null && 
				readerRef.get().canShowMainMenu()) {
			PageToast.dismiss();
			readerRef.get().showMenu();
		}
	}
}
