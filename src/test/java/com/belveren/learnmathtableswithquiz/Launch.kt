/*
 * Starts each test at MainMenu through the launcher intent and moves between screens by tapping
 * views and building the activity a tap asked for. The main looper is advanced by hand, so timed
 * work runs only when a test calls idle. The remaining helpers read or set what Robolectric's
 * shadows hold.
 */
package com.belveren.learnmathtableswithquiz

import android.app.Activity
import android.app.Dialog
import android.net.ConnectivityManager
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// Shared by the tests: starts the app from its launcher intent and walks it by taps.
val app get() = RuntimeEnvironment.getApplication() as MainTTSApplication

fun launch(): MainMenu {
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    return Robolectric.buildActivity(MainMenu::class.java, intent).setup().get()
}

fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

/** Taps the view and starts the screen that the tap asked for. */
fun <T : Activity> open(from: Activity, id: Int, screen: Class<T>): T {
    click(from, id)
    // nextStartedActivity takes the intent off the queue, so each tap's intent is read once.
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(screen.name, intent.component!!.className)
    // Building with the started intent passes its extras, such as OFFLINE, to the new screen.
    return Robolectric.buildActivity(screen, intent).setup().get()
}

/**
 * Moves the clock forward by ms and runs what falls due; with 0 it runs only what is already due.
 */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

fun dialog(): Dialog? = ShadowDialog.getLatestDialog()

fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

fun ttsReady() = shadowOf(app.ttsObj).onInitListener.onInit(TextToSpeech.SUCCESS)

fun spoken(): String? = shadowOf(app.ttsObj).lastSpokenText

fun image(view: ImageView) = shadowOf(view.drawable).createdFromResId
