/*
 * Robolectric tests that read the app's resources through one shared Resources instance. They
 * check that every generated id maps back to its own type and entry name, and that the manifest
 * label and icon are set. They also check that the splash theme carries the app colors, that every
 * drawable and mipmap decodes as an image, that raw fonts start with the TrueType header, and that
 * the dev-server settings point at localhost.
 */
package com.selvovia.cardapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Resources res = RuntimeEnvironment.getApplication().getResources();

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field f : type.getDeclaredFields()) {
        // R fields are static, so no instance is needed to read them.
        int id = f.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        String name = f.getName();
        // Style resource names use dots where R fields use underscores, so the field
        // Theme_App_SplashScreen must match the entry Theme.App.SplashScreen.
        assertEquals(type == R.style.class ? name.replace('_', '.') : name, res.getResourceEntryName(id));
      }
    }
  }

  @Test
  public void manifestNamesLabelAndIcon() {
    ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals("cardapp", res.getString(info.labelRes));
    assertEquals(R.mipmap.ic_launcher, info.icon);
  }

  @Test
  public void splashThemeExtendsAppTheme() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedArray a = theme.obtainStyledAttributes(
        new int[] {android.R.attr.windowBackground, android.R.attr.colorPrimary});
    // getColor returns the default 0 if the theme leaves windowBackground unset, so the assertion
    // would fail.
    assertEquals(res.getColor(R.color.splashscreen_background, null), a.getColor(0, 0));
    assertEquals(res.getColor(R.color.colorPrimary, null), a.getColor(1, 0));
  }

  @Test
  public void imagesDecode() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field f : type.getDeclaredFields()) {
        try (InputStream in = res.openRawResource(f.getInt(null))) {
          // ImageIO.read returns null when no reader recognizes the bytes, and the failure message
          // names the field.
          assertNotNull(f.getName(), ImageIO.read(in));
        }
      }
    }
  }

  @Test
  public void fontsAreTrueType() throws Exception {
    for (Field f : R.raw.class.getDeclaredFields()) {
      if (f.getName().equals("keep")) continue;
      try (InputStream in = res.openRawResource(f.getInt(null))) {
        // A shorter file gives fewer than four bytes, so the comparison fails instead of throwing.
        assertArrayEquals(f.getName(), new byte[] {0, 1, 0, 0}, in.readNBytes(4));
      }
    }
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
  }
}
