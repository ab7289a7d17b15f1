/*
 * Drives the scanning flow through the app's screens under Robolectric. Every test goes through
 * scan, which clicks from MainActivity to CameraActivity, answers the album request with a picture
 * from TestSupport.picture, then polls until the app starts a detail screen or shows a toast. Each
 * step reads a shadow queue (started activities, latest popup) that the click just before it
 * filled, so the steps only work in this order. The tests then check the text on the detail
 * screens, copying and image zoom, and the failure toast for a blank picture.
 */
package com.ixronia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixronia.base.ui.mime.camera.CameraActivity;
import com.ixronia.base.ui.mime.details.BankDetailsActivity;
import com.ixronia.base.ui.mime.details.DetailsActivity;
import com.ixronia.base.ui.mime.main.MainActivity;
import com.viterbi.common.widget.dialog.ImageExhibitionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Scanning and certificate recognition: home -> CameraActivity -> album -> OCR stand-in -> detail screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /** General scan (row null) or the certificate popup's row, capture, album; the detail screen, or null after a toast. */
    private static Activity scan(Class<? extends Activity> screen, String row, String... lines) throws Exception {
        TestSupport.serverUp();
        TestSupport.grantAll();
        // Cleared so that a toast left by an earlier scan, as in the loop of
        // pictureWithNothingToReadOpensNothing, cannot end the wait below at once.
        ShadowToast.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(row == null ? R.id.iv_fra_educated : R.id.iv_fra_certificate).performClick();
        if (row != null) {
            ViewGroup rows = (ViewGroup) Shadows.shadowOf(TestSupport.app()).getLatestPopupWindow().getContentView();
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Rows match by exact text, such as "身份证"; the clicked row makes MainActivity
                // start the camera intent that is read next.
                if (((TextView) rows.getChildAt(i)).getText().equals(row)) rows.getChildAt(i).performClick();
            }
        }
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        camera.findViewById(R.id.tv_capture).performClick();
        camera.findViewById(R.id.tv_album).performClick();
        TestSupport.pickFromAlbum(camera, TestSupport.picture("scan", lines));
        // Dropped so that the wait below only sees activities started after the picture comes
        // back.
        Shadows.shadowOf(camera).getNextStartedActivity(); // the album's
        // A one-element array, because the lambda can only capture effectively final locals; it
        // carries the found intent out of the lambda.
        Intent[] next = {null};
        TestSupport.until(() -> (next[0] = Shadows.shadowOf(camera).getNextStartedActivity()) != null || ShadowToast.getTextOfLatestToast() != null);
        // A toast ended the wait. screen is only used past this point, so callers that expect a
        // failure may pass null.
        if (next[0] == null) return null;
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    private static String shown(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_content)).getText().toString().trim();
    }

    @Test
    public void generalScanShowsWordsCopiesAndZooms() throws Exception {
        Activity details = scan(DetailsActivity.class, null, "HELLO SCANNER", "SECOND LINE");
        // The two drawn lines come back as two OCR lines, which the screen joins with a blank line
        // between them.
        assertEquals("HELLO SCANNER\n\nSECOND LINE", shown(details));
        details.findViewById(R.id.tv_copy).performClick();
        assertEquals(shown(details), details.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        details.findViewById(R.id.iv_title).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageExhibitionDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void idCardAndBankCardReachTheirScreens() throws Exception {
        // The single line has no field label, so the server's ID-card mapping puts it into the
        // first empty field, 姓名, and the screen shows "姓名 : ZHANG SAN".
        assertTrue(shown(scan(DetailsActivity.class, "身份证", "ZHANG SAN")).startsWith("姓名 : ZHANG SAN"));
        // The 16 digits match the server's card-number pattern, which allows one space after each
        // digit, so the number is shown with its spaces.
        assertTrue(shown(scan(BankDetailsActivity.class, "银行卡", "CHINA BANK", "6222 0212 3456 7890"))
                .startsWith("银行卡卡号 :6222 0212 3456 7890"));
    }

    @Test
    public void pictureWithNothingToReadOpensNothing() throws Exception {
        for (String row : new String[]{null, "身份证"}) {
            // A blank picture gives no OCR lines: the general scan gets words_result_num 0 and the
            // ID card an empty words_result, and both must end in the toast.
            assertNull(scan(null, row));
            assertEquals("识别失败,请检查图片是否正确", ShadowToast.getTextOfLatestToast());
        }
    }
}
