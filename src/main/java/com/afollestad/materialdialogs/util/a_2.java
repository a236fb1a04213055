/*
 * Resolves single theme attributes (colors, color state lists, gravity, drawables, pixel sizes,
 * booleans, strings) from a Context's theme, and adds color math and soft-keyboard helpers for
 * MaterialDialog. Each resolver obtains a one-entry TypedArray for its attribute, reads index 0
 * and recycles the array in a finally block, so the array is returned even when the read throws.
 * The color helpers build on each other: the theme's textColorPrimary is classified by the luma
 * test in a(int) and then faded with a(int, float). g turns one color into an enabled/disabled
 * pair, and the color-state-list resolver uses g when the theme holds a plain color.
 */
package com.afollestad.materialdialogs.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Utility methods for dealing with app-provided and platform themes.
 */
public class a_2 {

    /**
     * Returns black or white at 30% alpha, depending on whether the theme's primary text color is dark.
     */
    public static int a(Context context) {
        // A light primary text color gives black, a dark one white. Either way it is faded to 30%:
        // for an opaque color, round(255 * 0.3) = round(76.5) = 77.
        int resolvedColor = a(context, android.R.attr.textColorPrimary);
        return a(
                a(resolvedColor) ? Color.BLACK : Color.WHITE,
                0.3f);
    }

    /**
     * Introduces alpha transparency into a color value.
     */
    public static int a(int color, float alpha) {
        // Scales the color's existing alpha instead of replacing it. For example, alpha 128 with
        // factor 0.5 gives 64, and opaque 255 with 0.4 gives 102.
        int a = Math.round((float)Color.alpha(color) * alpha);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a, r, g, b);
    }

    /**
     * Retrieves a color attribute value from a style/theme resource.
     */
    public static int a(Context context, int attr) {
        // An unresolved attribute yields 0, which is fully transparent black. g treats that 0 as
        // "use the normal text color".
        return a(context, attr, 0);
    }

    /**
     * Retrieves a color attribute value from a style/theme resource.
     */
    public static int a(Context context, int attr, int fallback) {
        // The attribute array has one element, so index 0 is the requested attribute.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    /**
     * Retrieves a color state list attribute value from a style/theme resource.
     */
    public static ColorStateList a(Context context, int attr, ColorStateList def) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            final TypedValue value = a.peekValue(0);
            if (value == null) {
                return def;
            }

            // A plain color value (any type in the color-int range) is expanded by g into an
            // enabled/disabled list. Any other value goes through getColorStateList, and def is
            // used if that yields null.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return g(context, value.data);
            }

            final ColorStateList stateList = a.getColorStateList(0);
            return stateList != null ? stateList : def;
        } finally {
            a.recycle();
        }
    }

    /**
     * Takes a color resource id, not a theme attribute, unlike the other color readers here.
     */
    public static int b(Context context, int colorRes) {
        return android.support.v4.content.ContextCompat.getColor(context, colorRes);
    }


    /**
     * resolveAttribute follows references because of the true flag. If the attribute is absent or
     * holds no string, TypedValue.string stays null and null is returned.
     */
    public static String c(Context context, int attr) {
        TypedValue typedvalueattr = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return (String) typedvalueattr.string;
    }

    /**
     * Encodes the enum as the integer codes that resolveGravityEnum decodes: CENTER 1, END 2, and
     * START or any other value 0.
     */
    private static int a(GravityEnum gravityEnum) {
        switch (gravityEnum) {
            default:
                return 0;
            case CENTER:
                return 1;
            case END:
                return 2;
        }
    }

    /**
     * The default gravity is encoded with a(GravityEnum), so a missing attribute decodes back to
     * defaultGravity. Any stored value other than 1 or 2 becomes START.
     */
    public static GravityEnum resolveGravityEnum(Context context, int attr, GravityEnum defaultGravity) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});

        try {
            final int gravityInt = a.getInt(0, a(defaultGravity));
            switch (gravityInt) {
                default:
                    return GravityEnum.START;
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Retrieves a drawable attribute value from a style/theme resource.
     */
    public static Drawable d(Context context, int attr) {
        // A null fallback means the result is whatever getDrawable returns, which may be null.
        return a(context, attr, (Drawable) null);
    }

    /**
     * Retrieves a drawable attribute value from a style/theme resource.
     */
    private static Drawable a(Context context, int attr, Drawable fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            Drawable d = a.getDrawable(0);
            // The fallback replaces only a null drawable; a resolved drawable always wins.
            if (d == null && fallback != null)
                return fallback;
            return d;
        } finally {
            a.recycle();
        }
    }

    /**
     * Retrieves a dimension pixel size attribute from a style/theme resource.
     */
    @SuppressWarnings("ResourceType")
    public static int e(Context context, int attr) {
        // -1 is returned when the attribute has no dimension, so callers can tell "unset" apart
        // from a real size of 0.
        return b(context, attr, -1);
    }

    /**
     * Retrieves a dimension pixel size attribute from a style/theme resource.
     */
    private static int b(Context context, int attr, int defaultDimension) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDimensionPixelSize(0, defaultDimension);
        } finally {
            a.recycle();
        }
    }

    /**
     * defaultValue is returned when the theme does not define the attribute.
     */
    public static boolean a(Context context, int attr, boolean defaultValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    /**
     * Missing attributes read as false.
     */
    public static boolean f(Context context, int attr) {
        return a(context, attr, false);
    }

    public static boolean a(int color) {
        // Darkness is 1 minus the weighted luma (0.299 R, 0.587 G, 0.114 B) scaled to 0..1. Pure
        // red gives 1 - 76.245/255 = 0.701, so it counts as dark. Gray 128 gives about 0.498, so
        // it counts as light. Exactly 0.5 counts as dark.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        //noinspection RedundantIfStatement
        if (darkness < 0.5) {
            return false; // It's a light color
        } else {
            return true; // It's a dark color
        }
    }

    /**
     * Sets the background of a view directly rather than inflating it as a XML resource.
     */
    public static void a(View view, Drawable activated) {
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(activated);
        } else {
            view.setBackground(activated);
        }
    }

    /**
     * The cast requires the dialog to be a MaterialDialog. Posting to the input field defers
     * ShowKeyboardRunnable until that view's message queue runs it. Dialogs without an input field
     * are ignored.
     */
    public static void showKeyboard(DialogInterface dialog, MaterialDialog.Builder builder) {
        MaterialDialog materialDialog = (MaterialDialog) dialog;
        if (materialDialog.getInputEditText() == null) {
            return;
        }
        materialDialog.getInputEditText().post(new ShowKeyboardRunnable(materialDialog, builder));
    }

    public static void hideKeyboard(DialogInterface dialog, MaterialDialog.Builder builder) {
        MaterialDialog materialDialog = (MaterialDialog) dialog;
        if (materialDialog.getInputEditText() == null) {
            return;
        }
        // The input service is taken from the builder's context. Nothing happens if that service
        // is unavailable.
        InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focusedView = materialDialog.getCurrentFocus();
        // Prefers the focused view's window token and falls back to the dialog's root view. A null
        // token means the view is not attached to a window, so the hide call is skipped.
        IBinder token = focusedView != null ?
                focusedView.getWindowToken() :
                materialDialog.getView().getWindowToken();
        if (token != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    public static ColorStateList g(Context context, int selectedColor) {
        // A selectedColor of 0 means "not given" and is replaced by the theme's primary text
        // color.
        final int normalColor = a(context, android.R.attr.textColorPrimary);
        if (selectedColor == 0) {
            selectedColor = normalColor;
        }
        // The first matching state set wins. {-state_enabled} catches disabled views, and the
        // empty set catches every other state. An opaque selected color therefore shows at alpha
        // 102 when disabled.
        return new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{a(selectedColor, 0.4f), selectedColor});
    }

    /**
     * A null or empty array yields false. Otherwise each element's equals is called with search,
     * and the method returns true at the first match.
     */
    public static <T> boolean a(T search, T[] array) {
        if (array == null || array.length == 0) {
            return false;
        }
        for (T item : array) {
            if (item.equals(search)) {
                return true;
            }
        }
        return false;
    }
}
