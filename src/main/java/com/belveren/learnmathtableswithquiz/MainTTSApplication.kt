/*
 * Holds application-wide state that the screens share: the sound and ad switches, the
 * text-to-speech engine, the interstitial manager and one preferences editor.
 */
package com.belveren.learnmathtableswithquiz

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.speech.tts.TextToSpeech
import app.ui.InterstitialAdManager

class MainTTSApplication : Application(), TextToSpeech.OnInitListener {

    var soundEnabled = true
    var adsEnabled = true
    lateinit var ttsObj: TextToSpeech
    var isTtsReady = false
    var adController: InterstitialAdManager? = null

    // One editor for the whole app: callers put values and commit them in separate calls.
    private val sharedEditor: SharedPreferences.Editor by lazy { getPreferences().edit() }

    override fun onCreate() {
        super.onCreate()
        // With this object as the init listener, isTtsReady stays false until the engine calls
        // onInit with SUCCESS.
        ttsObj = TextToSpeech(this, this)
        adController = InterstitialAdManager(this)
    }

    override fun onInit(status: Int) {
        isTtsReady = status == TextToSpeech.SUCCESS
    }

    fun getPreferences(): SharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun getEditor(): SharedPreferences.Editor = sharedEditor

    fun isOnline(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the info is null and the result is false; the tests' offline
        // helper relies on this.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
