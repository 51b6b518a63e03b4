/*
 * Serializable holder for two int bounds, ad-related flags and texts, and the list of URLS items,
 * with a getter and setter per field and no checks on any value; serializing it also serializes
 * every URLS in urls, so that type has to be serializable too.
 */
package mcpe.textures.texturesforminecraft.lari.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable {

    /**
     * Fields are package-private, so code in the same package can read them without the getters.
     */
    int max_v, min_v;
    boolean my_ad;
    int often;
    String ad_title;
    String ad_message;
    String ad_url_p;

    /**
     * Assigns all nine fields as given, nulls included; the list is kept by reference.
     */
    public Data(int max_v, int min_v, boolean my_ad, int often, String ad_title, String ad_message, String ad_url_p, String ad_url, ArrayList<URLS> urls) {
        this.max_v = max_v;
        this.min_v = min_v;
        this.my_ad = my_ad;
        this.often = often;
        this.ad_title = ad_title;
        this.ad_message = ad_message;
        this.ad_url_p = ad_url_p;
        this.ad_url = ad_url;
        this.urls = urls;
    }

    public int getMax_v() {
        return max_v;
    }

    public void setMax_v(int max_v) {
        this.max_v = max_v;
    }

    public int getOften() {
        return often;
    }

    public void setOften(int often) {
        this.often = often;
    }

    public int getMin_v() {
        return min_v;
    }

    public void setMin_v(int min_v) {
        this.min_v = min_v;
    }

    public boolean isMy_ad() {
        return my_ad;
    }

    public void setMy_ad(boolean my_ad) {
        this.my_ad = my_ad;
    }


    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_message() {
        return ad_message;
    }

    public void setAd_message(String ad_message) {
        this.ad_message = ad_message;
    }

    /**
     * Declared after the methods but still filled by the constructor like the others.
     */
    String ad_url;

    ArrayList<URLS> urls;


    public String getAd_url_p() {
        return ad_url_p;
    }

    public void setAd_url_p(String ad_url_p) {
        this.ad_url_p = ad_url_p;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this object.
     */
    public ArrayList<URLS> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<URLS> urls) {
        this.urls = urls;
    }
}
