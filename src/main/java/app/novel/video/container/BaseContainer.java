/*
 * Base for containers that fetch their view group from ContainerProvider on construction;
 * subclasses choose what getContainer returns.
 */
package app.novel.video.container;

import android.view.ViewGroup;

import app.novel.video.provider.ContainerProvider;

public abstract class BaseContainer {

    public ViewGroup container;

    public BaseContainer (){
        container = ContainerProvider.getContainerView();
    }

    public abstract BaseContainer getContainer();

}
