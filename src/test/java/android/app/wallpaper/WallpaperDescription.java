/*
 * Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class,
 * which SDK 35 lacks, so WallpaperManager cannot load under Robolectric without it.
 */
package android.app.wallpaper;

/**
 * Has no members, so it supplies only its class name to code that loads it.
 */
public class WallpaperDescription {
}
