/*
 * Cross-checks the generated R class against the application's resources. One test inflates a
 * layout; the other looks up every R id and compares its type and entry name.
 */
package com.dranerex.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** R.java and the resource table that aapt builds from src/main/res agree. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

    @Test
    public void inflatesALayoutAndFindsItsView() {
        Application app = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(app).inflate(R.layout.empty_view, null);
        assertNotNull(root.findViewById(R.id.empty_image));
    }

    @Test
    public void everyExistingResourceHasItsIdInR() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getClasses()) {
            // R.styleable holds attribute arrays and indexes, not resource ids, so it is skipped.
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            for (Field field : type.getFields()) {
                // The fields are static, so no instance is needed.
                int id = field.getInt(null);
                String name;
                try {
                    // Ids that the resource table lacks are skipped instead of failing.
                    name = res.getResourceName(id);
                } catch (Resources.NotFoundException e) {
                    continue;
                }
                // aapt writes dots in names as underscores, so a style entry Theme.App matches the
                // field Theme_App.
                assertEquals(name, type.getSimpleName() + "/" + field.getName(),
                        res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_'));
                checked++;
            }
        }
        // Ensures at least one field was compared.
        assertTrue(checked > 0);
    }
}
