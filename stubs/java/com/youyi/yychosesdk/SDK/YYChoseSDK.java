// Stand-in for the maker's yychosesdk (not available): picks a picture from the gallery or the camera.
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Starts the system picker or camera and returns the picture copied into the app's files dir. */
public class YYChoseSDK {

    private static final String TAG = "YYChoseSDK";

    /** Receives the picked pictures. */
    public interface OnSelectListener {

        /** Pictures were picked. */
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        /** Nothing was picked. */
        void onCancel();
    }

    private final Activity mActivity;

    private YYChoseSDK(Activity activity) {
        mActivity = activity;
    }

    /** A picker bound to the given activity (a FragmentActivity). */
    public static YYChoseSDK getInstance(Activity activity) {
        return new YYChoseSDK(activity);
    }

    /** Lets the user pick one picture through ACTION_GET_CONTENT (count and isOriginal are not used). */
    public void chosePic(boolean isOriginal, int count, OnSelectListener listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, false, listener);
    }

    /** Takes a photo through ACTION_IMAGE_CAPTURE (the small "data" bitmap is saved as PNG). */
    public void camera(OnSelectListener listener) {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), true, listener);
    }

    private void start(Intent intent, boolean camera, OnSelectListener listener) {
        ResultFragment fragment = new ResultFragment();
        fragment.mIntent = intent;
        fragment.mCamera = camera;
        fragment.mListener = listener;
        ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "yy_chose").commitAllowingStateLoss();
    }

    /** Headless fragment that starts the intent and turns its result into a file. */
    public static class ResultFragment extends Fragment {

        private static final int REQUEST_CODE = 0x5E2;

        Intent mIntent;
        boolean mCamera;
        OnSelectListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mListener == null) {
                // Recreated by the system without a caller: nothing to report.
                remove();
                return;
            }
            try {
                startActivityForResult(mIntent, REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "No app handles " + mIntent.getAction(), e);
                remove();
                mListener.onCancel();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Context context = getActivity();
            remove();
            if (mListener == null) {
                return;
            }
            String path = null;
            if (resultCode == Activity.RESULT_OK && data != null && context != null) {
                try {
                    path = mCamera ? saveCameraBitmap(context, data) : copyPicked(context, data);
                } catch (IOException e) {
                    Log.w(TAG, "Could not store the picture", e);
                }
            }
            if (path == null) {
                mListener.onCancel();
                return;
            }
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo(path));
            mListener.onResult(photos, false);
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        /** Copies the picked content into the files dir; null when there is no Uri. */
        private static String copyPicked(Context context, Intent data) throws IOException {
            Uri uri = data.getData();
            if (uri == null) {
                return null;
            }
            String ext = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(context.getContentResolver().getType(uri));
            File file = new File(context.getFilesDir(),
                    "chose_" + System.currentTimeMillis() + "." + (ext != null ? ext : "jpg"));
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try (in; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        }

        /** Saves the camera's "data" bitmap as PNG in the files dir; null when there is none. */
        @SuppressWarnings("deprecation")
        private static String saveCameraBitmap(Context context, Intent data) throws IOException {
            Bitmap bitmap = data.getParcelableExtra("data");
            if (bitmap == null) {
                return null;
            }
            File file = new File(context.getFilesDir(), "camera_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        }
    }
}
