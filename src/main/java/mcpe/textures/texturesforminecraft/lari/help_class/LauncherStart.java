/*
 * Launches the target game's main activity by explicit package and class name, and shows a toast
 * from the app's string resources when the game can't be found. run() is the public entry and
 * hands off to the private launcher. getMCPEVersion first calls isInstalledMCPE, so a missing
 * package gives the caller an empty string and also puts a toast on screen. deleteRecursive is a
 * separate helper that clears a file tree.
 */
package mcpe.textures.texturesforminecraft.lari.help_class;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.io.File;

import mcpe.textures.texturesforminecraft.lari.R;

public class LauncherStart {
    Context context;

    public LauncherStart(Context context) {
        this.context = context;
    }

    public void run() {
        startMCPE();
    }


    /**
     * Depth-first: each directory's children are removed before the directory itself, because a
     * directory can only be deleted once it is empty.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }

    /*
        Launches Minecraft Pocket Edition, or shows a toast if it can't be started
     */
    private void startMCPE() {
        try {
            Intent intentmcpe = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT);
            // An explicit component bypasses intent resolution, so if the package or activity is
            // absent, startActivity throws ActivityNotFoundException, which the catch below turns
            // into a toast.
            intentmcpe.setClassName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
            context.startActivity(intentmcpe);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(context, R.string.download_mcpe, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Flags 0 only checks that the package is present; a NameNotFoundException both returns false
     * and shows the toast as a side effect.
     */
    private static boolean isInstalledMCPE(Context mContext) {
        boolean isInstall = true;
        PackageManager manager = mContext.getPackageManager();
        try {
            manager.getPackageInfo("com.mojang.minecraftpe", 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(mContext, R.string.download_mcpe, Toast.LENGTH_LONG).show();
            isInstall = false;
        }
        return isInstall;
    }

    /**
     * The result is "" when the package isn't installed. Otherwise it is the package's
     * versionName, read with a second lookup after the check succeeds.
     */
    public static String getMCPEVersion(Context mContext) {
        String version = "";
        if (isInstalledMCPE(mContext)) {
            PackageManager manager = mContext.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo("com.mojang.minecraftpe", 0);
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }
}
