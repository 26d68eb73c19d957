/*
 * Resolves each id taken from the hand-written R classes of easyrecyclerview and hera back to a
 * type and entry name in the app's built table. A stale id in those classes then shows up as a
 * mismatched or missing name.
 */
package com.callevex.happy;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids of the hand-written R classes that code uses name the same resources in the built table. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void handWrittenIdsNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("drawable/erv_back_top", name(res, com.misalia.android.easyrecyclerview.R.drawable.erv_back_top));
        assertEquals("drawable/erv_more_progress", name(res, com.misalia.android.easyrecyclerview.R.drawable.erv_more_progress));
        assertEquals("style/Hera.Theme.Transparent", name(res, com.github.norderel.android.hera.R.style.Hera_Theme_Transparent));
        String[] attrs = {"easy_layout_empty", "easy_layout_error", "easy_layout_moreProgress", "easy_layout_progress",
                "easy_layout_recyclerView", "easy_layout_refreshLayout", "easy_refreshable"};
        // The styleable array is compared by index, so attrs must keep the order of the
        // EasyRecyclerView array.
        for (int i = 0; i < attrs.length; i++) {
            assertEquals("attr/" + attrs[i], name(res, com.misalia.android.easyrecyclerview.R.styleable.EasyRecyclerView[i]));
        }
    }

    /**
     * Gives a "type/entry" string such as "drawable/erv_back_top", and an id the table doesn't
     * know makes the name lookups throw.
     */
    private static String name(Resources res, int id) {
        return res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
    }
}
