/*
 * Runs picture translation end to end. A picture is picked from the album on the home tab and
 * confirmed in ToTextActivity. TextShowActivity's recognised and translated text, copying,
 * language swapping and retranslation are then checked. Other tests cover an empty source, a
 * picture with no text, the thread that receives translated blocks, speech shutdown and a file
 * that can't be decoded. Each translated line is expected to appear as its target code in brackets
 * followed by the line.
 */
package com.ixronia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.widget.TextView;

import com.ixronia.base.entitys.ContentDTO;
import com.ixronia.base.entitys.TransResultDTO;
import com.ixronia.base.entitys.WordsEntity;
import com.ixronia.base.ui.mime.main.MainActivity;
import com.ixronia.base.ui.mime.toText.PictureContract;
import com.ixronia.base.ui.mime.toText.PicturePresenter;
import com.ixronia.base.ui.mime.toText.TextShowActivity;
import com.ixronia.base.ui.mime.toText.ToTextActivity;
import com.skydoves.powerspinner.PowerSpinnerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

/** Picture translation from the home tab, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTranslateTest {

    // The next screen started, past the album picker.
    static Intent next(Activity a) throws Exception {
        // A one-element array lets the polling lambda store the intent it finds.
        Intent[] i = new Intent[1];
        // Intents without a component are passed over until an explicit one appears.
        TestSupport.until(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null && i[0].getComponent() != null);
        // Clearing the queue keeps later calls from seeing these intents again.
        shadowOf(a).clearNextStartedActivities();
        return i[0];
    }

    static ToTextActivity translate(String picture) throws Exception {
        TestSupport.serverUp();
        TestSupport.grantAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_pht_translate).performClick();
        TestSupport.pickFromAlbum(main, picture);
        ToTextActivity t = Robolectric.buildActivity(ToTextActivity.class, next(main)).setup().get();
        TestSupport.until(() -> true);
        // Commit opens a confirmation dialog, and its positive button sends the picture on.
        t.findViewById(R.id.tv_commit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return t;
    }

    static String clip(Activity a) {
        return a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    static void tap(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    @Test
    public void bigPictureIsCompressedCroppedTranslatedAndShown() throws Exception {
        String pic = TestSupport.picture("words", "HELLO WORLD", "GOOD MORNING");
        try (FileOutputStream out = new FileOutputStream(pic, true)) {
            // 10 << 20 appends 10,485,760 zero bytes after the image data, making the file big
            // enough to take the compression path.
            out.write(new byte[10 << 20]);
        }
        ToTextActivity t = translate(pic);
        // The picture handed on must be a processed copy in a dearxy folder.
        assertTrue(t.getIntent().getStringExtra("path").contains("/dearxy/"));
        TextShowActivity s = Robolectric.buildActivity(TextShowActivity.class, next(t)).setup().get();
        TextView from = s.findViewById(R.id.tv_from), to = s.findViewById(R.id.tv_to);
        assertTrue(from.getText().toString().contains("HELLO WORLD\nGOOD MORNING"));
        // Each line is translated on its own and tagged with the target code, here en.
        assertTrue(to.getText().toString().contains("[en] HELLO WORLD\n[en] GOOD MORNING"));
        tap(s, R.id.iv_copy_one);
        assertEquals(from.getText().toString(), clip(s));
        tap(s, R.id.ll_01);
        // ll_01 must copy the source and the translation joined by a newline.
        assertEquals(from.getText() + "\n" + to.getText(), clip(s));
        tap(s, R.id.iv_switch);
        // After the swap the source is English, shown by its language name in spinner_one's hint.
        assertEquals("英语", ((TextView) s.findViewById(R.id.spinner_one)).getHint().toString());
        tap(s, R.id.ll_03, R.id.tv_commit);
        // After the swap the target code is zh, and the wait needs the whole text to equal this
        // line.
        TestSupport.until(() -> to.getText().toString().equals("[zh] HELLO WORLD"));
        ((PowerSpinnerView) s.findViewById(R.id.spinner_two)).selectItemByIndex(2);
        tap(s, R.id.tv_commit);
        // The spinner selection above picks index 2, which must map to jp for this wait to end.
        TestSupport.until(() -> to.getText().toString().equals("[jp] HELLO WORLD"));
        tap(s, R.id.iv_back);
        assertTrue(s.isFinishing());
    }

    @Test
    public void emptySourceSendsNothing() throws Exception {
        // The empty from extra is the source text; to starts as old, so any change to it would
        // show.
        Intent i = new Intent(TestSupport.app(), TextShowActivity.class).putExtra("from", "").putExtra("to", "old");
        TextShowActivity s = Robolectric.buildActivity(TextShowActivity.class, i).setup().get();
        tap(s, R.id.ll_03, R.id.tv_commit);
        // No loading dialog may appear for an empty source.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("old", ((TextView) s.findViewById(R.id.tv_to)).getText().toString());
    }

    @Test
    public void blankPictureShowsFailureAndOpensNothing() throws Exception {
        ToTextActivity t = translate(TestSupport.picture("blank"));
        // A picture with no text must end in the recognition-failure toast.
        TestSupport.until(() -> "我什么也没识别到....".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(t).getNextStartedActivity());
    }

    @Test
    public void translatedBlocksReachTheViewOnTheMainThread() throws Exception {
        TestSupport.serverUp();
        Thread[] seen = new Thread[1];
        // Only getTransBitmapSuccess records anything, and what it records is the thread it runs
        // on.
        PictureContract.View view = new PictureContract.View() {
            public void showLoadingDialog() {}
            public void hideLoading() {}
            public void getWordSuccess(List<WordsEntity> w) {}
            public void getTransSuccess(TransResultDTO r) {}
            public void getTransBitmapSuccess(List<ContentDTO> c, String p) {
                seen[0] = Thread.currentThread();
            }
        };
        // The activity is built but not set up; it serves only as a context for the presenter.
        new PicturePresenter(view).getTransBitmap(Robolectric.buildActivity(Activity.class).get(), TestSupport.picture("hi", "HELLO"), "zh", "en");
        TestSupport.until(() -> seen[0] != null);
        // The result must arrive on the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), seen[0]);
    }

    @Test
    public void closingTheTextScreenShutsItsSpeechEngineDown() {
        // A resolvable TTS service is registered so that TextShowActivity's TextToSpeech can find
        // an engine.
        ResolveInfo engine = new ResolveInfo();
        engine.serviceInfo = new ServiceInfo();
        engine.serviceInfo.packageName = engine.serviceInfo.name = "tts.engine";
        engine.serviceInfo.nonLocalizedLabel = "engine";
        shadowOf(TestSupport.app().getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.TTS_SERVICE"), engine);
        // Destroying the activity must shut down the last TextToSpeech instance it created.
        Robolectric.buildActivity(TextShowActivity.class).setup().destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void undecodablePictureConvertsNothing() {
        TestSupport.grantAll();
        // The crop task runs on this thread, so an exception in it fails the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The path points to a file that does not exist, so the picture can't be decoded.
        Intent i = new Intent(TestSupport.app(), ToTextActivity.class).putExtra("path", "/missing.png");
        ToTextActivity t = Robolectric.buildActivity(ToTextActivity.class, i).setup().get();
        t.findViewById(R.id.tv_commit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs any work that the crop posted back before checking that no screen was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(t).getNextStartedActivity());
    }
}
