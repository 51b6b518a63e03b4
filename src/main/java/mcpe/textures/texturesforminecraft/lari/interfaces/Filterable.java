/*
 * Callback contract for a list screen: filtering by text, clearing or saving the list, toggling a
 * favorite, refreshing data, inserting a native ad, and reacting to a card tap by position.
 */
package mcpe.textures.texturesforminecraft.lari.interfaces;

import com.appodeal.ads.NativeAd;

import mcpe.textures.texturesforminecraft.lari.data.URLS;

public interface Filterable {
    void textChange(String newText);

    void deleteList();

    void saveList();

    void changeFavorite(URLS urls);

    void upDateData();

    void setNativeToList(NativeAd nativeAd);

    void cardClick(int position);
}
