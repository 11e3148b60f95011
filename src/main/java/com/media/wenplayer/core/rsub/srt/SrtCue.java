package com.media.wenplayer.core.rsub.srt;

import com.media.wenplayer.core.rsub.base.BaseSubtitleCue;

/**
 * One SRT block: the id is the block's index as written, and each text line is one SubtitleLine.
 */
public class SrtCue extends BaseSubtitleCue {
}
