/*
 * Confirms the speak-type dialog: it reads the menu's four radio buttons, sets the chosen type on
 * the menu, stores it under SPEAK_TYPE through the application's editor, and then dismisses the
 * dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import com.belveren.learnmathtableswithquiz.MainMenu;
import com.belveren.learnmathtableswithquiz.MainTTSApplication;

public final class SpeakTypeConfirmListener implements View.OnClickListener {

    public final MainMenu menu;
    public final Dialog dialog;

    public SpeakTypeConfirmListener(MainMenu mainMenu, Dialog dialog) {
        this.menu = mainMenu;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Buttons are tested in order 1 to 4 and the first checked one wins. If none is checked,
        // speakType keeps its previous value, and that value is still saved.
        RadioButton chip = menu.rbSpeakType1;
        if (chip.isChecked()) {
            menu.speakType = 1;
        } else {
            chip = menu.rbSpeakType2;
            if (chip.isChecked()) {
                menu.speakType = 2;
            } else {
                chip = menu.rbSpeakType3;
                if (chip.isChecked()) {
                    menu.speakType = 3;
                } else {
                    chip = menu.rbSpeakType4;
                    if (chip.isChecked()) {
                        menu.speakType = 4;
                    }
                }
            }
        }

        // Store the selected speak type
        MainTTSApplication app = menu.appObject;
        app.getEditor().putInt("SPEAK_TYPE", menu.speakType);

        app.getEditor().commit();

        dialog.dismiss();
    }
}
