/*
 * Checks that SrtParser turns a UTF-8 SRT stream into cues with their ids, millisecond start and
 * end times and text lines. It also checks that a malformed timecode line makes parse throw
 * SubtitleParsingException.
 */
package com.media.wenplayer.core.rsub.srt;

import static org.junit.Assert.assertEquals;

import com.media.wenplayer.core.rsub.model.SubtitleCue;
import com.media.wenplayer.core.rsub.model.SubtitleParsingException;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class SrtParserTest {

    /**
     * Encodes as UTF-8 to match the "utf-8" charset given to SrtParser, so the Korean cue text
     * reads back unchanged.
     */
    private static InputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void parsesCuesWithTimesAndText() throws Exception {
        // Byte order mark, CRLF line ends and trailing blank lines, as Windows editors save them.
        String srt = "\uFEFF1\r\n"
                + "00:00:01,500 --> 00:00:04,000\r\n"
                + "강의를 시작하겠습니다.\r\n"
                + "\r\n"
                + "2\r\n"
                + "00:01:02,050 --> 00:01:05,999\r\n"
                + "First line\r\n"
                + "second line\r\n"
                + "\r\n"
                + "3\r\n"
                + "01:00:00,000 --> 01:00:02,001\r\n"
                + "End\r\n"
                + "\r\n"
                + "\r\n";

        List<SubtitleCue> cues = new SrtParser("utf-8").parse(stream(srt)).getCues();

        // The two trailing blank lines must not add an empty fourth cue.
        assertEquals(3, cues.size());
        assertEquals("1", cues.get(0).getId());
        // The time 00:00:01,500 is 1 × 1000 + 500 = 1500 ms.
        assertEquals(1500, cues.get(0).getStartTime().toMillisecond());
        assertEquals(4000, cues.get(0).getEndTime().toMillisecond());
        assertEquals("강의를 시작하겠습니다.", cues.get(0).getText());

        // The time 00:01:02,050 is 60000 + 2000 + 50 = 62050 ms, and 00:01:05,999 is 65999 ms.
        assertEquals(62050, cues.get(1).getStartTime().toMillisecond());
        assertEquals(65999, cues.get(1).getEndTime().toMillisecond());
        assertEquals(2, cues.get(1).getLines().size());
        // The two lines join with "\n", so the CRLF line ends are gone from the text.
        assertEquals("First line\nsecond line", cues.get(1).getText());

        // One hour is 3600000 ms, and 01:00:02,001 adds 2001 to that.
        assertEquals(3600000, cues.get(2).getStartTime().toMillisecond());
        assertEquals(3602001, cues.get(2).getEndTime().toMillisecond());
        assertEquals("End", cues.get(2).getText());
    }

    @Test(expected = SubtitleParsingException.class)
    public void badTimecodeLineThrows() throws Exception {
        // The second cue uses "->" and has no milliseconds, so parse throws even though the first
        // cue is valid.
        String srt = "1\n"
                + "00:00:01,000 --> 00:00:02,000\n"
                + "Fine\n"
                + "\n"
                + "2\n"
                + "00:00:03 -> 00:00:04\n"
                + "Broken\n";

        new SrtParser("utf-8").parse(stream(srt));
    }
}
