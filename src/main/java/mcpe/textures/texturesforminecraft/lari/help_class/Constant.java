/*
 * Absolute paths under external storage to the game's resource pack folder, where DownloadMod
 * unpacks archives, and to its global resource packs file.
 */
package mcpe.textures.texturesforminecraft.lari.help_class;

import android.os.Environment;

public class Constant {
    public static final String PATH_RESOURCE = Environment.getExternalStorageDirectory() + "/games/com.mojang/resource_packs/";
    public static final String PATH_GLOBAL_RESOURCE_PACK = Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/global_resource_packs.json";
}
