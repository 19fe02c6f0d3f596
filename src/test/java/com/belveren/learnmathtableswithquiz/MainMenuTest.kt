/*
 * Runs Robolectric checks of the main menu: which screen or intent each button starts, that
 * settings survive a relaunch through preferences, and how the back key hands off to
 * MoreApplicationsDialogue and reacts to its result.
 */
package com.belveren.learnmathtableswithquiz

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {

    @Test
    fun learnAndQuizOpenTheirScreens() {
        val menu = launch()
        open(menu, R.id.iv_learn, ActivityLearn::class.java)
        open(menu, R.id.iv_quiz, ActivityQuiz::class.java)
    }

    @Test
    fun moreAppsRateAndShareOpenTheStore() {
        val menu = launch()
        click(menu, R.id.iv_moreapps)
        // Each tap queues one started intent, and the intents are read here in the order of the
        // taps.
        assertEquals("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID", shadowOf(menu).nextStartedActivity.dataString)
        click(menu, R.id.iv_rateme)
        val store = "https://play.google.com/store/apps/details?id=com.example.learnmathtableswithquiz"
        assertEquals(store, shadowOf(menu).nextStartedActivity.dataString)
        click(menu, R.id.iv_shareme)
        val chooser = shadowOf(menu).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share text is the app title, an arrow, and the same store link that rate opens.
        assertEquals("Learn Math Tables with Quiz -> $store", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun soundOffIsSavedAndShownAfterRestart() {
        val menu = launch()
        assertEquals(R.drawable.btn_sound_on_selector, image(menu.ivSound))
        click(menu, R.id.iv_sound)
        assertFalse(app.soundEnabled)
        assertEquals(R.drawable.btn_sound_off_selector, image(menu.ivSound))
        // The second launch builds a new MainMenu, whose icon must show the saved off state.
        val again = launch()
        assertFalse(app.soundEnabled)
        assertEquals(R.drawable.btn_sound_off_selector, image(again.ivSound))
    }

    @Test
    fun savedSpeakTypeSurvivesRestartAndLearnSpeaksIt() {
        ttsReady()
        val menu = launch()
        click(menu, R.id.iv_settings)
        dialog()!!.findViewById<RadioButton>(R.id.rb_speaktype3).isChecked = true
        dialog()!!.findViewById<View>(R.id.iv_cancel).performClick()
        assertFalse(dialog()!!.isShowing)
        // Cancel must not store type 3; the read shows 1, either stored or the default.
        assertEquals(1, app.getPreferences().getInt("SPEAK_TYPE", 1))

        click(menu, R.id.iv_settings)
        dialog()!!.findViewById<RadioButton>(R.id.rb_speaktype3).isChecked = true
        dialog()!!.findViewById<View>(R.id.iv_save).performClick()
        assertFalse(dialog()!!.isShowing)
        val again = launch()
        assertEquals(3, again.speakType)
        click(again, R.id.iv_settings)
        assertTrue(dialog()!!.findViewById<RadioButton>(R.id.rb_speaktype3).isChecked)
        val learn = open(again, R.id.iv_learn, ActivityLearn::class.java)
        click(learn, R.id.ll_row3)
        // Type 3 drops the word for times and says is, the same phrasing LearnTest expects for
        // type 3.
        assertEquals("1 3 is 3", spoken())
    }

    @Test
    fun backOpensMoreAppsWhoseExitClosesTheMenuAndCancelDoesNot() {
        val menu = launch()
        for ((button, finishes) in listOf(R.id.btn_cancel to false, R.id.btn_exit to true)) {
            menu.onBackPressed()
            // peek leaves the intent queued; it carries OFFLINE false because Robolectric reports
            // a connected network by default.
            val intent = shadowOf(menu).peekNextStartedActivityForResult().intent
            assertFalse(intent.getBooleanExtra("OFFLINE", true))
            val more = Robolectric.buildActivity(MoreApplicationsDialogue::class.java, intent).setup().get()
            click(more, button)
            assertTrue(more.isFinishing)
            // Hands the dialog's result code back to the menu: Cancel's default result leaves it
            // open, and Exit's 555 finishes it.
            shadowOf(menu).receiveResult(intent, shadowOf(more).resultCode, null)
            assertEquals(finishes, menu.isFinishing)
        }
    }

    @Test
    fun moreAppsItemsOpenOnlyOnline() {
        for (online in listOf(true, false)) {
            // Once set offline, the network stays null for the rest of this test, so the online
            // case runs first.
            if (!online) offline()
            val menu = launch()
            menu.onBackPressed()
            val intent = shadowOf(menu).nextStartedActivity
            assertEquals(!online, intent.getBooleanExtra("OFFLINE", online))
            val more = Robolectric.buildActivity(MoreApplicationsDialogue::class.java, intent).setup().get()
            // One app is listed, enabled only when online.
            assertEquals(listOf(online), more.items.map { it.enabled })
            val list = more.findViewById<ListView>(R.id.lv_apps)
            // performItemClick calls the click listener directly, so the offline case tests the
            // listener's own enabled check.
            list.performItemClick(null, 0, 0)
            val started = shadowOf(more).nextStartedActivity
            if (online) assertEquals(more.items[0].url, started.dataString) else assertNull(started)
        }
    }
}
