/*
 * Hosts the main screen: on creation it starts crash and analytics reporting, loads favorites on a
 * background thread, shows one-time dialogs keyed by preference flags, builds the seven-page tab
 * pager, and loads a banner and an interstitial ad. The options menu drives refresh, rating, HD,
 * slow connection and the auto wallpaper interval, keeping each choice in default shared
 * preferences. Several static fields are shared with the listener and callback classes in this
 * package, so those classes read favorites, the toast and the interstitial through this class
 * rather than through an instance.
 */
package com.ixnera.piczar.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnera.piczar.R;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.RatingEvent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MainActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Request code matched in onRequestPermissionsResult; a result for any other code gets no
     * handling there.
     */
    private static final int MY_PERMISSIONS_REQUEST_SAVE = 1;
    private ViewPager viewPager;
    /**
     * Favorite image entries as strings, filled from the "fav" preference by
     * LoadFavoritesRunnable; the interval callbacks check it for emptiness.
     */
    public static ArrayList<String> favoriteImages = new ArrayList<>();
    /**
     * Favorite collection entries, filled the same way from the "fav_cat" preference.
     */
    public static ArrayList<String> favoriteCollections = new ArrayList<>();
    /**
     * Single Toast created in onCreate and reused by changing its text; it is null until the first
     * onCreate has run.
     */
    public static Toast toast;
    public static boolean pendingFlag = false;
    /**
     * Launch counter persisted under "run"; each onCreate raises the stored value by one.
     */
    public static long runCount = 0;
    /**
     * Shared interstitial created in onCreate; InterstitialReloadListener requests a fresh ad into
     * it through loadInterstitialAd after each close.
     */
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting and the Answers kit are started before any event is logged below, since
        // logCustom goes through the Answers instance.
        Fabric.with(this, new Crashlytics());
        Fabric.with(this, new Answers());
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        setContentView(R.layout.activity_main);

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#000000"));
        }//changing status bar color

        // RUN_NO carries runCount as it stands before the increment further down: 0 on the first
        // creation in a process, otherwise the value stored by the previous creation.
        Answers.getInstance().logCustom(new CustomEvent("APP_OPEN").putCustomAttribute("RUN_NO", runCount));
        //load favorites
        new Thread(new LoadFavoritesRunnable(this)).start();

        // The favorite lists are filled by the thread started just above and may still be empty
        // while the rest of this method runs.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        //check if first time use
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("first_run", true)) {
            // The key defaults to true, so the notice appears on a fresh install; the flag is then
            // cleared so it never shows again.
            new MaterialDialog.Builder(this).content("Auto refresh is disabled to save data.\n" +
                    "If you want new images, click on the Refresh button on the action bar.")
                    .positiveText("Dismiss").show();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("first_run", false).apply();
        }

        //setting up the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //setup viewpagers
        setupViewPager(1);

        // Reads the stored count, adds one and writes it back; on a fresh install 0 becomes 1.
        runCount = (PreferenceManager.getDefaultSharedPreferences(this).getLong("run", 0) + 1);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("run", runCount).apply();

        //initialize the tabs and connect
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tab titles come from MainPagerAdapter.getPageTitle; scrollable mode lets all seven tabs
        // fit on narrow screens.
        tabLayout.setupWithViewPager(viewPager);

        //setup and load the AdView
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener shows the banner only once an ad has loaded and removes it from the layout
        // when loading fails.
        adView.setAdListener(new MainAdVisibilityListener(this, adView));
        adView.loadAd(adRequest);

        //initialize the interstitial ad
        interstitialAd = new InterstitialAd(this);
        // The unit id has to be set before the first loadAd call made by loadInterstitialAd.
        interstitialAd.setAdUnitId(getString(R.string.Interstitial));
        interstitialAd.setAdListener(new InterstitialReloadListener(this));
        loadInterstitialAd();

        //check if this update's changelog was shown before
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("update1_shown", false)) {
            new MaterialDialog.Builder(this).title("Changelog - v2.0.0")
                    .content("- You can swipe the image preview to go to the next image\n\n" +
                            "- Auto wallpaper changer after a set interval\n\n" +
                            "- Now you can set a whole collection as your favorite\n\n" +
                            "- Minor bug fixes")
                    .positiveText("Ok").show();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("update1_shown", true).apply();
        }
    }

    /**
     * Builds a fresh MainPagerAdapter on every call, so calling it again, as the refresh action
     * does, replaces the pager's adapter; index 1 selects the Latest tab. The page-change listener
     * shows the search view only on page 6.
     */
    public void setupViewPager(int index) {
        MainPagerAdapter adapter = new MainPagerAdapter(this, getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(new SearchPageChangeListener(this));
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Both check marks mirror the stored flags and are off when a flag was never set.
        menu.findItem(R.id.slow_connection).setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("slow_connection", false));
        menu.findItem(R.id.action_hd).setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("HD", false));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_about) {
            // Each button in the about layout gets its own click listener bound to this activity
            // before the dialog is shown.
            com.afollestad.materialdialogs.MaterialDialog dialog = new MaterialDialog.Builder(this).customView(R.layout.about, true).build();
            dialog.findViewById(R.id.fb).setOnClickListener(new FacebookClickListener(this));
            dialog.findViewById(R.id.gplus).setOnClickListener(new GooglePlusClickListener(this));
            dialog.findViewById(R.id.li).setOnClickListener(new LinkedInClickListener(this));
            dialog.findViewById(R.id.disclaimer).setOnClickListener(new DisclaimerClickListener(this));
            dialog.findViewById(R.id.moreApps).setOnClickListener(new MoreAppsClickListener(this));
            dialog.show();
            return true;
        } else if (id == R.id.action_refresh) {
            // Refresh needs a connection and is limited to once per 900000 ms, that is 15 minutes,
            // counted from the stored last_refresh time.
            if (!isNetworkAvailable()) {
                new MaterialDialog.Builder(this).content("No Internet Connection").positiveText("OK").show();
            } else {
                long lastRefresh = (PreferenceManager.getDefaultSharedPreferences(this).getLong("last_refresh", 0));
                long currentTime = System.currentTimeMillis();
                // Example: a refresh 10 minutes ago leaves 300000 ms, shown as 5 minutes;
                // toMinutes truncates, so 299999 ms is shown as 4.
                if (currentTime - lastRefresh < 900000) {
                    Long timeRemaining = (PreferenceManager.getDefaultSharedPreferences(this).getLong("last_refresh", 0)
                            + 900000) - System.currentTimeMillis();
                    Long minutes = TimeUnit.MILLISECONDS.toMinutes(timeRemaining);
                    new MaterialDialog.Builder(this).content("Just updated. Please try after " + minutes + " minutes.")
                            .positiveText("OK").show();
                } else {
                    // The timestamp is written before the clean-up starts, so the cooldown applies
                    // even if the work below throws.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("last_refresh", System.currentTimeMillis()).apply();
                    final com.afollestad.materialdialogs.MaterialDialog dialog = new MaterialDialog.Builder(this).progress(true, 0).content("Getting latest wallpapers")
                            .cancelable(false).build();
                    dialog.show();
                    try {
                        // Deletes the four JSON files in internal storage, then every file in col/
                        // and finally the directory; File.delete removes a directory only when it
                        // is empty, hence the loop first.
                        File featured = new File(getFilesDir() + "/latest.json");
                        File colls = new File(getFilesDir() + "/collection.json");
                        File feat = new File(getFilesDir() + "/featured.json");
                        File pop = new File(getFilesDir() + "/popular.json");
                        featured.delete();
                        colls.delete();
                        feat.delete();
                        pop.delete();
                        File thumbs = new File(getFilesDir() + "/col/");
                        if (thumbs.exists()) {
                            if (thumbs.listFiles().length > 0) {
                                for (File file : thumbs.listFiles()) {
                                    file.delete();
                                }
                            }
                        }
                        thumbs.delete();
                        dialog.dismiss();
                        // Resets the pager to a fresh adapter on page 1 once the files are
                        // removed.
                        setupViewPager(1);
                    } catch (Exception puke) {
                    }
                }

            }
            // Returns true even when the cooldown or a missing connection stopped the refresh, so
            // the item counts as handled.
            return true;
        } else if (id == R.id.action_rate_us) {
            Answers.getInstance().logRating(new RatingEvent());
            try {
                // Opens the store app through its market scheme; when no app handles it,
                // ActivityNotFoundException switches to the store web page for the same package.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            } catch (ActivityNotFoundException puke) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/apps/details?id="
                                + getPackageName()));
                startActivity(intent);
            }
            return true;
        } else if (id == R.id.action_hd) {
            // Turning HD off takes effect at once; turning it on waits for HdConfirmCallback, so
            // cancelling the warning leaves both the flag and the check mark off.
            if (item.isChecked()) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("HD", false).apply();
                item.setChecked(false);
            } else {
                new MaterialDialog.Builder(this)
                        .content("Loading HD images might consume a lot of data and bandwidth.").positiveText("I know!")
                        .negativeText("Cancel it then").onPositive(new HdConfirmCallback(this, item)).show();
            }
        } else if (id == R.id.slow_connection) {
            // Unlike HD, slow connection turns on immediately; the dialog only informs and its
            // button has no callback.
            if (item.isChecked()) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("slow_connection", false).apply();
                item.setChecked(false);
            } else {
                new MaterialDialog.Builder(this).content("Enabling this option will load low quality images for preview purpose.")
                        .positiveText("OK").show();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("slow_connection", true).apply();
                item.setChecked(true);
            }

        } else if (id == R.id.action_timed) {
            // On first use the explanation comes first and its OK button opens the interval
            // chooser through IntervalDialogCallback; the intro flag is saved at once, so later
            // uses go straight to the chooser below.
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("auto_wallp_intro", false)) {
                new MaterialDialog.Builder(this).content("This features automatically sets a new wallpaper from your Favorite Images and Collections after a fixed interval of time.")
                        .positiveText("OK").onPositive(new IntervalDialogCallback(this)).show();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("auto_wallp_intro", true).apply();
            } else {
                // Maps the stored interval in ms to the entry that starts checked: 1800000 (30
                // min) to 0, 3600000 (1 h) to 1, 21600000 (6 h) to 2, 43200000 (12 h) to 3,
                // 86400000 (24 h) to 4, anything else, including the default 0, to 5.
                // IntervalDialogCallback keeps the same table, and the select callbacks store
                // these exact values.
                int index = 0;
                long interval = PreferenceManager.getDefaultSharedPreferences(this).getLong("interval", 0);
                // The cast to int is exact for every value in the table, all far below
                // Integer.MAX_VALUE.
                switch((int)interval) {
                    case 1800000:
                        index = 0;
                        break;
                    case 3600000:
                        index = 1;
                        break;
                    case 21600000:
                        index = 2;
                        break;
                    case 43200000:
                        index = 3;
                        break;
                    case 86400000:
                        index = 4;
                        break;
                    default:
                        index = 5;
                        break;
                }
                new MaterialDialog.Builder(this).title("Choose an interval")
                        .items(R.array.time)
                        .itemsCallbackSingleChoice(index, new MainIntervalSelectCallback(this))
                        .positiveText("Set")
                        .negativeText("Cancel")
                        .show();
            }

        }

        // HD, slow connection and interval items reach this line without returning, as does any
        // other id, so their result is whatever the superclass returns.
        return super.onOptionsItemSelected(item);
    }

    //shows a message if the permission was denied
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; a grant needs no action, while a denial or an empty
        // result array shows the shared toast.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SAVE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    toast.setText("Permission Denied");
                    toast.show();
                }
                return;
            }
        }
    }

    //loads a new InterstititalAd
    final void loadInterstitialAd() {
        // Each call builds a new request for the shared interstitial; it runs from onCreate and
        // again after every close of the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    //checks if Internet is available
    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // just like a network that is not connected.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
