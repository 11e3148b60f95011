package com.media.wenplayer.core.rsub.srt;

import com.media.wenplayer.core.rsub.base.BaseSubtitleObject;

/**
 * The cues of one SRT file, in file order.
 */
public class SrtObject extends BaseSubtitleObject {
}
