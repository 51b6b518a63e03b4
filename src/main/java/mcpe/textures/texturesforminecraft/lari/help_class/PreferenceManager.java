/*
 * Static helpers over two private SharedPreferences files. "FavoriteAddon" stores only per-item
 * favorite flags. "FavoriteMod" holds the mod favorite flags together with counters and the stored
 * ad fields, so all of these share a single key space. Every write uses apply(), which updates the
 * in-memory map at once and saves to disk in the background. Readers fall back to fixed defaults
 * when a key was never written: false for favorites, 1 for exit, 35 for NativeAdStep, 0 for the
 * other counters, and "" for the ad strings.
 */
package mcpe.textures.texturesforminecraft.lari.help_class;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    /**
     * The type argument is the item's key. b must be non-null, because putBoolean takes a
     * primitive and unboxing null throws a NullPointerException.
     */
    public static void putFavoriteAddonBoolean(Context context, String type, Boolean b) {
        SharedPreferences preferences = context.getSharedPreferences("FavoriteAddon", Context.MODE_PRIVATE);
        preferences.edit().putBoolean(type, b).apply();
    }

    public static Boolean getFavoriteAddonBoolean(Context context, String type) {
        SharedPreferences preferences = context.getSharedPreferences("FavoriteAddon", Context.MODE_PRIVATE);
        return preferences.getBoolean(type, false);
    }

    /**
     * Mod keys share this file with "exit", "update", "title" and the other fixed keys, so a mod
     * key must never equal one of them, or the stored value's type would clash.
     */
    public static void putFavoriteModBoolean(Context context, String type, Boolean b) {
        SharedPreferences preferences = context.getSharedPreferences("FavoriteMod", Context.MODE_PRIVATE);
        preferences.edit().putBoolean(type, b).apply();
    }

    public static Boolean getFavoriteModBoolean(Context context, String type) {
        SharedPreferences preferences = context.getSharedPreferences("FavoriteMod", Context.MODE_PRIVATE);
        return preferences.getBoolean(type, false);
    }

    public static void putExitCount(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences("FavoriteMod", Context.MODE_PRIVATE);
        preferences.edit().putInt("exit", value).apply();
    }

    public static int getExitCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("FavoriteMod", Context.MODE_PRIVATE);
        // Defaults to 1, not 0, so the first read before any put returns 1.
        return preferences.getInt("exit", 1);
    }
    public static void setHowOftenVideoShow(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences("FavoriteMod", Context.MODE_PRIVATE);
        preferences.edit().putInt("HowOftenVideoShow", value).apply();
    }

    public static int getHowOftenVideoShow(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("FavoriteMod", Context.MODE_PRIVATE);
        return preferences.getInt("HowOftenVideoShow", 0);
    }
    public static void setNativeAdStep(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences("FavoriteMod", Context.MODE_PRIVATE);
        preferences.edit().putInt("NativeAdStep", value).apply();
    }

    public static int getNativeAdStep(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("FavoriteMod", Context.MODE_PRIVATE);
        // When no step has been stored, the default is 35.
        return preferences.getInt("NativeAdStep", 35);
    }

    public static void putUpdateCount(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences("FavoriteMod", Context.MODE_PRIVATE);
        preferences.edit().putInt("update", value).apply();
    }

    public static int getUpdateCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("FavoriteMod", Context.MODE_PRIVATE);
        return preferences.getInt("update", 0);
    }

    /**
     * All five values go through one editor and one apply(), so they are committed together rather
     * than one at a time.
     */
    public static void setMyAdData(Context context, String title, String ad_message, String adUrl_p, String adUrl, boolean showMyAd) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("FavoriteMod", Context.MODE_PRIVATE).edit();
        preferences.putString("title", title)
                .putString("ad_message", ad_message)
                .putString("adUrl_p", adUrl_p)
                .putString("adUrl", adUrl)
                .putBoolean("showMyAd", showMyAd)
                .apply();
    }

    /**
     * Each field is read separately with its own default, so nothing stored yields empty strings
     * and canShowMyAd false.
     */
    public static Ad getMyAdData(Context context) {
        Ad ad = new Ad();
        ad.setMyAdTitle(context.getSharedPreferences("FavoriteMod", Context.MODE_PRIVATE).getString("title", ""));
        ad.setMyAdMessage(context.getSharedPreferences("FavoriteMod", Context.MODE_PRIVATE).getString("ad_message", ""));
        ad.setMyAdUrl_p(context.getSharedPreferences("FavoriteMod", Context.MODE_PRIVATE).getString("adUrl_p", ""));
        ad.setMyAdUrl(context.getSharedPreferences("FavoriteMod", Context.MODE_PRIVATE).getString("adUrl", ""));
        ad.setCanShowMyAd(context.getSharedPreferences("FavoriteMod", Context.MODE_PRIVATE).getBoolean("showMyAd", false));
        return ad;
    }
}
