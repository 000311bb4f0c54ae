// Stand-in for the maker's yyviewsdklibrary (not available): signature check, bottom list menu and colour picker.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

import java.util.List;

/** Entry point of the view helpers. */
public class YYSDK {

    /** Receives the colour picked in choseColor. */
    public interface OnColorListener {

        /** isColor false means no colour was picked (color is then ""). */
        void result(boolean isColor, String color);
    }

    private static final YYSDK INSTANCE = new YYSDK();

    /** The shared instance. */
    public static YYSDK getInstance() {
        return INSTANCE;
    }

    /** Licence/signature check. The stand-in cannot verify anything, so it always refuses. */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    /** Shows a bottom dialog listing items (with title when non-null) and a 取消 row. */
    public void showBottomListMenu(Context context, String title, final String[] items,
                                   final OnSelectListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView titleView = row(context, title, 0xFF999999);
            titleView.setTextSize(14);
            box.addView(titleView);
        }
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView item = row(context, items[i], 0xFF333333);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSelect(position, items[position]);
                    }
                }
            });
            box.addView(item);
        }
        TextView cancel = row(context, "取消", 0xFF999999);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        box.addView(cancel);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Shows one swatch per colour (the one equal to hex is marked with ✓). A tapped swatch gives
     * result(true, that list entry); 取消 or back gives result(false, "").
     */
    public void choseColor(Activity activity, String hex, List<String> colours,
                           final OnColorListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        int margin = (int) (8 * density);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(margin, margin, margin, 0);

        LinearLayout swatches = new LinearLayout(activity);
        swatches.setOrientation(LinearLayout.HORIZONTAL);
        swatches.setGravity(Gravity.CENTER);
        for (final String colour : colours) {
            boolean chosen = colour.equalsIgnoreCase(hex);
            GradientDrawable fill = new GradientDrawable();
            fill.setColor(Color.parseColor(colour));
            fill.setCornerRadius(size / 2f);
            if (chosen) {
                fill.setStroke((int) (3 * density), 0xFF333333);
            }
            TextView swatch = new TextView(activity);
            swatch.setBackground(fill);
            swatch.setGravity(Gravity.CENTER);
            swatch.setTextColor(0xFF333333);
            swatch.setTextSize(18);
            swatch.setText(chosen ? "✓" : "");
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.setOnCancelListener(null);
                    dialog.dismiss();
                    if (listener != null) {
                        listener.result(true, colour);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            swatches.addView(swatch, lp);
        }
        box.addView(swatches);

        TextView cancel = row(activity, "取消", 0xFF999999);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        box.addView(cancel);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.result(false, "");
                }
            }
        });
        dialog.setContentView(box);
        dialog.show();
    }

    /** A full-width, 48dp-high centred text row. */
    private static TextView row(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
