/*
 * Drives each calculator screen from the Calc tab. Each screen is opened from its button and must
 * first show no results and a toast for empty fields. Then each input row is typed in and the
 * numbers shown are compared. Inputs fill the form's children in order, and results are read from
 * the children after the Calculate button.
 */
package com.ixronia.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Calculator tab: each screen empty, then on hand-worked inputs (tax bracket edges). */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    // button, inputs -> numbers shown
    static final Object[][] CASES = {
            {R.id.iv_three_cdjs, "200000 50000 3 4.8", "150000.00 4482.18 11358.39", "100000 40000 5 0", "60000.00 1000.00 0.00"},
            {R.id.iv_three_gsjss, "10000 1000 1000", "3000.00 90.00", "10000.01 1000 1000", "3000.01 90.00",
                    "30000 3000 2000", "20000.00 2590.00", "4000 0 0", "0.00 0.00"},
            {R.id.iv_three_jjjs, "36000", "3 0.00 1080.00 34920.00", "36000.12", "10 210.00 3390.01 32610.11"},
            {R.id.iv_three_fqhk, "12000 12 0.5", "60.00 1060.00 720.00", "10000 3 0.6", "60.00 3393.33 180.00"}};

    @Test
    public void calculatorsGiveHandCheckedResults() throws Exception {
        Activity main = Robolectric.buildActivity(com.ixronia.base.ui.mime.main.MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_calc).performClick();
        for (Object[] c : CASES) {
            // The button starts the calculator screen, and its intent is replayed into a freshly
            // built activity.
            main.findViewById((Integer) c[0]).performClick();
            android.content.Intent it = shadowOf(main).getNextStartedActivity();
            // The form is taken as the Calculate button's parent, so the inputs and results must
            // be its siblings.
            ViewGroup form = (ViewGroup) Robolectric.buildActivity((Class<Activity>) Class.forName(it.getComponent().getClassName()), it)
                    .setup().get().findViewById(R.id.tv_calculate).getParent();
            assertEquals("", results(form));
            assertEquals("请输入完整信息", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // The entries after the button alternate between an input row and its expected
            // results, starting at index 1.
            for (int k = 1; k < c.length; k += 2) {
                String[] in = ((String) c[k]).split(" ");
                // Child i takes the i-th space-separated value, so the field order in the layout
                // is the input order.
                for (int i = 0; i < in.length; i++) ((TextView) form.getChildAt(i)).setText(in[i]);
                assertEquals(c[k + 1], results(form));
            }
        }
    }

    static String results(ViewGroup form) {
        View calc = form.findViewById(R.id.tv_calculate);
        calc.performClick();
        String s = "";
        // Starts at the child after the button; each text is stripped to digits and dots, so a
        // label and unit around 60.00 leave just 60.00.
        for (int i = form.indexOfChild(calc); ++i < form.getChildCount(); )
            s += " " + (((TextView) form.getChildAt(i)).getText() + "").replaceAll("[^0-9.]", "");
        return s.trim();
    }
}
