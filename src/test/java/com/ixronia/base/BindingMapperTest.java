/*
 * Checks the generated data-binding mapper against the real layout and BR tables. Each tagged
 * layout must map to its own BindingImpl class, and bad tags, untagged views, unknown ids and the
 * dependency list must each behave in a fixed way.
 */
package com.ixronia.base;

import static org.junit.Assert.*;

import android.view.*;
import androidx.databinding.DataBinderMapper;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DataBinderMapperImpl: 45 layouts, bad tags, unknown ids, tables. */
@RunWith(RobolectricTestRunner.class)
public class BindingMapperTest {
    private final DataBinderMapper m = new DataBinderMapperImpl();

    private View root(int id) {
        return LayoutInflater.from(TestSupport.app()).inflate(id, null);
    }

    @Test
    public void eachLayout() throws Exception {
        int n = 0;
        for (Field f : R.layout.class.getFields()) {
            String name = f.getName(), tag = "layout/" + name + "_0";
            int id = f.getInt(null);
            // Only layouts whose root tag resolves back to the same id are counted; the rest have
            // no binding.
            if (m.getLayoutId(tag) != id) continue;
            n++;
            View v = root(id);
            assertEquals(tag, v.getTag());
            // The class name must be the layout name without underscores plus BindingImpl; for
            // example, activity_main gives ActivityMainBindingImpl.
            assertEquals(name.replace("_", "") + "bindingimpl", m.getDataBinder(null, v, id).getClass().getSimpleName().toLowerCase());
        }
        assertEquals(45, n);
    }

    @Test
    public void badTagsAndTables() throws Exception {
        int a = R.layout.activity_main, c = R.layout.item_crad_size;
        View v = root(a);
        // A root tag that names a different layout is refused with IllegalArgumentException.
        v.setTag("layout/fra_main_my_0");
        assertThrows(IllegalArgumentException.class, () -> m.getDataBinder(null, v, a));
        v.setTag(null);
        // With no tag, the error must be a plain RuntimeException and not a subclass.
        assertEquals(RuntimeException.class, assertThrows(RuntimeException.class, () -> m.getDataBinder(null, v, a)).getClass());
        assertNull(m.getDataBinder(null, root(c), c));
        // The tag of an untagged layout and a null tag must both map to 0.
        assertEquals(0, m.getLayoutId("layout/item_crad_size_0") + m.getLayoutId(null));
        for (Field b : BR.class.getFields()) assertEquals(b.getName(), m.convertBrIdToString(b.getInt(null)));
        assertNull(m.convertBrIdToString(99));
        String deps = "";
        for (DataBinderMapper d : m.collectDependencies()) deps += d.getClass().getPackage().getName() + " ";
        assertEquals("androidx.databinding.library.baseAdapters com.v.audio com.viterbi.common com.viterbi.modulepay com.viterbibi.module_user ", deps);
    }
}
