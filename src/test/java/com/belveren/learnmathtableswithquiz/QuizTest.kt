/*
 * Runs Robolectric checks of the quiz screen: question making per table range, scoring and sounds,
 * the result dialog, the banner and back handling, plus the NumberSprites text renderer. start
 * registers both answer sounds with ShadowMediaPlayer before opening the screen from the menu. The
 * extension helpers pick answer buttons by their tag text.
 */
package com.belveren.learnmathtableswithquiz

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.NumberSprites
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class QuizTest {

    private fun start(): ActivityQuiz {
        // MediaPlayer.create under Robolectric needs media info for each source; here each sound
        // lasts 100 ms and prepares with no delay.
        for (sound in listOf(R.raw.correct, R.raw.wrong)) ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://${app.packageName}/$sound"), ShadowMediaPlayer.MediaInfo(100, 0))
        return open(launch(), R.id.iv_quiz, ActivityQuiz::class.java)
    }

    private fun ActivityQuiz.answers() = listOf(iv_ans1, iv_ans2, iv_ans3, iv_ans4)

    /**
     * Tags carry padding spaces, so they are trimmed before comparing with mAnswer; right = false
     * picks the first wrong button.
     */
    private fun ActivityQuiz.answer(right: Boolean) = answers().first { (it.tag.toString().trim() == mAnswer) == right }

    private fun ActivityQuiz.question() = (iv_question.drawable as BitmapDrawable).bitmap

    @Test
    fun opensOnTablesOneToTenWithFourDistinctAnswersOneRight() {
        val quiz = start()
        assertEquals(1..10, quiz.mRangeStart..quiz.mRangeEnd)
        repeat(50) {
            val tags = quiz.answers().map { it.tag.toString() }
            assertEquals(4, tags.toSet().size)
            assertEquals(1, tags.count { it.trim() == quiz.mAnswer })
            assertTrue(tags.all { it.startsWith("  ") && it.endsWith("  ") })
            assertTrue(quiz.mMultiplier in 1..10 && quiz.mMultiplicand in 1..12)
            assertEquals(quiz.mMultiplier * quiz.mMultiplicand, quiz.mAnswer.toInt())
            // The question image is as wide as the renderer's output for the factors padded with
            // single spaces, such as " 3 X 7 ".
            assertEquals(quiz.mRenderer.renderText(" ${quiz.mMultiplier} X ${quiz.mMultiplicand} ").width, quiz.question().width)
            // Calls newQuestion directly to sample 50 questions without answering.
            quiz.newQuestion()
        }
        assertEquals(R.drawable.ic_table1to10_press, image(quiz.iv_tbl1to10))
    }

    @Test
    fun rightAnswerCountsPlaysAndBurstsAndWrongAnswerCountsAndPlays() {
        val quiz = start()
        val content = quiz.findViewById<ViewGroup>(android.R.id.content)
        val question = quiz.question()
        quiz.answer(true).performClick()
        assertEquals("1", quiz.tv_true_count.text)
        assertTrue(quiz.soundPlayer.mediaPlayMatchSound.isPlaying)
        // A right answer adds 300 views to the content frame on top of its one child, and they are
        // gone after 1000 ms.
        assertEquals(1 + 300, content.childCount)
        assertNotSame(question, quiz.question())
        idle(1000)
        assertEquals(1, content.childCount)
        quiz.answer(false).performClick()
        assertEquals("1", quiz.tv_false_count.text)
        assertTrue(quiz.soundPlayer.mediaPlayWrongSound.isPlaying)
    }

    @Test
    fun soundOffPlaysNothing() {
        app.getEditor().putBoolean("TTSSound", false).commit()
        val quiz = start()
        val player = quiz.soundPlayer.mediaPlayMatchSound
        quiz.answer(true).performClick()
        // With TTSSound saved as false, the match player is neither replaced nor started.
        assertSame(player, quiz.soundPlayer.mediaPlayMatchSound)
        assertFalse(player.isPlaying)
    }

    @Test
    fun tableAndRangeButtonsSetTheRangeAndTitle() {
        val quiz = start()
        // A single table gives a one-table range, and each range button gives its bounds; the new
        // question's multiplier falls inside.
        val ranges = listOf(quiz.iv_tbl7 to 7..7, quiz.iv_tbl1to5 to 1..5, quiz.iv_tbl6to10 to 6..10,
            quiz.iv_tbl11to15 to 11..15, quiz.iv_tbl16to20 to 16..20, quiz.iv_tbl11to20 to 11..20, quiz.iv_tbl1to10 to 1..10)
        for ((button, range) in ranges) {
            button.performClick()
            assertEquals(range, quiz.mRangeStart..quiz.mRangeEnd)
            assertTrue(quiz.mMultiplier in range)
        }
        quiz.iv_tbl7.performClick()
        assertEquals("Quiz for Table: 7", quiz.tv_quiztitle.text)
        assertEquals(R.drawable.ic_table7_press, image(quiz.iv_tbl7))
        assertEquals(R.drawable.ic_table1to10_normal, image(quiz.iv_tbl1to10))
        val question = quiz.question()
        quiz.iv_tbl7.performClick()
        // Tapping the table already chosen keeps the current question image.
        assertSame(question, quiz.question())
        quiz.iv_tbl1to5.performClick()
        assertEquals("Quiz for Table: 1 to 5", quiz.tv_quiztitle.text)
    }

    @Test
    fun resultShowsTheRoundedDownScoreOrNoScore() {
        val quiz = start()
        val scores = listOf(true, true, false).map {
            quiz.tv_result.performClick()
            val dlg = dialog()!!
            // The result dialog uses the non-exit mode: Close only dismisses, and the empty
            // negative text hides that button.
            assertEquals("Close", dlg.findViewById<TextView>(R.id.btn_dlg_positive).text)
            assertEquals(View.GONE, dlg.findViewById<View>(R.id.btn_dlg_negative).visibility)
            val score = dlg.findViewById<TextView>(R.id.tv_dlg_score).text.toString()
            dlg.findViewById<View>(R.id.btn_dlg_positive).performClick()
            assertFalse(dlg.isShowing || quiz.isFinishing)
            quiz.answer(it).performClick()
            score
        }
        quiz.tv_result.performClick()
        // Each score is read before that round's answer: none before any answer, then 1 of 1 and 2
        // of 2 give 100%, and 2 of 3 gives 66%, rounded down from 66.7.
        assertEquals(listOf(" No score. ", " Your Score: 100% ", " Your Score: 100% ", " Your Score: 66% "),
            scores + dialog()!!.findViewById<TextView>(R.id.tv_dlg_score).text.toString())
    }

    @Test
    fun bannerShowsOnlyWithAdsOn() {
        val quiz = start()
        assertTrue(quiz.ll_ads.getChildAt(0) is AdView)
        assertEquals(1, quiz.ll_ads.childCount)
        // Saving PremiumKey as false before a new start means the next quiz gets no banner.
        app.getEditor().putBoolean("PremiumKey", false).commit()
        assertEquals(0, start().ll_ads.childCount)
    }

    @Test
    fun backAsksAndYesLeaves() {
        val quiz = start()
        quiz.onBackPressed()
        dialog()!!.findViewById<View>(R.id.btn_dlg_negative).performClick()
        assertFalse(quiz.isFinishing)
        quiz.onBackPressed()
        dialog()!!.findViewById<View>(R.id.btn_dlg_positive).performClick()
        assertTrue(quiz.isFinishing)
    }

    @Test
    fun renderTextIsAsWideAsItsGlyphs() {
        val text = NumberSprites(start()).renderText("1+2")
        // Width is the sum of the three glyph widths, 114 + 189 + 185 = 488, and height is 300.
        assertEquals(114 + 189 + 185, text.width)
        assertEquals(300, text.height)
    }
}
