/*
 * A Thread implementing WeanDownload whose start, pause and cancel methods all have empty bodies.
 */
package com.media.wenplayer.addon.obj;

public class Download extends Thread implements WeanDownload{

    @Override
    public void downCancel() {

    }

    @Override
    public void downPause() {

    }

    @Override
    public void downStart() {

    }
}
