/*
 * One entry of the global pack list, holding a pack id and an integer version list. Gson uses the
 * field names pack_id and version as the JSON keys.
 */
package mcpe.textures.texturesforminecraft.lari.help_class.mcpe;

import java.util.ArrayList;

public class ResourcePackGlobal {
    String pack_id;
    ArrayList<Integer> version;

    public ResourcePackGlobal(String pack_id, ArrayList<Integer> version) {
        this.pack_id = pack_id;
        this.version = version;
    }

    public String getPack_id() {
        return pack_id;
    }

    public void setPack_id(String pack_id) {
        this.pack_id = pack_id;
    }

    public ArrayList<Integer> getVersion() {
        return version;
    }

    public void setVersion(ArrayList<Integer> version) {
        this.version = version;
    }
}
