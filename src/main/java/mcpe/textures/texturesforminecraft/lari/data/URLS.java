package mcpe.textures.texturesforminecraft.lari.data;

import java.io.Serializable;

/**
 * One texture pack of the catalogue. Gson fills the fields by their names from the JSON keys.
 */
public class URLS implements Serializable {

    String title, img, version, tag, author, descr, texture, texture_backup;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public String getVersion() {
        return version;
    }

    public String getTag() {
        return tag;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescr() {
        return descr;
    }

    public String getTexture() {
        return texture;
    }

    public String getTexture_backup() {
        return texture_backup;
    }
}
