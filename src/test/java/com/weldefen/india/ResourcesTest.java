/*
 * Robolectric tests that check the packaged resources against the generated R constants. They
 * cover the manifest's label, icon, banner and theme, the camera preference default and its paired
 * arrays, that the ad video layouts inflate with their child views, and that every constant of
 * both R classes resolves to a resource with the same type and name.
 */
package com.weldefen.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * JUnit builds a new instance for each test, so these fields hold the application Robolectric
     * set up for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void manifestNamesTheAppsIdentity() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(R.style.UnityThemeSelector, info.theme);
    }

    @Test
    public void cameraSettingsHaveTheirDefaultsAndPairedChoices() {
        // With readAgain false, defaults are written only when they have not been applied before,
        // so the read below sees the XML default instead of null.
        PreferenceManager.setDefaultValues(app, R.xml.preferences, false);
        String resolution = PreferenceManager.getDefaultSharedPreferences(app).getString("cameraResolution", null);
        assertEquals(app.getString(R.string.pref_defaultValue_cameraResolution), resolution);
        String[] values = res.getStringArray(R.array.pref_entryValues_cameraResolution);
        assertTrue(Arrays.asList(values).contains(resolution));
        // Entries and entry values are paired by index, so equal lengths keep each shown label
        // matched to a stored value.
        assertEquals(res.getStringArray(R.array.pref_entries_cameraResolution).length, values.length);
        assertEquals(res.getStringArray(R.array.pref_entries_cameraIndex).length,
                res.getStringArray(R.array.pref_entryValues_cameraIndex).length);
    }

    @Test
    public void adVideoLayoutsInflateWithTheirViews() {
        assertViews(R.layout.unityads_button_audio_toggle,
                R.id.unityAdsMuteButtonSpeakerWaves, R.id.unityAdsMuteButtonSpeakerX);
        assertViews(R.layout.unityads_button_pause, R.id.unityAdsPauseButton);
        // With no ids, this only checks that the layout inflates without throwing.
        assertViews(R.layout.unityads_view_video_paused);
        assertViews(R.layout.unityads_view_video_play, R.id.unityAdsVideoView, R.id.unityAdsVideoSkipText,
                R.id.unityAdsVideoBufferingText, R.id.unityAdsVideoCountDown, R.id.unityAdsVideoTimeLeftPrefix,
                R.id.unityAdsVideoTimeLeftText, R.id.unityAdsVideoTimeLeftSuffix, R.id.unityAdsAudioToggleView);
    }

    private void assertViews(int layout, int... ids) {
        // A null parent is enough here because only the inflated view tree is searched.
        View root = LayoutInflater.from(app).inflate(layout, null);
        for (int id : ids) {
            // The failure message is the id's entry name, so a missing view is reported by name
            // rather than by number.
            assertNotNull(res.getResourceEntryName(id), root.findViewById(id));
        }
    }

    @Test
    public void everyIdOfBothRClassesNamesItsResource() throws IllegalAccessException {
        for (Class<?> r : new Class<?>[] {R.class, com.welrevan.Unity.ResLib.R.class}) {
            for (Class<?> type : r.getClasses()) {
                for (Field field : type.getFields()) {
                    // The constants are static, so they are read with a null instance.
                    int id = field.getInt(null);
                    // Nested class names such as string or layout match the resource type names,
                    // so an id that points at another type fails here.
                    assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                    assertEquals(field.getName(), res.getResourceEntryName(id));
                }
            }
        }
    }
}
