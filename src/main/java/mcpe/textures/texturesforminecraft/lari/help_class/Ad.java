/*
 * Data holder for an in-app promotion that DialogControler shows. It carries a title and a message
 * for the dialog, a value that is formatted into the store link template (myAdUrl_p), and a plain
 * link (myAdUrl).
 */
package mcpe.textures.texturesforminecraft.lari.help_class;

public class Ad {
    private String myAdTitle;
    private String myAdMessage;
    private String myAdUrl_p;
    private String myAdUrl;
    /**
     * Starts as false; DialogControler.setAd copies this value into its own flag.
     */
    private boolean canShowMyAd = false;

    public String getMyAdTitle() {
        return myAdTitle;
    }

    public void setMyAdTitle(String myAdTitle) {
        this.myAdTitle = myAdTitle;
    }

    public String getMyAdMessage() {
        return myAdMessage;
    }

    public void setMyAdMessage(String myAdMessage) {
        this.myAdMessage = myAdMessage;
    }

    public String getMyAdUrl_p() {
        return myAdUrl_p;
    }

    public void setMyAdUrl_p(String myAdUrl_p) {
        this.myAdUrl_p = myAdUrl_p;
    }

    public String getMyAdUrl() {
        return myAdUrl;
    }

    public void setMyAdUrl(String myAdUrl) {
        this.myAdUrl = myAdUrl;
    }

    public boolean isCanShowMyAd() {
        return canShowMyAd;
    }

    public void setCanShowMyAd(boolean canShowMyAd) {
        this.canShowMyAd = canShowMyAd;
    }
}
