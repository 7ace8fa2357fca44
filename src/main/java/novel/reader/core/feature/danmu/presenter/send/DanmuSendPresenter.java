/*
 * Binds the send-danmaku feature when it is given its parameters: it registers itself with the
 * shared PresenterRegistry and then attaches its view to the host presenter.
 */
package novel.reader.core.feature.danmu.presenter.send;

import android.view.View;

import novel.reader.core.feature.model.DanmuRequest;
import novel.reader.core.common.presenter.DanmuPresenterHost;
import novel.reader.core.registry.PresenterRegistry;

public class DanmuSendPresenter implements DanmuPresenterHost {

    public final View view;
    public final AdExposureHost presenter;

    public DanmuSendPresenter(AdExposureHost presenter, View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void bind(Object params) {
        // The cast requires params to be a DanmuRequest or null; any other type throws
        // ClassCastException before registration happens.
        DanmuRequest rm = (DanmuRequest) params;

        PresenterRegistry.getInstance().register(this);

        presenter.attachView(view);
    }


}
