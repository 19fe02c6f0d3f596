/*
 * Builds one full-screen dialog per controller and reuses it for every show call, refilling the
 * same views each time. With ads on, a banner is made once and placed in the dialog's ad row. show
 * fills the texts, rewires both buttons and reports the choice through DialogCallback.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveren.learnmathtableswithquiz.R;
import com.google.android.gms.ads.AdView;

/**
 * The exit and score dialog of the Learn and Quiz screens, with a banner under its buttons.
 */
public final class DialogController {

    public final Activity activity;
    public final DialogCallback callback;
    public final Dialog dialog;
    public final AdView adView;

    public DialogController(Activity activity, DialogCallback callback, boolean debugMode, boolean showAds) {
        this.activity = activity;
        this.callback = callback;
        dialog = new Dialog(activity, R.style.FullScreenDialog1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_message);
        if (showAds) {
            adView = new BannerAdController(activity, debugMode).adView;
            ((LinearLayout) dialog.findViewById(R.id.ll_dlg_ads)).addView(adView);
        } else {
            // Keeps adView non-null with ads off; this view is never added to the dialog.
            adView = new AdView(activity);
        }
    }

    /**
     * Mode "EXIT": positive leaves through onExit, negative stays. Mode "RATING": the positive
     * button closes the score. Each view whose text is empty is hidden.
     */
    public void show(String title, String message, String positive, String negative, String score, String mode) {
        boolean exit = "EXIT".equals(mode);
        setText(R.id.tv_dlg_title, title);
        // An exit dialog with no message falls back to the exitQuestion string instead of hiding
        // the message row.
        setText(R.id.tv_dlg_message, exit && message.isEmpty() ? activity.getString(R.string.exitQuestion) : message);
        setText(R.id.tv_dlg_score, score);
        // setOnClickListener replaces the listener from the previous show, so a click acts on this
        // call's mode. Both buttons dismiss before calling back, so the callback runs with the
        // dialog already closed.
        setText(R.id.btn_dlg_positive, positive).setOnClickListener(v -> {
            dialog.dismiss();
            if (exit) {
                callback.onExit();
            } else {
                callback.onDialogDismissed();
            }
        });
        setText(R.id.btn_dlg_negative, negative).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onDialogDismissed();
        });
        dialog.show();
    }

    /**
     * Returns the view so show can attach a click listener; text must not be null, since isEmpty
     * is called on it.
     */
    private TextView setText(int id, String text) {
        TextView view = dialog.findViewById(id);
        view.setText(text);
        view.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }
}
