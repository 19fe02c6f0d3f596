/*
 * Creates the quiz's right and wrong answer players from raw resources at construction and keeps a
 * reference to the application object.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;

import com.belveren.learnmathtableswithquiz.MainTTSApplication;
import com.belveren.learnmathtableswithquiz.R;

/**
 * Holds the quiz's answer sounds; ActivityQuiz replaces each player when it plays it again.
 */
public final class SoundPlayer {

    public final Context myCtx;
    public final MainTTSApplication appObject;
    public MediaPlayer mediaPlayMatchSound;
    public MediaPlayer mediaPlayWrongSound;

    public SoundPlayer(Context context) {
        this.myCtx = context;
        // The cast fails unless the context's application is a MainTTSApplication.
        this.appObject = (MainTTSApplication) context.getApplicationContext();
        this.mediaPlayMatchSound = MediaPlayer.create(context, R.raw.correct);
        this.mediaPlayWrongSound = MediaPlayer.create(context, R.raw.wrong);
    }
}
