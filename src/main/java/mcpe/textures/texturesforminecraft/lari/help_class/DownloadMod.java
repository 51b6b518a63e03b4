/*
 * Downloads a zip archive with an async HTTP client and unpacks it into a folder named after
 * fileName under Constant.PATH_RESOURCE. Each downloadAddonZip_ call creates a fresh FileDownload.
 * Its callbacks open a progress dialog that cannot be cancelled, update the dialog with a
 * percentage, and on success pass the bytes to unzipFunction. On failure they close the dialog,
 * show a toast and call the listener's failLoad. unzipFunction reports back on the UI thread:
 * setLoadSuccess with the manifest.json path if every entry was processed, or failLoad after an
 * IOException.
 */
package mcpe.textures.texturesforminecraft.lari.help_class;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unity3d.ads2.misc.Utilities;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import mcpe.textures.texturesforminecraft.lari.interfaces.ModLoadingListner;

public class DownloadMod {
    private Context context_;
    private ModLoadingListner modLoadingListner;

    public ModLoadingListner getModLoadingListner() {
        return modLoadingListner;
    }

    public DownloadMod(Context context,ModLoadingListner modLoadingListner){
        context_=context;
        this.modLoadingListner = modLoadingListner;
    }

    /**
     * Owns the progress dialog for one download; the HTTP callbacks reach it through the enclosing
     * instance.
     */
    private class FileDownload{
        private Context context;
        private FileDownload(Context context){
            this.context=context;
        }
        private ProgressDialog dialog_;
        private String fName;
        private String url_;
        private void createDialog(Context context) {
            dialog_ = new ProgressDialog(context);
            dialog_.setMessage("Loading...");
            dialog_.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog_.setCancelable(false);
            dialog_.show();
        }

        private void setProgressDialog(int p){
            dialog_.setProgress(p);
        }

        private void dismissDialog(){
            try {
                if (dialog_ != null && dialog_.isShowing())
                    dialog_.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        private ProgressDialog getDialog() {
            return dialog_;
        }

        /**
         * An empty URL returns without starting a request, and the listener gets neither success
         * nor failure.
         */
        private void downloadAddonZip(String url,String fileName) throws Exception {
            if(!url.contentEquals("")){
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        createDialog(context);
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                        // Multiplying before dividing keeps integer precision, and long arithmetic
                        // avoids overflow before the cast; for example, 512 of 2048 bytes gives
                        // 25.
                        int progress = (int) ((bytesWritten * 100) / totalSize);
                        setProgressDialog(progress);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The dialog is passed on, so it stays up while the archive is unpacked
                        // and closes only afterwards.
                        unzipFunction(responseBody,fileName,DownloadMod.this.getModLoadingListner(),getDialog());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        try {
                            if (getDialog() != null && getDialog().isShowing()) {
                                getDialog().dismiss();
                            }
                            Toast.makeText(context, "Download Error! Please try later...", Toast.LENGTH_LONG).show();
                        } catch (IllegalArgumentException e) {
                            System.out.println("URL = IllegalArgumentException1 " + e);
                            e.printStackTrace();
                        }
                        // The listener decides whether to retry, try the backup URL or give up.
                        DownloadMod.this.getModLoadingListner().failLoad();
                    }

                    @Override
                    public void onRetry(int retryNo) {

                    }
                });
            }
        }

        private String getfName() {
            return fName;
        }

        private void setfName(String fName) {
            this.fName = fName;
        }



    }
    /**
     * Any exception from starting the request is printed and not passed on.
     */
    public void downloadAddonZip_(String url,String fileName)  {
        try {
            new FileDownload(context_).downloadAddonZip(url,fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Works on the whole archive in memory. Each entry is resolved against the destination folder,
     * and entries are handled in archive order.
     */
    private static void unzipFunction(byte[] zipFile, String fileName, final ModLoadingListner modLoadingListner, final ProgressDialog dialog){
        final String destinationFolder = Constant.PATH_RESOURCE + fileName;
        File file_d = new File(destinationFolder);
        if (!file_d.exists())
            file_d.mkdirs();
        byte[] buffer = new byte[2048];
        try {
            ByteArrayInputStream fInput = new ByteArrayInputStream(zipFile);
            ZipInputStream zipInput = new ZipInputStream(fInput);
            // The trailing separator makes the prefix check exact: with the folder /x/pack, a path
            // such as /x/pack2/a does not pass as being inside it.
            String destinationPath = file_d.getCanonicalPath() + File.separator;
            ZipEntry entry = zipInput.getNextEntry();
            while (entry != null) {
                String entryName = entry.getName();
                File file = new File(destinationFolder + File.separator + entryName);
                if (!file.getCanonicalPath().startsWith(destinationPath)) {
                    // Skip entries that would be written outside the destination folder
                    System.out.println("Skipping entry outside destination: " + entryName);
                } else if (!entry.isDirectory()) {
                    // Zips may list a file without an entry for its folder, so the folder is
                    // made first.
                    file.getParentFile().mkdirs();
                    try (FileOutputStream fOutput = new FileOutputStream(file)) {
                        int count = 0;
                        // Copies the current entry in 2048-byte chunks until read reports the end
                        // of that entry.
                        while ((count = zipInput.read(buffer)) > 0) {
                            fOutput.write(buffer, 0, count);
                        }
                    }
                } else {
                    // Directory entries only create their folder; a folder that already exists is
                    // left as it is.
                    File newDir = new File(file.getAbsolutePath());
                    if (!newDir.exists()) {
                        boolean success = newDir.mkdirs();
                        if (!success) {
                            System.out.println("Problem creating Folder");
                        }
                    }
                }
                zipInput.closeEntry();
                entry = zipInput.getNextEntry();
            }
            zipInput.closeEntry();
            zipInput.close();
            fInput.close();
            // The listener is called on the UI thread with destinationFolder/manifest.json; this
            // code does not check that the file exists.
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    modLoadingListner.setLoadSuccess(new File(destinationFolder + "/manifest.json"));

                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            // On a read or write failure the dialog is closed and the listener told; files already
            // written stay on disk.
            e.printStackTrace();
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (IllegalArgumentException e1) {
                        e1.printStackTrace();
                    }
                    modLoadingListner.failLoad();
                }
            });
        }
    }
}
