/*
 * Runs Robolectric checks of the Learn screen, opened from the menu with the speech engine
 * reported ready. Rows are read through ids built from names: row k shows the table in tv_k, the
 * factor in tv_k_1 and the product in tv_k_ans.
 */
package com.belveren.learnmathtableswithquiz

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LearnTest {

    private lateinit var learn: ActivityLearn

    @Before
    fun start() {
        // Reports a successful engine init, so isTtsReady is true and row taps are spoken.
        ttsReady()
        learn = open(launch(), R.id.iv_learn, ActivityLearn::class.java)
    }

    private fun view(name: String): View = learn.findViewById(learn.resources.getIdentifier(name, "id", learn.packageName))

    private fun text(name: String) = (view(name) as TextView).text.toString()

    /**
     * A row with no background counts as not highlighted.
     */
    private fun highlighted(row: Int) =
        view("ll_row$row").background?.let { shadowOf(it).createdFromResId == R.drawable.back_red_nine } ?: false

    @Test
    fun opensOnTableOneAndATableButtonFillsTheRows() {
        assertEquals((1..12).map { "1 X $it = $it" }, (1..12).map { text("tv_$it") + " X " + text("tv_${it}_1") + " = " + text("tv_${it}_ans") })
        assertEquals(R.drawable.ic_table1_press, image(learn.ivTable1))
        click(learn, R.id.iv_tbl7)
        // For table 7, row k shows 7 × k, so row 12 shows 84.
        assertEquals((1..12).map { "${7 * it}" }, (1..12).map { text("tv_${it}_ans") })
        assertEquals("7", text("tv_12"))
        assertEquals(R.drawable.ic_table7_press, image(learn.ivTable7))
        assertEquals(R.drawable.ic_table1_normal, image(learn.ivTable1))
    }

    @Test
    fun prevAndNextWrapAtBothEnds() {
        // Tables wrap both ways over 1 to 20.
        click(learn, R.id.iv_prev)
        assertEquals("20", text("tv_1"))
        assertEquals(R.drawable.ic_table20_press, image(learn.ivTable20))
        click(learn, R.id.iv_next)
        assertEquals("1", text("tv_1"))
        click(learn, R.id.iv_next)
        assertEquals("2", text("tv_1"))
        assertEquals(R.drawable.ic_table1_normal, image(learn.ivTable1))
    }

    @Test
    fun rowTapSpeaksTheSavedPhrasingAndHighlightsIt() {
        click(learn, R.id.iv_tbl7)
        val said = (1..4).map {
            learn.speakType = it
            click(learn, R.id.ll_row3)
            spoken()
        }
        // speakType 1 to 4 give four phrasings of the same row, row 3 of table 7.
        assertEquals(listOf("7 times 3 equals 21", "7 times 3 is 21", "7 3 is 21", "7 3 za 21"), said)
        assertTrue(highlighted(3))
        assertFalse(highlighted(1))
    }

    @Test
    fun tickIntervalGrowsPerBandOfTables() {
        val intervals = listOf(5, 6, 10, 11, 15, 16, 20).map {
            view("iv_tbl$it").performClick()
            learn.tickInterval
        }
        // Band edges fall between 5 and 6, 10 and 11, and 15 and 16: 2500 ms at table 5, then
        // 2800, 3200 and 3500.
        assertEquals(listOf(2500L, 2800L, 2800L, 3200L, 3200L, 3500L, 3500L), intervals)
    }

    @Test
    fun playSpeaksRowByRowAndStopsAfterTheLastRow() {
        click(learn, R.id.iv_tbl3)
        click(learn, R.id.iv_play)
        assertEquals(R.drawable.pause_selector, image(learn.ivPlay))
        // Row 1 is spoken at once, and 11 more ticks of 2500 ms reach row 12. One tick after that,
        // play stops, resets to row 0 (highlighted as row 1) and speaks nothing further.
        idle()
        assertEquals("3 times 1 equals 3", spoken())
        idle(2500 * 11)
        assertEquals("3 times 12 equals 36", spoken())
        assertTrue(highlighted(12))
        idle(2500)
        assertFalse(learn.isPlaying)
        assertEquals(R.drawable.play_selector, image(learn.ivPlay))
        assertEquals(0, learn.currentRow)
        assertTrue(highlighted(1))
        idle(5000)
        assertEquals("3 times 12 equals 36", spoken())
    }

    @Test
    fun pauseOrANewTableStopsPlay() {
        for (stop in listOf(R.id.iv_play, R.id.iv_tbl2)) {
            click(learn, R.id.iv_play)
            idle()
            // Tapping play again pauses, and tapping another table also stops play; in both cases
            // 10 s of idle time brings no new speech.
            click(learn, stop)
            assertFalse(learn.isPlaying)
            val last = spoken()
            idle(10000)
            assertEquals(last, spoken())
        }
    }

    @Test
    fun backAsksAndOnlyYesLeaves() {
        learn.onBackPressed()
        val dlg = dialog()!!
        // The text equals the exitQuestion string and the score row is gone, matching
        // DialogController's fallback and its hiding of empty text.
        assertEquals(learn.getString(R.string.exitQuestion), dlg.findViewById<TextView>(R.id.tv_dlg_message).text)
        assertEquals(View.GONE, dlg.findViewById<View>(R.id.tv_dlg_score).visibility)
        assertEquals("No", dlg.findViewById<TextView>(R.id.btn_dlg_negative).text)
        dlg.findViewById<View>(R.id.btn_dlg_negative).performClick()
        assertFalse(dlg.isShowing || learn.isFinishing)
        learn.onBackPressed()
        assertEquals("Yes", dlg.findViewById<TextView>(R.id.btn_dlg_positive).text)
        dlg.findViewById<View>(R.id.btn_dlg_positive).performClick()
        assertFalse(dlg.isShowing)
        assertTrue(learn.isFinishing)
    }
}
