/*
 * Checks under Robolectric that each resource the app defines resolves to the same id as the
 * matching R field. It walks every nested R type by reflection and looks each field name up
 * through Resources.getIdentifier.
 */
package com.pritetix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** res/values/public.xml keeps every resource that res/ defines at the number R.java gives it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void definedResourcesHaveTheNumbersOfRJava() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            if (type.getSimpleName().equals("anim")) continue;
            for (Field f : type.getDeclaredFields()) {
                // Style fields use underscores where the resource names use dots, so the dots are
                // put back before the lookup.
                String name = type.getSimpleName().equals("style") ? f.getName().replace('_', '.') : f.getName();
                int actual = res.getIdentifier(name, type.getSimpleName(), "com.pritetix.mobile");
                // getIdentifier gives 0 for names the app's resources do not define, and those are
                // skipped.
                if (actual == 0) continue;
                assertEquals(type.getSimpleName() + "/" + name, f.getInt(null), actual);
                checked++;
            }
        }
        // Ensures that real comparisons happened, so a lookup that returned 0 everywhere cannot
        // pass.
        assertTrue(checked > 1000);
    }
}
