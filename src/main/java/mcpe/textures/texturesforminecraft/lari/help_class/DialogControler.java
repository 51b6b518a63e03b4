/*
 * Shows two dialogs: a prompt to rate the app and a promotion dialog built from an Ad. The rating
 * state has two parts. The persisted "isRate" flag in the "apprate" preferences is set when the
 * user taps rate. The in-memory is_Rate_Show flag is set when the user declines or cancels. myAd
 * reads the ad field, so setAd has to run first. Tapping Ok in the promotion dialog is recorded in
 * the "myAdClicked" preferences.
 */
package mcpe.textures.texturesforminecraft.lari.help_class;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import mcpe.textures.texturesforminecraft.lari.R;

public class DialogControler {
    public boolean isCanShowMyAd() {
        return canShowMyAd;
    }

    public Ad getAd() {
        return ad;
    }

    /**
     * Also copies the ad's canShowMyAd flag into this controller, so the ad passed in must not be
     * null.
     */
    public void setAd(Ad ad) {
        this.ad = ad;
        setCanShowMyAd(ad.isCanShowMyAd());
    }

    private Ad ad;
    Context context;
    AlertDialog.Builder dialog;
    /**
     * Held in memory only, so a new controller starts with false. It becomes true when the user
     * declines the rating prompt or cancels it, and not when they choose to rate.
     */
    boolean is_Rate_Show;
    boolean canShowMyAd = false;
    public DialogControler(Context context){
        this.context = context;
    }
    /**
     * Stays false until the user taps the positive button in rateApp; it is stored in the
     * preferences, so it survives restarts.
     */
    public boolean isRate(){
        return context.getSharedPreferences("apprate",Context.MODE_PRIVATE).getBoolean("isRate",false);
    }


    public boolean isRateShow() {
        return is_Rate_Show;
    }

    @SuppressLint("StringFormatInvalid")
    public void rateApp() {
        String appName =  context.getString(R.string.appirator_app_title);
        try {
            dialog = new AlertDialog.Builder(context);
            dialog.setCancelable(true);
            dialog.setTitle(String.format(context.getString(R.string.rate_title), appName));
            dialog.setMessage(String.format(context.getString(R.string.rate_message), appName));
            dialog.setPositiveButton(String.format(context.getString(R.string.rate), appName), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    context.getSharedPreferences("apprate",Context.MODE_PRIVATE).edit().putBoolean("isRate",true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(context.getString(R.string.appirator_market_url), context.getPackageName()))));

                }
            });
            dialog.setNegativeButton(String.format(context.getString(R.string.rate_cancel), appName), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    is_Rate_Show = true;
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    is_Rate_Show = true;

                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Becomes true once Ok is tapped in myAd, whether or not a link opens afterwards.
     */
    public boolean isMyAdClicked(){
        return context.getSharedPreferences("myAdClicked", Context.MODE_PRIVATE).getBoolean("isClicked",false);
    }

    public void setCanShowMyAd(boolean canShowMyAd) {
        this.canShowMyAd = canShowMyAd;
    }
    /**
     * Ok records the click first. It then opens the store page for myAdUrl_p if that value is
     * non-empty, otherwise myAdUrl as a plain link if that is non-empty, otherwise nothing. Cancel
     * only closes the dialog.
     */
    public void myAd(){
        dialog = new AlertDialog.Builder(context);
        dialog.setTitle(ad.getMyAdTitle());
        dialog.setMessage(ad.getMyAdMessage());
        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                context.getSharedPreferences("myAdClicked",Context.MODE_PRIVATE).edit().putBoolean("isClicked",true).apply();
                if(!ad.getMyAdUrl_p().contentEquals("")){
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(context.getString(R.string.appirator_market_url), ad.getMyAdUrl_p()))));
                }else if(!ad.getMyAdUrl().contentEquals("")){
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getMyAdUrl())));
                }
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();
    }
}
