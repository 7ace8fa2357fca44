package state.core.runtime.reader.params;

import android.content.Context;

import org.geometerplus.zlibrary.core.library.ZLibrary;

/**
 * A node of the reader's named parameters: a path of names ("dialog", "toast", "lastPage") whose
 * text is the app's string resource of the joined name ("dialog_toast_lastPage"); null when the
 * app has no such string.
 */
public class ProgramParams {
    public final String path;

    public ProgramParams(String path) {
        this.path = path;
    }

    public static ProgramParams getIntProgramParams(String name) {
        return new ProgramParams(name);
    }

    public ProgramParams child(String name) {
        return new ProgramParams(path + "_" + name);
    }

    public String text() {
        ZLibrary library = ZLibrary.Instance();
        Context context = library != null ? library.getContext() : null;
        if (context == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(path, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : null;
    }
}
