// Stand-in for the maker's drawsdklibrary (not available): a full-screen finger drawing pad.
package com.youyi.drawsdklibrary.SDK;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/** Opens a drawing pad and hands back the drawing as a Bitmap. */
public class DrawViewSDK {

    /** Receives the drawing; isBitmap false (bitmap null) when cancelled. */
    public interface OnBitmapListener {

        /** The drawing was finished (true) or cancelled (false). */
        void result(boolean isBitmap, Bitmap bitmap);
    }

    private static final DrawViewSDK INSTANCE = new DrawViewSDK();

    /** The shared instance. */
    public static DrawViewSDK getInstance() {
        return INSTANCE;
    }

    /** Shows a full-screen white pad with 完成 / 取消; 完成 returns what was drawn. */
    public void startDraw(Activity activity, final OnBitmapListener listener) {
        final Dialog dialog = new Dialog(activity,
                android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        final DrawView drawView = new DrawView(activity);

        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Button done = new Button(activity);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawView.getWidth()),
                        Math.max(1, drawView.getHeight()), Bitmap.Config.ARGB_8888);
                drawView.draw(new Canvas(bitmap));
                dialog.setOnCancelListener(null);
                dialog.dismiss();
                listener.result(true, bitmap);
            }
        });

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(done, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(drawView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.result(false, null);
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    /** White surface the finger draws black strokes on. */
    private static class DrawView extends View {

        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DrawView(Context context) {
            super(context);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mPath.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        mPath.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    mPath.lineTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    mPath.lineTo(event.getX(), event.getY());
                    break;
                default:
                    return false;
            }
            invalidate();
            return true;
        }
    }
}
