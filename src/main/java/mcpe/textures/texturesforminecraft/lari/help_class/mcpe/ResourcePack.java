package mcpe.textures.texturesforminecraft.lari.help_class.mcpe;

import java.util.ArrayList;

/**
 * A pack's manifest.json, as far as the global pack list needs it: the uuid and version of its
 * header.
 */
public class ResourcePack {
    Header header;

    public Header getHeader() {
        return header;
    }

    public static class Header {
        String uuid;
        ArrayList<Integer> version;

        public String getUuid() {
            return uuid;
        }

        public ArrayList<Integer> getVersion() {
            return version;
        }
    }
}
