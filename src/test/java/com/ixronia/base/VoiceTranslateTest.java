/*
 * Checks voice translation from the home screen: it opens VoiceTranslateActivity, starts
 * recording, then feeds three speech results to the shadow recognizer in one session. After each
 * result it checks both text views, whether a dialog appeared and what text-to-speech last spoke.
 */
package com.ixronia.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.ixronia.base.ui.mime.main.MainActivity;
import com.ixronia.base.ui.mime.translate.VoiceTranslateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceTranslateTest {

    @Test
    public void speechTranslatedAndSpokenEmptySendsNothing() throws Exception {
        TestSupport.serverUp();
        TestSupport.grantAll();
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.iv_translate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a = Robolectric.buildActivity(VoiceTranslateActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.tv_record).performClick();
        TextView src = a.findViewById(R.id.tv_source), dst = a.findViewById(R.id.tv_result);
        // The empty result must come first: only then is there no dialog yet and no spoken text to
        // compare with null.
        for (String s : new String[]{"", "你好世界", "早上好"}) {
            Bundle b = new Bundle();
            b.putStringArrayList("results_recognition", com.google.common.collect.Lists.newArrayList(s));
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(b);
            // Follows the server's translation format "[" + to + "] " + text, so "你好世界" becomes
            // "[en] 你好世界".
            String want = s.isEmpty() ? "" : "[en] " + s;
            // The translation comes back on the main looper after background work, so it is
            // polled; for "" the view already matches.
            TestSupport.until(() -> want.contentEquals(dst.getText()));
            assertEquals(s.isEmpty(), ShadowDialog.getLatestDialog() == null);
            // Joined to check both views at once, e.g. "你好世界[en] 你好世界".
            assertEquals(s + want, src.getText() + "" + dst.getText());
            assertEquals(s.isEmpty() ? null : want, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        }
    }
}
