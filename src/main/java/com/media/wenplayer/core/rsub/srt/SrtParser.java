package com.media.wenplayer.core.rsub.srt;

import com.media.wenplayer.core.rsub.model.SubtitleParser;
import com.media.wenplayer.core.rsub.model.SubtitleParsingException;
import com.media.wenplayer.core.rsub.util.SubtitlePlainText;
import com.media.wenplayer.core.rsub.util.SubtitleTextLine;
import com.media.wenplayer.core.rsub.util.SubtitleTimeCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads SubRip (.srt) files. Each block is an index line, a "HH:MM:SS,mmm --> HH:MM:SS,mmm" line
 * and any number of text lines, and blocks are separated by blank lines. A leading byte order
 * mark, CR/LF/CRLF line ends and extra blank lines are accepted. The stream is read to its end but
 * not closed; closing it is left to the caller.
 */
public class SrtParser implements SubtitleParser {

    /**
     * Checked after trim. Digits only, leading zeros allowed, no sign.
     */
    private static final Pattern INDEX = Pattern.compile("\\d+");

    // Text after the end time (such as "X1:40 X2:600 Y1:20 Y2:50") is allowed and ignored.
    private static final Pattern TIMES = Pattern.compile(
            "(\\d{1,3}):(\\d{2}):(\\d{2})[,.](\\d{3})\\s*-->\\s*"
                    + "(\\d{1,3}):(\\d{2}):(\\d{2})[,.](\\d{3})(?:\\s.*)?");

    /**
     * A charset name the platform does not know makes parse throw UnsupportedEncodingException, an
     * IOException.
     */
    private final String charset;

    public SrtParser(String charset) {
        this.charset = charset;
    }

    public SrtObject parse(InputStream input) throws IOException, SubtitleParsingException {
        return parse(input, false);
    }

    /**
     * With ignoreErrors set, a malformed block is skipped and parsing goes on with the next one;
     * otherwise the first malformed block throws.
     */
    public SrtObject parse(InputStream input, boolean ignoreErrors) throws IOException, SubtitleParsingException {
        // The reader wraps the caller's stream and is not closed, so the stream stays open.
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, charset));
        List<String> lines = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            lines.add(line);
        }
        // Stripped after decoding, so this works for any charset that decodes the mark to U+FEFF.
        if (!lines.isEmpty() && lines.get(0).startsWith("\uFEFF")) {
            lines.set(0, lines.get(0).substring(1));
        }

        SrtObject srtObject = new SrtObject();
        int count = lines.size();
        int start = 0;
        while (true) {
            while (start < count && isBlank(lines.get(start))) {
                start++;
            }
            if (start >= count) break;

            int end = start;
            // A block ends at the first blank line. A blank line inside cue text splits the cue,
            // and its remainder is parsed as a block of its own.
            while (end < count && !isBlank(lines.get(end))) {
                end++;
            }

            try {
                srtObject.addCue(parseCue(lines, start, end));
            } catch (SubtitleParsingException e) {
                // Only parsing errors are skipped; IOException always propagates.
                if (!ignoreErrors) throw e;
            }
            start = end;
        }
        return srtObject;
    }

    /**
     * Parses the block lines[start] .. lines[end - 1], none of which is blank.
     */
    private SrtCue parseCue(List<String> lines, int start, int end) throws SubtitleParsingException {
        String index = lines.get(start).trim();
        if (!INDEX.matcher(index).matches()) {
            throw new SubtitleParsingException("Line " + (start + 1) + ": expected a cue index, found \"" + index + "\"");
        }
        // An index line with nothing after it is malformed.
        if (start + 1 >= end) {
            throw new SubtitleParsingException("Line " + (start + 2) + ": cue " + index + " has no timecode line");
        }

        String timeLine = lines.get(start + 1).trim();
        Matcher times = TIMES.matcher(timeLine);
        if (!times.matches()) {
            throw new SubtitleParsingException("Line " + (start + 2) + ": invalid timecode line \"" + timeLine + "\"");
        }

        SrtCue cue = new SrtCue();
        // Kept as written, so "007" stays "007".
        cue.setId(index);
        cue.setStartTime(toTimeCode(times, 1, start + 2));
        cue.setEndTime(toTimeCode(times, 5, start + 2));

        // Text lines are kept untrimmed and unparsed; tags stay as plain text.
        for (int i = start + 2; i < end; i++) {
            SubtitleTextLine textLine = new SubtitleTextLine();
            textLine.addText(new SubtitlePlainText(lines.get(i)));
            cue.addLine(textLine);
        }
        return cue;
    }

    /**
     * Builds a time code from four matcher groups (hours, minutes, seconds, milliseconds) starting
     * at firstGroup.
     */
    private static SubtitleTimeCode toTimeCode(Matcher times, int firstGroup, int lineNumber) throws SubtitleParsingException {
        int hour = Integer.parseInt(times.group(firstGroup));
        int minute = Integer.parseInt(times.group(firstGroup + 1));
        int second = Integer.parseInt(times.group(firstGroup + 2));
        int millisecond = Integer.parseInt(times.group(firstGroup + 3));
        // Hours may take up to three digits. Example: "00:61:00,000" is rejected.
        if (minute > 59 || second > 59) {
            throw new SubtitleParsingException("Line " + lineNumber + ": minutes and seconds must be below 60");
        }
        return new SubtitleTimeCode(hour, minute, second, millisecond);
    }

    private static boolean isBlank(String line) {
        // trim drops only characters up to U+0020, so a line of non-breaking spaces is not blank.
        return line.trim().isEmpty();
    }
}
