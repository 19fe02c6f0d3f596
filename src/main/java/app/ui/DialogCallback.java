package app.ui;

/**
 * Callback from DialogController to the screen that shows it.
 */
public interface DialogCallback {
    void onExit();

    void onDialogDismissed();

    void onRateRequested();

    void onShareRequested();
}
