package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Replacement for the TedPermission library, which no registry serves, with the calls that
 * InfoFragment makes. When every permission is granted the listener hears so at once; else the
 * missing ones are asked for through a fragment of the calling FragmentActivity, and the answer
 * goes to the listener, a denial after a toast with the denied message.
 */
public class TedPermission {
    private final Context context;
    private PermissionListener listener;
    private int deniedMessage;
    private String[] permissions;

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setDeniedMessage(int deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void check() {
        ArrayList<String> denied = denied();
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        Request request = new Request();
        request.owner = this;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(request, null).commitNow();
        request.requestPermissions(denied.toArray(new String[0]), 1);
    }

    private ArrayList<String> denied() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                denied.add(permission);
        return denied;
    }

    public static class Request extends Fragment {
        TedPermission owner;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commit();
            ArrayList<String> denied = owner.denied();
            if (denied.isEmpty()) {
                owner.listener.onPermissionGranted();
            } else {
                Toast.makeText(owner.context, owner.deniedMessage, Toast.LENGTH_LONG).show();
                owner.listener.onPermissionDenied(denied);
            }
        }
    }
}
