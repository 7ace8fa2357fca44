/*
 * Creates and wires presenters for a view's @AutoPresenter fields and later tears them down.
 * injectPresenters builds each annotated field's type with its no-arg constructor, assigns it to
 * the field, attaches the view and keeps it in presenters. destroy disposes all of them.
 */
package com.hz.wzsdk.common.base;

import android.os.Build;

import com.hz.lib.xutil.common.logger.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PresenterHost {

    private BaseView view;
    List<BasePresenter> presenters;

    public PresenterHost(BaseView view) {
        this.view = view;
        presenters = new ArrayList<>();
    }

    public void injectPresenters() {
        // Only fields declared on the concrete view class are scanned; inherited fields are
        // skipped.
        for(Field field: view.getClass().getDeclaredFields()){
            AutoPresenter[] presenterAnnotations = new AutoPresenter[0];
            // getAnnotationsByType exists from API 24; older versions fall back to a
            // single-annotation check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                presenterAnnotations = field.getAnnotationsByType(AutoPresenter.class);
            } else if (field.isAnnotationPresent(AutoPresenter.class)) {
                presenterAnnotations = new AutoPresenter[]{field.getAnnotation(AutoPresenter.class)};
            }
            if(null != presenterAnnotations && presenterAnnotations.length > 0) {
                try {
                    BasePresenter presenter = (BasePresenter) field.getType().newInstance();

                    field.setAccessible(true);
                    field.set(view, presenter);

                    presenter.setView(view);

                    presenters.add(presenter);

                } catch (Exception e) {
                    // A field whose type is not a BasePresenter or cannot be built is logged and
                    // skipped, and the remaining fields are still injected.
                    Logger.w(e.getMessage());
                }
            }
        }
    }

    public void destroy() {
        if (null != presenters) {
            for (BasePresenter presenter : presenters) {
                presenter.dispose();
            }
        } else {
            return;
        }

        presenters.clear();
    }

}
