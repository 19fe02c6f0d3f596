package app.ui;

import android.app.Dialog;
import android.view.View;

import com.belveren.learnmathtableswithquiz.MainMenu;

public final class RateCancelListener implements View.OnClickListener {

    public final Dialog dialog;
    public final MainMenu menu;

    public RateCancelListener(Dialog dialog, MainMenu menu) {
        this.dialog = dialog;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        // Later: OPENCOUNT is left as it is, so the prompt shows on the next online launch.
        dialog.dismiss();
    }
}
