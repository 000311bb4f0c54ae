// Stand-in for the maker's yypermissionlibrary (not available): overlay, storage and camera permissions.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/** Checks and requests runtime permissions. */
public class YYPerUtils {

    /** Whether the app may draw over other apps (always true before Android 6). */
    public static boolean hasOp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(app());
        }
        return true;
    }

    /** Opens the system screen that grants this app the overlay permission (Android 6+). */
    public static void openOp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Application app = app();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + app.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }
    }

    /** Asks for reading pictures (READ_MEDIA_IMAGES on Android 13+, READ_EXTERNAL_STORAGE below). */
    public static void sdMIThree(Activity activity, String reason, OnPerListener listener) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        request(activity, permission, reason, listener);
    }

    /** Asks for the camera. */
    public static void cameraThree(Activity activity, String reason, OnPerListener listener) {
        request(activity, Manifest.permission.CAMERA, reason, listener);
    }

    /** Answers at once when granted; otherwise shows the reason and asks through a headless fragment. */
    private static void request(Activity activity, String permission, String reason, OnPerListener listener) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, "");
            return;
        }
        Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
        PerFragment fragment = new PerFragment();
        fragment.mPermission = permission;
        fragment.mListener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "yy_permission").commitAllowingStateLoss();
    }

    /** The running Application, found through ActivityThread. */
    private static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No running Application", e);
        }
    }

    /** Headless fragment that requests one permission and reports the answer. */
    public static class PerFragment extends Fragment {

        private static final int REQUEST_CODE = 0x5E1;

        String mPermission;
        OnPerListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mListener == null) {
                // Recreated by the system without a caller: nothing to report.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(new String[]{mPermission}, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (mListener != null) {
                mListener.result(granted, granted ? "" : "权限被拒绝");
            }
        }
    }
}
