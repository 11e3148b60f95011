package com.media.wenplayer.core.rsub.model;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Only IOException is declared, so write cannot report content problems as
 * SubtitleParsingException.
 */
public interface SubtitleWriter {
    /**
     * Writes the SubtitleObject to the OutputStream
     * @param object which should be written to the stream
     * @param output is the stream which should receive the data
     * @throws IOException
     */
    public void write(SubtitleObject object, OutputStream output) throws IOException;
}
