package com.afollestad.materialdialogs.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;

/**
 * This class is used to cache fonts so that they do not need to be recreated.
 */
public class e {

  private static final SimpleArrayMap<String, Typeface> a = new SimpleArrayMap<>();

  /**
   * This will return a typeface from the assets/fonts directory and
   * will store it so that it is quickly retrieved later. If we are
   * unable to create a typeface from the given name, we will return
   * null instead.
   */
  public static Typeface a(Context context, String name) {
    // Locking the map makes the check and the insert one step, so each font is created at most
    // once. Failures are not cached, so a missing font is retried and yields null on every call.
    synchronized (a) {
      Typeface tf;
      if (!a.containsKey(name)) {
        try {
          // Names resolve under assets/fonts, so "x.ttf" loads fonts/x.ttf.
          tf = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", name));
          a.put(name, tf);
        } catch (RuntimeException e) {
          return null;
        }
      } else {
        tf = a.get(name);
      }
      return tf;
    }
  }
}
