/*
 * Walks the ID-photo flow from the home tab for the sizes at rows 0 and 3: the size list, the size
 * explanation, the album or camera, then the editor's save, whose file must match the size's pixel
 * dimensions. The first album use reaches the editor, but the second reaches the VIP screen. That
 * size is therefore finished through the camera screen's own album button.
 */
package com.ixronia.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixronia.base.common.CardDataProvider;
import com.ixronia.base.entitys.Card;
import com.ixronia.base.ui.mime.camera.*;
import com.ixronia.base.ui.mime.idPhoto.*;
import com.ixronia.base.ui.mime.main.MainActivity;
import com.ixronia.base.ui.mime.make.MakeActivity;
import com.viterbi.modulepay.activity.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdPhotoTest {

    static Activity next(Activity a, Class<? extends Activity> c) {
        // Idling the main looper first lets posted startActivity calls land before the intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent i = shadowOf(a).getNextStartedActivity();
        // Fails at once if the flow opened a different screen than expected.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static Activity album(Activity a, int id, Class<? extends Activity> c) throws Exception {
        click(a, id);
        TestSupport.pickFromAlbum(a, TestSupport.picture("face"));
        return next(a, c);
    }

    @Test
    public void twoSizesSavedSecondAlbumUseMeetsGate() throws Exception {
        TestSupport.grantAll();
        Activity sizes = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(sizes, R.id.iv_certificate);
        sizes = next(sizes, SizeActivity.class);
        for (int row : new int[]{0, 3}) {
            Card c = CardDataProvider.getListHomeSpec().get(row);
            ((RecyclerView) sizes.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(row).itemView.performClick();
            Activity e = next(sizes, SizeExplainActivity.class);
            // The explanation must show millimetres and pixels taken from the same Card the tapped
            // row came from.
            assertEquals(c.getW() + "×" + c.getH() + "mm" + c.getwPx() + "×" + c.gethPx() + "px",
                    ((TextView) e.findViewById(R.id.tv_size_desc_mm)).getText() + "" + ((TextView) e.findViewById(R.id.tv_size_desc_px)).getText());
            Activity make = album(e, R.id.ll_size_album, row == 0 ? MakeActivity.class : VipActivity.class);
            if (row > 0) {
                click(e, R.id.ll_size_camera);
                Activity cam = next(e, HeadPortraitCameraActivity.class);
                // Flipping must switch the camera proxy to the front camera.
                click(cam, R.id.iv_camera_fanzhuan);
                assertTrue(((Camera2SurfaceView) cam.findViewById(R.id.surface_view)).getCameraProxy().isFrontCamera());
                click(cam, R.id.iv_camera);
                make = album(cam, R.id.iv_camera_xiangce, MakeActivity.class);
                click(cam, R.id.camera_close);
                assertTrue(cam.isFinishing());
            }
            click(make, R.id.tv_save);
            // The save toast holds six characters of text before the file path.
            Bitmap b = BitmapFactory.decodeFile(ShadowToast.getTextOfLatestToast().substring(6));
            // The saved image must be exactly the size's pixel width and height.
            assertEquals(c.getwPx() + "x" + c.gethPx(), b.getWidth() + "x" + b.getHeight());
        }
    }
}
