package app.ipc;

import android.database.MatrixCursor;
import android.os.Bundle;

/** An empty cursor that hands the service binders over in its extras. */
public class MarkerCursor extends MatrixCursor {
    private final Bundle extras;

    public MarkerCursor(Bundle extras) {
        super(new String[]{"service"});
        this.extras = extras;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }
}
