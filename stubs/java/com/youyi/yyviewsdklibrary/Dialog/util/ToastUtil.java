// Stand-in for the maker's yyviewsdklibrary (not available): short toasts with no Context argument.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows short toasts on the running Application. */
public class ToastUtil {

    /** Shows a success message. */
    public static void success(String msg) {
        show(msg);
    }

    /** Shows a warning message. */
    public static void warning(String msg) {
        show(msg);
    }

    private static void show(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** The running Application, found through ActivityThread. */
    static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No running Application", e);
        }
    }
}
