/*
 * Robolectric checks that the compiled app matches its packaged resources and manifest. The first
 * test reads the aapt R.txt, named by the aapt.rtxt system property, and compares each listed int
 * id with the matching static field of R's nested classes. The second walks the app's compiled
 * classes and requires every concrete Activity to be declared in the manifest.
 */
package com.almerio.gdfapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/** The app runs under Robolectric on the resources aapt2 packaged, with the committed R.java ids. */
@RunWith(RobolectricTestRunner.class)
public class PackagedResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void committedIdsAreTheIdsAaptPackaged() throws Exception {
        Map<String, Integer> packaged = new HashMap<>();
        // R.txt lines look like "int id Age 0x7f0a0001"; the "int" test skips "int[]" styleable
        // arrays, and Integer.decode reads the 0x hex value.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("aapt.rtxt")))) {
            String[] p = line.split(" ");
            if (p[0].equals("int")) packaged.put(p[1] + "/" + p[2], Integer.decode(p[3]));
        }
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // R.ViewIds is matched against the "id" entries; every other nested class matches by
            // its simple name, e.g. R.string against "string/...".
            String name = type == R.ViewIds.class ? "id" : type.getSimpleName();
            for (Field f : type.getDeclaredFields()) {
                Integer value = packaged.get(name + "/" + f.getName());
                // Fields with no packaged entry are skipped rather than failed.
                if (value == null) continue;
                assertEquals(name + "/" + f.getName(), value.intValue(), f.getInt(null));
                // Resource entries may contain dots that R fields cannot, e.g. an entry
                // "Theme.App" must belong to field Theme_App.
                assertEquals(f.getName(), context.getResources().getResourceEntryName(value).replace('.', '_'));
                checked++;
            }
        }
        // Requires at least one match, so an empty or wrong R.txt path fails instead of passing
        // vacuously.
        assertTrue(checked > 0);
        assertEquals(R.ViewIds.Age, R.id.Age);
        assertEquals("GDF", context.getString(R.string.app_name));
    }

    /** Robolectric starts any activity; a device starts only the declared ones. */
    @Test
    public void everyActivityOfTheAppIsDeclaredInTheManifest() throws Exception {
        Set<String> declared = new HashSet<>();
        for (ActivityInfo a : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            declared.add(a.name);
        }
        // Locates the compiled app package directory through the location of R.class and walks
        // every file beneath it.
        Path app = Paths.get(getClass().getClassLoader().getResource("com/almerio/gdfapp/R.class").toURI()).getParent();
        int checked = 0;
        try (Stream<Path> files = Files.walk(app)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = "com.almerio.gdfapp." + app.relativize(file).toString().replace('/', '.');
                // Names containing "$" are nested or anonymous classes and are skipped; the 6
                // characters stripped next are ".class".
                if (!name.endsWith(".class") || name.contains("$")) continue;
                // Loading with initialize set to false keeps static initialisers from running
                // during the scan.
                Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, getClass().getClassLoader());
                if (!Activity.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers())) continue;
                assertTrue(type.getName(), declared.contains(type.getName()));
                checked++;
            }
        }
        // A floor of more than 80 activities makes a scan of the wrong directory fail rather than
        // pass with nothing checked.
        assertTrue(checked > 80);
    }
}
