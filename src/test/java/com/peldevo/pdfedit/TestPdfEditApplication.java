/*
 * Test application that resets static library state around the app's own start-up, so each
 * Robolectric test sees its own file paths and application.
 */
package com.peldevo.pdfedit;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric runs this in place of PdfEditApplication (a "Test" + application class name in the
 * test class path). FileProvider keeps the folders of the first test that used it in a static
 * cache, while every test gets folders of its own: the cache is emptied for each test. utilcode
 * likewise keeps the first application it saw: it is given each test's application, as its
 * provider does at a device's start.
 */
public class TestPdfEditApplication extends PdfEditApplication {
    @Override
    public void onCreate() {
        try {
            // sCache is FileProvider's private static field, reached by reflection; it is cleared
            // before super.onCreate runs.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field fails application start at once, instead of letting tests share
            // paths left from an earlier test.
            throw new IllegalStateException(e);
        }
        super.onCreate();
        // Called after super.onCreate, so this application replaces whichever one utilcode held
        // before.
        Utils.init(this);
    }
}
