/*
 * Runs Robolectric checks of the remove-ads flow against BillingClient's static ownedPurchases and
 * queryResponseCode. In these checks a saved PremiumKey of false means ads are off, and true means
 * they are on.
 */
package com.belveren.learnmathtableswithquiz

import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingTest {

    private val removeAds = "com.example.learnmathtableswithquiz.removeads"

    /**
     * The state is static, so it is reset after each test; the second test also calls this midway
     * to drop its purchase.
     */
    @After
    fun unpaid() {
        BillingClient.ownedPurchases.clear()
        BillingClient.queryResponseCode = BillingClient.OK
    }

    @Test
    fun unpaidStartAndCancelledPurchaseKeepAds() {
        val menu = launch()
        click(menu, R.id.iv_removeads)
        assertTrue(app.adsEnabled)
        assertEquals(View.VISIBLE, menu.ivRemoveAds.visibility)
        assertFalse(app.getPreferences().contains("PremiumKey"))
    }

    @Test
    fun ownedItemRemovesAdsForThisAndTheNextStart() {
        BillingClient.ownedPurchases.add(Purchase("other.item", Purchase.PURCHASED, false))
        assertEquals(View.VISIBLE, launch().ivRemoveAds.visibility)
        val owned = Purchase(removeAds, Purchase.PURCHASED, false)
        BillingClient.ownedPurchases.add(owned)
        val menu = launch()
        assertTrue(owned.acknowledged)
        assertFalse(app.adsEnabled)
        assertEquals(View.GONE, menu.ivRemoveAds.visibility)
        assertFalse(app.getPreferences().getBoolean("PremiumKey", true))
        unpaid()
        val again = launch()
        // With PremiumKey saved as false, the menu starts with no billing client at all, and the
        // button stays hidden even though nothing is owned.
        assertNull(again.billingClient)
        assertEquals(View.GONE, again.ivRemoveAds.visibility)
    }

    @Test
    fun queryErrorTurnsAdsBackOn() {
        // A failed query, code 6 here, makes the menu save PremiumKey as true and show the button
        // again.
        BillingClient.queryResponseCode = 6
        val menu = launch()
        assertTrue(app.getPreferences().getBoolean("PremiumKey", false))
        assertEquals(View.VISIBLE, menu.ivRemoveAds.visibility)
    }
}
