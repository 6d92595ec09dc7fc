// Stands in for Android 16's android.app.wallpaper.WallpaperDescription: Robolectric 4.18.1's
// wallpaper shadow names it, and the SDK 35 framework jar the tests run on lacks it, so any
// WallpaperManager call would fail to load. Nothing here uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
