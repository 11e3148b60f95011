package com.media.wenplayer.core.rsub.util;

import com.media.wenplayer.core.rsub.model.SubtitleLine;
import com.media.wenplayer.core.rsub.model.SubtitleText;

import java.util.ArrayList;
import java.util.List;

/**
 * A line made of text pieces in order. toString joins the pieces with nothing between them, which
 * is what BaseSubtitleCue.getText shows for the line.
 */
public class SubtitleTextLine implements SubtitleLine {

    private final List<SubtitleText> texts = new ArrayList<>();

    public void addText(SubtitleText text) {
        texts.add(text);
    }

    public List<SubtitleText> getTexts() {
        // Returns the live list, so adding or removing through it changes this line.
        return texts;
    }

    /**
     * True when the line has no text, or only empty texts.
     */
    public boolean isEmpty() {
        for (SubtitleText text : texts) {
            // One non-empty piece makes the whole line non-empty; a line with no pieces at all
            // counts as empty.
            if (!text.isEmpty()) return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (SubtitleText text : texts) {
            result.append(text.toString());
        }
        return result.toString();
    }
}
