package com.almerio.gdfapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/** The app runs under Robolectric on the resources aapt2 packaged, with the committed R.java ids. */
@RunWith(RobolectricTestRunner.class)
public class PackagedResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void committedIdsAreTheIdsAaptPackaged() throws Exception {
        Map<String, Integer> packaged = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("aapt.rtxt")))) {
            String[] p = line.split(" ");
            if (p[0].equals("int")) packaged.put(p[1] + "/" + p[2], Integer.decode(p[3]));
        }
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            String name = type == R.ViewIds.class ? "id" : type.getSimpleName();
            for (Field f : type.getDeclaredFields()) {
                Integer value = packaged.get(name + "/" + f.getName());
                if (value == null) continue;
                assertEquals(name + "/" + f.getName(), value.intValue(), f.getInt(null));
                assertEquals(f.getName(), context.getResources().getResourceEntryName(value).replace('.', '_'));
                checked++;
            }
        }
        assertTrue(checked > 0);
        assertEquals(R.ViewIds.Age, R.id.Age);
        assertEquals("GDF", context.getString(R.string.app_name));
    }
}
