/*
 * Runs Robolectric checks of the banner and the interstitial as the app uses them. bannerSize
 * rebuilds the banner under a given screen configuration. The other tests walk the menu, Learn and
 * Quiz screens through the helpers in Launch.kt and watch the InterstitialAdManager that the
 * application holds.
 */
package com.belveren.learnmathtableswithquiz

import android.view.View
import android.widget.LinearLayout
import app.ui.BannerAdController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * Sets the qualifiers first, because the size is read from a banner built over a freshly
     * launched menu.
     */
    private fun bannerSize(qualifiers: String): List<Int> {
        RuntimeEnvironment.setQualifiers(qualifiers)
        val size = BannerAdController(launch(), false).adView.adSize
        assertEquals(true, size.n)
        return listOf(size.width, size.height)
    }

    @Test
    fun bannerWidthFollowsTheScreenAndItsHeightIsClamped() {
        // Width follows the screen width in dp. On an 800 dp tall screen the height is 61 at 392
        // wide and 87 at 700 wide, but 400 dp of height holds the 700-wide banner to 60, and 300
        // dp holds the 392-wide one to 50.
        assertEquals(listOf(392, 61), bannerSize("w392dp-h800dp"))
        assertEquals(listOf(700, 87), bannerSize("w700dp-h800dp"))
        assertEquals(listOf(700, 60), bannerSize("w700dp-h400dp"))
        assertEquals(listOf(392, 50), bannerSize("w392dp-h300dp"))
    }

    @Test
    @Config(qualifiers = "w392dp-h800dp")
    fun loadedBannerGetsWrapContentOnce() {
        val banner = BannerAdController(launch(), false)
        val wide = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10)
        banner.adView.layoutParams = wide
        idle()
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, banner.adView.layoutParams.width)
        banner.adView.layoutParams = wide
        // A second load callback, after the params are set back to the wide ones, must leave that
        // same object in place.
        banner.adView.listener.onAdLoaded()
        assertSame(wide, banner.adView.layoutParams)
    }

    @Test
    fun leavingAUsedScreenShowsTheInterstitialAndTheNextOneLoads() {
        val menu = launch()
        idle()
        val ads = app.adController!!
        val first = ads.interstitialAd
        assertNotNull(first)

        var learn = open(menu, R.id.iv_learn, ActivityLearn::class.java)
        learn.onBackPressed()
        dialog()!!.findViewById<View>(R.id.btn_dlg_positive).performClick()
        // Leaving Learn without playing shows no ad, so the loaded one is still held.
        assertSame(first, ads.interstitialAd)

        learn = open(menu, R.id.iv_learn, ActivityLearn::class.java)
        click(learn, R.id.iv_play)
        learn.onBackPressed()
        dialog()!!.findViewById<View>(R.id.btn_dlg_positive).performClick()
        // Playing counts as use, so leaving shows the ad and the field stays empty until the next
        // load finishes on idle.
        assertNull(ads.interstitialAd)
        idle()
        assertNotSame(first, ads.interstitialAd)
        assertNotNull(ads.interstitialAd)

        val quiz = open(menu, R.id.iv_quiz, ActivityQuiz::class.java)
        val second = ads.interstitialAd
        // One answered question is enough use for Quiz.
        quiz.iv_ans1.performClick()
        quiz.onBackPressed()
        dialog()!!.findViewById<View>(R.id.btn_dlg_positive).performClick()
        idle()
        assertNotSame(second, ads.interstitialAd)
    }

    @Test
    fun aScreenLeftUnusedIsLetGoOfWhenDestroyed() {
        for (screen in listOf(ActivityLearn::class.java, ActivityQuiz::class.java)) {
            val controller = Robolectric.buildActivity(screen).setup()
            // Building a screen registers it with the manager before any use.
            assertSame(controller.get(), app.adController!!.registeredActivity)
            controller.get().onBackPressed()
            dialog()!!.findViewById<View>(R.id.btn_dlg_positive).performClick()
            controller.destroy()
            assertNull(app.adController!!.registeredActivity)
        }
    }
}
