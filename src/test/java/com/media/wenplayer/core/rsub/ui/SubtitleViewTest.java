/*
 * Writes a two-cue SRT file to a temporary folder, reads it with SubtitleView.file2Cues and loads
 * the cues with changeSubtitle. It then checks the R.id.subtext TextView after seeks and an
 * update, idling the main looper each time so posted text changes apply before each assertion.
 */
package com.media.wenplayer.core.rsub.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.media.wenplayer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SubtitleViewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A downloaded SRT file, read as the player reads it, shows each cue's lines at its time. */
    @Test
    public void showsTheCueOfThePlayTime() throws Exception {
        File srt = tmp.newFile("lecture.srt");
        Files.write(srt.toPath(), ("1\n00:00:01,000 --> 00:00:03,000\n안녕하세요\n\n"
                + "2\n00:00:05,000 --> 00:00:08,500\nFirst line\nsecond line\n").getBytes(StandardCharsets.UTF_8));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SubtitleView view = new SubtitleView(activity);
        activity.setContentView(view);
        TextView text = view.findViewById(R.id.subtext);

        view.changeSubtitle(view.file2Cues(srt.getPath()).getCues());
        // A time of 6000 ms falls in cue 2 (5000 to 8500). Its lines are shown joined by "\n" with
        // one space on each side.
        view.seek(6000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" First line\nsecond line ", text.getText().toString());

        // Seeking backwards to 1500 ms must find cue 1 (1000 to 3000), so the lookup is not
        // limited to moving forward.
        view.seek(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" 안녕하세요 ", text.getText().toString());

        // A time of 4000 ms lies in the gap between cue 1's end at 3000 and cue 2's start at 5000.
        // The text is then empty, without the padding spaces.
        view.update(4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text.getText().toString());
    }
}
