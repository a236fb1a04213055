package com.ixnera.piczar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnera.piczar.activity.MainActivity;
import com.ixnera.piczar.others.MainFragment;
import com.ixnera.piczar.others.UnsplashCache;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import unsplash.UnsplashServer;

/**
 * The host's part for every test: the Unsplash stand-in on a free port, the app pointed at it,
 * and the process-wide state a fresh process would start with.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected UnsplashServer server;
    private boolean down;

    @Before
    public void startServer() throws Exception {
        server = UnsplashServer.start(0, 5000);
        down = false;
        UnsplashCache.apiBase = server.baseUrl();
        UnsplashCache.clientIds = new String[]{"test-client"};
        MainActivity.favoriteImages.clear();
        MainActivity.favoriteCollections.clear();
        MainActivity.pendingFlag = false;
        MainActivity.runCount = 0;
    }

    /** Restarts the stand-in with another rate limit, as a fresh server would count. */
    protected void restartServer(int rateLimit) throws Exception {
        server.stop();
        server = UnsplashServer.start(0, rateLimit);
        UnsplashCache.apiBase = server.baseUrl();
    }

    /** The connection drops: nothing answers at the stand-in's address until serverUp(). */
    protected void serverDown() {
        server.stop();
        down = true;
    }

    protected void serverUp() throws Exception {
        server = UnsplashServer.start(Integer.parseInt(server.baseUrl().replaceAll(".*:", "")), 5000);
        down = false;
    }

    @After
    public void stopServer() throws Exception {
        if (!down) {
            server.stop();
        }
        // Picasso.with() keeps a static singleton across the tests of one sandbox: drop it.
        Field f = Picasso.class.getDeclaredField("singleton");
        f.setAccessible(true);
        Picasso p = (Picasso) f.get(null);
        f.set(null, null);
        if (p != null) {
            p.shutdown();
        }
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The tab's fragment once the pager has built it. */
    protected static <T extends Fragment> T page(MainActivity activity, Class<T> type, int section) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (!(f instanceof MainFragment) || ((MainFragment) f).sectionNumber == section)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " built");
    }

    /** Selects a tab as a user's tap would. */
    protected static void selectTab(MainActivity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The system's permission screen answers the activity's pending storage request, as a user's
     * tap would: the result comes back through the activity's own dispatch.
     */
    protected static void answerStoragePermission(Activity activity, boolean grant) {
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] asked = screen.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        if (grant) {
            shadowOf(app()).grantPermissions(asked);
        }
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        idle();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses one of the latest dialog's buttons. */
    protected static void press(DialogAction action) {
        dialog().getActionButton(action).performClick();
        idle();
    }

    /** Installs an activity that a phone has for VIEW links of the scheme (a browser, a store app). */
    protected static void installViewer(String pkg, String scheme) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        install(new ComponentName(pkg, pkg + ".Main"), filter);
    }

    /** Installs the system's wallpaper cropper, which getCropAndSetWallpaperIntent looks for. */
    protected static void installWallpaperCropper() {
        IntentFilter filter = new IntentFilter("android.service.wallpaper.CROP_AND_SET_WALLPAPER");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        install(new ComponentName("com.android.wallpapercropper", "com.android.wallpapercropper.Cropper"), filter);
    }

    private static void install(ComponentName component, IntentFilter filter) {
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.addActivityIfNotPresent(component);
        pm.addIntentFilterForActivity(component, filter);
    }

    /** Whether this process still holds the file open, as a stream that was never closed does. */
    protected static boolean heldOpen(File file) throws IOException {
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                if (Files.readSymbolicLink(fd.toPath()).equals(file.getCanonicalFile().toPath())) {
                    return true;
                }
            } catch (IOException closedMeanwhile) {
                // the descriptor was closed after the listing
            }
        }
        return false;
    }

    /** Moves the paused main looper on until the condition holds, for 15 s at most. */
    protected static void waitFor(BooleanSupplier condition, String what) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
