// Host workaround, not app code: Robolectric 4.18.1's ShadowWallpaperManager declares members of
// this SDK 36 type, which the SDK 35 android-all jar lacks, so WallpaperManager cannot even load.
// An empty class of that name lets the shadow be read; its SDK 36 methods are never called here.
package android.app.wallpaper;

public final class WallpaperDescription {
}
