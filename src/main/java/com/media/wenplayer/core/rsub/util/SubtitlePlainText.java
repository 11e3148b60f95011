package com.media.wenplayer.core.rsub.util;

import com.media.wenplayer.core.rsub.model.SubtitleText;

/**
 * A piece of unstyled text. toString returns the text itself.
 */
public class SubtitlePlainText implements SubtitleText {

    private final String text;

    public SubtitlePlainText(String text) {
        this.text = text;
    }

    public boolean isEmpty() {
        return text == null || text.isEmpty();
    }

    @Override
    public String toString() {
        // A null text prints as empty, matching isEmpty, so a joined line never shows "null".
        return text == null ? "" : text;
    }
}
