/*
 * Handles the rating prompt's submit button. It reads the rating that the star listeners write
 * into the shared selectedRating, opens the store page for a high rating, records OPENCOUNT and
 * closes the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belveren.learnmathtableswithquiz.MainMenu;

import kotlin.jvm.internal.Ref;

public final class RateExitListener implements View.OnClickListener {

    public final Ref.IntRef selectedRating;
    public final Dialog dialog;
    public final MainMenu menu;

    public RateExitListener(Ref.IntRef selectedRating, Dialog dialog, MainMenu menu) {
        this.selectedRating = selectedRating;
        this.dialog = dialog;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        // Four or five stars open the store page; any rating stops the prompt for good.
        if (selectedRating.element >= 4) {
            menu.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.learnmathtableswithquiz")));
        }
        // Both calls reach the one app-wide editor, so the value put here is the one that commit
        // then writes, synchronously.
        menu.appObject.getEditor().putInt("OPENCOUNT", 99999);
        menu.appObject.getEditor().commit();
        dialog.dismiss();
    }
}
