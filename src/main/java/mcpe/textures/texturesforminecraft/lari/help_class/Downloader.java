/*
 * Wraps DownloadMod with retries and a backup URL. setData resets the attempt count and starts
 * with the primary URL, and each failure reported back moves to the next step. Success sets
 * loadingResult and forwards the manifest file to the outer listener.
 */
package mcpe.textures.texturesforminecraft.lari.help_class;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

import mcpe.textures.texturesforminecraft.lari.interfaces.ModLoadingListner;

public class Downloader implements ModLoadingListner {


    DownloadMod downloadMod;
    private boolean loadingResult;
    /**
     * Number of failures since the last setData.
     */
    private int retry = 0;
    Context context;
    String zip,zip_b,name;
    ModLoadingListner modLoadingListner;
    public Downloader(Context context,ModLoadingListner modLoadingListner){
        this.context =context;
        this.modLoadingListner = modLoadingListner;
    }
    public void setData(String name,String zip,String zip_b){
        this.zip=zip;
        this.zip_b=zip_b;
        this.name=name;
        retry = 0;
        downloadMod = new DownloadMod(context,this);
        // Each call replaces downloadMod and starts with zip, with its own retries.
        downloadMod.downloadAddonZip_(zip,name);
    }

    @Override
    public void failLoad() {
        // A download gets at most three attempts: zip, zip again, then zip_b. After the third
        // failure only a toast appears, and the outer listener is not told.
        retry++;
        if(retry==1){
            downloadMod.downloadAddonZip_(zip,name);
        }else if (retry==2){
            downloadMod.downloadAddonZip_(zip_b,name);
        }else {
            Toast.makeText(context,"Failed to download file: "+name,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean loadSuccess() {
        return loadingResult;
    }

    /**
     * loadingResult stays true from then on, because setData does not reset it.
     */
    @Override
    public void setLoadSuccess(File manifest) {
        loadingResult =true;
        modLoadingListner.setLoadSuccess(manifest);
    }
}
