/*
 * Listener that receives a single ElearnSet value through onElearnSet.
 */
package com.media.wenplayer.util.listener;

import com.media.wenplayer.container.api.ElearnSet;

public interface OnElearnSetListener {
    void onElearnSet(ElearnSet aElearnSet);
}
