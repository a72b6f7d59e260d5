/*
 * Static helpers that show the app's progress dialog, custom-layout toasts and alert dialogs from
 * a caller-supplied Context. Two static fields hold the last progress dialog and the last custom
 * dialog, so the matching dismiss methods can close them later; each new show call replaces the
 * held reference. Many methods cast the context to Activity and skip showing when it is finishing,
 * so they need an Activity. showContextToast, showProgressDialog, the int-message showToast and
 * the message-only showDialog skip that cast.
 */
package com.peltevia.android.cis.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevia.android.cis.R;
import com.peltevia.android.cis.ui.CustomDialog;

/**
 * 弹出框管理类
 *
 */
public class AlertUtil {

    /**
     * Only the latest progress dialog is held; dismissProgressDialog cannot reach an earlier one
     * that is still on screen.
     */
    private static ProgressDialog mDialog;
    /**
     * Set only by the five-argument showDialog and closed by dismissDialog.
     */
    private static Dialog dlg;

    public static ProgressDialog showProgressDialog(Context context, String msg, boolean cancelble) {
        //使用ProgressDialog显示进度并设定风格为圆圈风格  
        mDialog = ProgressDialog.show(context, "", "", true);
        // The default progress layout is replaced, so the message argument goes into this layout's
        // text view instead of ProgressDialog's own message.
        mDialog.setContentView(R.layout.progressbar_content_center);
        // The frame animation starts 50 ms later through a Handler bound to the calling thread's
        // Looper, so this method must run on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageView iv_center_loading = ((ImageView) mDialog.findViewById(R.id.progressbar_center_loading));
                AnimationDrawable ad = (AnimationDrawable) iv_center_loading.getDrawable();
                ad.start();
            }
        }, 50);
        TextView tv = (TextView) mDialog.findViewById(R.id.progressbar_textview);
        tv.setText(msg);
        //设置是否可以按下返回键取消  
        mDialog.setCancelable(cancelble);
        return mDialog;
    }

    public static void dismissProgressDialog() {
        // Does nothing when no progress dialog was ever shown or the last one is already gone.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * This overload shows the toast without checking whether the context is a finishing Activity,
     * so any Context works here.
     */
    public static void showToast(Context context, int messageResId) {
        Toast toast = new Toast(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = mInflater.inflate(R.layout.toast, null);
        TextView message = (TextView) toastView.findViewById(R.id.toast_message);
        message.setText(messageResId);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, CharSequence text) {
        Toast toast = new Toast(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = mInflater.inflate(R.layout.toast, null);
        TextView message = (TextView) toastView.findViewById(R.id.toast_message);
        message.setText(text);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The cast requires an Activity context; any other Context throws ClassCastException at
        // this point.
        if (!((Activity) context).isFinishing()) {
            toast.show();
        }
    }

    /**
     * Uses the same layout as showToast but never casts to Activity, so it accepts any Context.
     */
    public static void showContextToast(Context context, CharSequence text) {
        Toast toast = new Toast(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = mInflater.inflate(R.layout.toast, null);
        TextView message = (TextView) toastView.findViewById(R.id.toast_message);
        message.setText(text);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The text is built with String.format, so placeholders must match the values in number and
     * type; format "%s of %d" with ("Page", 3) shows "Page of 3".
     */
    public static void showToast(Context context, String format, Object... values) {
        Toast toast = new Toast(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = mInflater.inflate(R.layout.toast, null);
        TextView message = (TextView) toastView.findViewById(R.id.toast_message);
        message.setText(String.format(format, values));
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        if (!((Activity) context).isFinishing()) {
            toast.show();
        }
    }

    /**
     * Each value is a string resource id that is resolved to its text before substitution; a
     * format resource "%1$s and %2$s" with two ids whose strings are "A" and "B" gives "A and B".
     */
    public static void showToast(Context context, int formatStringId, int... values) {
        Toast toast = new Toast(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = mInflater.inflate(R.layout.toast, null);
        // The array is held as Object[] so it can be passed as the varargs of getString.
        Object[] objs = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            objs[i] = context.getString(values[i]);
        }
        TextView message = (TextView) toastView.findViewById(R.id.toast_message);
        message.setText(context.getString(formatStringId, objs));
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        if (!((Activity) context).isFinishing()) {
            toast.show();
        }
    }

    /**
     * Shows an icon plus message toast centred vertically on screen, built from two resource ids.
     */
    public static void showToastBox(Context context, int resId, int strId) {
        Toast toast = new Toast(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = mInflater.inflate(R.layout.toast_box, null);
        ImageView img = (ImageView) toastView.findViewById(R.id.toastbox_icon);
        img.setImageResource(resId);
        TextView message = (TextView) toastView.findViewById(R.id.toastbox_message);
        message.setText(strId);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        if (!((Activity) context).isFinishing()) {
            toast.show();
        }
    }

    /**
     * Works like showToastBox but uses the animated box layout, and it sets the message view
     * VISIBLE explicitly.
     */
    public static void showAnimToastBox(Context context, int resId, int strId) {
        Toast toast = new Toast(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = mInflater.inflate(R.layout.toast_anim_box, null);

        ImageView img = (ImageView) toastView.findViewById(R.id.toastbox_anim);
        img.setImageResource(resId);

        TextView message = (TextView) toastView.findViewById(R.id.toastbox_message);
        message.setText(strId);
        message.setVisibility(View.VISIBLE);

        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        if (!((Activity) context).isFinishing()) {
            toast.show();
        }
    }

    /**
     * The OK button has no listener, so clicking it only closes the dialog.
     */
    public static void showAlert(Context context, int titleId, int messageId) {
        Dialog dlg = new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle(titleId)
                .setPositiveButton(android.R.string.ok, null).setMessage(messageId).create();
        if (!((Activity) context).isFinishing()) {
            dlg.show();
        }
    }

    public static void showAlert(Context context, String title, String message) {
        Dialog dlg = new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title)
                .setPositiveButton(android.R.string.ok, null).setMessage(message).create();
        if (!((Activity) context).isFinishing()) {
            dlg.show();
        }
    }

    /**
     * Because setCancelable(false) is used, back and outside taps cannot close the dialog; it
     * closes only through one of the two buttons.
     */
    public static void showAlert(Context context, int titleId, int messageId, CharSequence positiveButtontxt,
                                 OnClickListener positiveListener, CharSequence negativeButtontxt,
                                 OnClickListener negativeListener) {
        Dialog dlg = new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle(titleId)
                .setPositiveButton(positiveButtontxt, positiveListener)
                .setNegativeButton(negativeButtontxt, negativeListener).setMessage(messageId).setCancelable(false)
                .create();
        if (!((Activity) context).isFinishing()) {
            dlg.show();
        }
    }

    /**
     * Single-button form of the dialog above, and also not cancelable.
     */
    public static void showAlert(Context context, int titleId, int messageId, CharSequence positiveButtontxt,
                                 OnClickListener positiveListener) {
        Dialog dlg = new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle(titleId)
                .setPositiveButton(positiveButtontxt, positiveListener).setMessage(messageId).setCancelable(false)
                .create();
        if (!((Activity) context).isFinishing()) {
            dlg.show();
        }
    }

    /**
     * Both button listeners are empty, so either button only closes the dialog.
     */
    public static void showAlert(Context context, boolean finish, int title_id, int msg_id) {
        Dialog dialog = new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title_id)
                .setMessage(msg_id)// 设置对话框显示的内容
                .setPositiveButton(R.string.retry, new OnClickListener() {// 设置"重试"按钮,并监听
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton(R.string.alert_dialog_cancel, new OnClickListener() {// 设置"取消"按钮,并监听
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();// 创建对话框
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The dialog is stored in the static dlg so dismissDialog can close it; the right button is
     * hidden, which leaves one button that runs btnListener.
     */
    public static void showDialog(Context context, int titleId, int messageId, int btnTextId,
                                  View.OnClickListener btnListener) {
        dlg = new Dialog(context, R.style.cusdom_dialog);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = mInflater.inflate(R.layout.dialog, null);
        TextView titile = (TextView) dialogView.findViewById(R.id.dialog_title);
        titile.setText(titleId);

        TextView message = (TextView) dialogView.findViewById(R.id.dialog_message);
        message.setText(messageId);

        Button btnleft = (Button) dialogView.findViewById(R.id.dialog_btnleft);
        // Clicking this button does not close the dialog on its own; the listener must call
        // dismissDialog if the dialog should close.
        btnleft.setOnClickListener(btnListener);

        Button btnright = (Button) dialogView.findViewById(R.id.dialog_btnright);
        btnright.setVisibility(View.GONE);

        dlg.setContentView(dialogView);
        if (!((Activity) context).isFinishing()) {
            dlg.show();
        }
    }

    public static void dismissDialog() {
        // If showDialog was never called, dlg is null; the resulting NullPointerException is
        // caught and printed, like any other failure here.
        try {
            if (dlg.isShowing()) {
                dlg.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the other toasts, the duration comes from the caller's time argument instead of
     * LENGTH_SHORT.
     */
    public static void showLongTimeToast(Context context, String string, int time) {
        Toast toast = new Toast(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = mInflater.inflate(R.layout.toast, null);
        TextView message = (TextView) toastView.findViewById(R.id.toast_message);
        message.setText(string);
        toast.setView(toastView);
        toast.setDuration(time);
        if (!((Activity) context).isFinishing()) {
            toast.show();
        }
    }

    /**
     * Uses a local CustomDialog that shadows the static dlg, so dismissDialog does not close it.
     * Its centred positive button dismisses it, and it is shown without the isFinishing check.
     */
    public static void showDialog(final Context context, String msg) {
        final CustomDialog dlg = new CustomDialog(context, R.style.cusdom_dialog);
        dlg.setMessage(msg);
        dlg.setPositiveButton(R.string.i_know, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.setPositiveButtonCenter();
        dlg.show();
    }

}
