/*
 * A setup callback bound to one player whose onError and onReady bodies are empty, so setup
 * results are ignored.
 */
package com.media.wenplayer.core;

import com.media.wenplayer.core.listener.OnSetupListener;

public class WNPlayerSetupListener implements OnSetupListener {

    private final WNPlayer player;

    public WNPlayerSetupListener(WNPlayer player) {
        this.player = player;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }

    @Override
    public void onReady() {
    }
}
