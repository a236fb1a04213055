/*
 * Robolectric tests that call the static helpers of a_2 and e on freshly built activities. They
 * cover showing and hiding the keyboard for an input dialog, colour and state-list values, theme
 * attribute lookups, and array and font lookups with missing input.
 */
package com.afollestad.materialdialogs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnera.piczar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Drives a new plain Activity through create, start and resume, so each call gives a separate
     * themed context.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Job 26: the keyboard shows for a dialog's input field through ShowKeyboardRunnable, and hides
     * again.
     */
    @Test
    public void job26_keyboardShowsForTheDialogInputAndHides() {
        Activity activity = activity();
        // An input dialog, so getInputEditText returns a field for the focus check; the empty
        // prefill and no-op callback play no part.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).input("Name", "", (dialog, input) -> { });
        MaterialDialog dialog = builder.show();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        a_2.showKeyboard(dialog, builder);
        // Runs the tasks queued on the paused main looper, so work posted by the call above is
        // done before focus and keyboard are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getInputEditText().hasFocus());
        assertTrue(shadowOf(imm).isSoftInputVisible());
        a_2.hideKeyboard(dialog, builder);
        // Checked without idling, so the test expects the keyboard to be hidden as soon as the
        // call returns.
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    /** Alpha is scaled, not replaced; darkness splits at one half; disabled items fade to 40%. */
    @Test
    public void colourRules() {
        // Expected alphas: 255 × 0.3 = 76.5 gives 77, and 128 × 0.3 = 38.4 gives 38, so both round
        // to the nearest value.
        assertEquals(Color.argb(77, 10, 20, 30), a_2.a(Color.rgb(10, 20, 30), 0.3f));
        assertEquals(Color.argb(38, 10, 20, 30), a_2.a(Color.argb(128, 10, 20, 30), 0.3f));
        assertFalse(a_2.a(Color.WHITE));
        assertFalse(a_2.a(Color.rgb(128, 128, 128)));
        assertTrue(a_2.a(Color.rgb(127, 127, 127)));
        ColorStateList list = a_2.g(activity(), 0xFF112233);
        // 0x66 is 102, which is 40% of 255; the colour bits stay 112233 in both states.
        assertEquals(0x66112233, list.getColorForState(new int[]{-android.R.attr.state_enabled}, 0));
        assertEquals(0xFF112233, list.getColorForState(new int[]{android.R.attr.state_enabled}, 0));
        Activity activity = activity();
        assertEquals(a_2.a(activity, android.R.attr.textColorPrimary), a_2.g(activity, 0).getDefaultColor());
    }

    /** Theme lookups: a plain colour becomes a state list; absent attributes give their defaults. */
    @Test
    public void themeAttributes() {
        Activity activity = activity();
        assertEquals(0xFFFF4081, a_2.a(activity, R.attr.colorAccent));
        assertEquals(0xFFFF4081, a_2.a(activity, R.attr.colorAccent, (ColorStateList) null).getDefaultColor());
        assertEquals(Color.WHITE, a_2.b(activity, android.R.color.white));
        assertEquals(-1, a_2.e(activity, R.attr.md_icon_max_size));
        assertEquals(GravityEnum.END, a_2.resolveGravityEnum(activity, R.attr.md_title_gravity, GravityEnum.END));
        assertNull(a_2.d(activity, R.attr.md_background_color));
    }

    /** Array search matches by equals; a missing font gives null every time. */
    @Test
    public void arraySearchAndMissingFont() {
        assertTrue(a_2.a("b", new String[]{"a", "b"}));
        assertFalse(a_2.a("c", new String[]{"a", "b"}));
        assertFalse(a_2.a("a", (String[]) null));
        // Looked up twice, so the second result is checked after whatever the first lookup left
        // behind.
        assertNull(e.a(activity(), "missing.ttf"));
        assertNull(e.a(activity(), "missing.ttf"));
    }
}
