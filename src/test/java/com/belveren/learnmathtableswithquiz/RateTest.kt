/*
 * Robolectric tests for the rating prompt shown on the main menu, tracked through the "OPENCOUNT"
 * preference. Each test launches the menu, looks up the current dialog and clicks its stars or
 * buttons. The tests then check the star images, any started activity and the stored count.
 */
package com.belveren.learnmathtableswithquiz

import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateTest {

    /**
     * Kept in on-screen order so it lines up index by index with the expected on/off list in the
     * star test.
     */
    private val stars = listOf(R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5)

    private fun prompted() = dialog()?.isShowing == true

    /**
     * Seeding the count with 3 makes the next launch the fourth, the first one expected to show
     * the prompt.
     */
    private fun launchFourth(): MainMenu {
        app.getEditor().putInt("OPENCOUNT", 3).commit()
        return launch()
    }

    @Test
    fun promptShowsFromTheFourthLaunch() {
        repeat(3) { launch(); assertFalse(prompted()) }
        launch()
        assertTrue(prompted())
        assertTrue(dialog()!!.findViewById<View>(R.id.ivStar1) is ImageView)
    }

    @Test
    fun starsSetTheRatingAndFiveStarsOpenTheStoreAndStopThePrompt() {
        val menu = launchFourth()
        val dlg = dialog()!!
        dlg.findViewById<View>(R.id.ivStar3).performClick()
        // Clicking the third star should light stars one to three; 1 maps to star_on and 0 to
        // star_off.
        assertEquals(listOf(1, 1, 1, 0, 0).map { if (it == 1) R.drawable.star_on else R.drawable.star_off },
            stars.map { image(dlg.findViewById(it)) })
        dlg.findViewById<View>(R.id.ivStar5).performClick()
        assertEquals(R.drawable.star_on, image(dlg.findViewById(R.id.ivStar5)))
        dlg.findViewById<View>(R.id.btnExit).performClick()
        assertFalse(dlg.isShowing)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.learnmathtableswithquiz",
            shadowOf(menu).nextStartedActivity.dataString)
        // The test expects rating to store 99999, and the launch after it shows no prompt.
        assertEquals(99999, app.getPreferences().getInt("OPENCOUNT", 0))
        launch()
        assertFalse(prompted())
    }

    @Test
    fun rateWithThreeOrNoStarsOpensNothingButStopsThePrompt() {
        // The 0 entry means no star is clicked before exit, so both rounds exit.
        for (star in listOf(R.id.ivStar3, 0)) {
            val menu = launchFourth()
            if (star != 0) dialog()!!.findViewById<View>(star).performClick()
            dialog()!!.findViewById<View>(R.id.btnExit).performClick()
            assertNull(shadowOf(menu).nextStartedActivity)
            assertEquals(99999, app.getPreferences().getInt("OPENCOUNT", 0))
        }
    }

    @Test
    fun laterBringsThePromptBackOnTheNextLaunch() {
        launchFourth()
        val first = dialog()!!
        first.findViewById<View>(R.id.btnCancel).performClick()
        assertFalse(first.isShowing)
        // Cancelling leaves the count at 4.
        assertEquals(4, app.getPreferences().getInt("OPENCOUNT", 0))
        launch()
        // The identity check proves a new dialog was built rather than the dismissed one reused.
        assertTrue(dialog() !== first && prompted())
    }

    @Test
    fun offlineLaunchesShowNothingButStillCount() {
        offline()
        repeat(5) { launch() }
        assertNull(dialog())
        assertEquals(5, app.getPreferences().getInt("OPENCOUNT", 0))
    }
}
