/*
 * Callbacks reporting a download's outcome: a success query, success with a file, and failure.
 */
package mcpe.textures.texturesforminecraft.lari.interfaces;

import java.io.File;

public interface ModLoadingListner {
    boolean loadSuccess();

    void setLoadSuccess(File downloadedFile);

    void failLoad();
}
