/*
 * Contract for an ad host that shows ads, registers a Filterable, exposes the query text and hides
 * a fragment.
 */
package mcpe.textures.texturesforminecraft.lari.interfaces;

import android.support.v4.app.Fragment;

public interface ShowAd {
    void showAd();

    void setFilterable(Filterable filterable);

    String getQueryText();

    void setHiden(Fragment fragment);
}
