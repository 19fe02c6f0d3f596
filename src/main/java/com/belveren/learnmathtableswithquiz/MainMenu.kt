/*
 * Runs the app's main menu screen. All eight menu images share one click handler, which opens the
 * learn or quiz screens, toggles sound, opens store or share intents, starts a purchase or shows a
 * settings dialog. Sound, ad and preference state live in the shared application object, so
 * changes made here reach the other screens. onCreate loads saved settings, binds the views,
 * starts ads and billing only while ads are on, may show the rating dialog, and registers the
 * result launcher that the back-press flow needs. The billing callbacks switch ads off or back on
 * and save the new state.
 */
package com.belveren.learnmathtableswithquiz

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.ui.BillingCallback
import app.ui.BillingHelper
import app.ui.DismissClickListener
import app.ui.RateCancelListener
import app.ui.RateExitListener
import app.ui.RateStarListener
import app.ui.SpeakTypeConfirmListener
import kotlin.jvm.internal.Ref

class MainMenu : AppCompatActivity(), View.OnClickListener, BillingCallback {

    lateinit var ivLearn: ImageView
    lateinit var ivQuiz:ImageView
    lateinit var ivMoreApps: ImageView
    lateinit var ivShareMe: ImageView
    lateinit var ivSound: ImageView
    lateinit var ivRateMe: ImageView
    lateinit var ivRemoveAds: ImageView
    lateinit var ivSettings : ImageView

    /**
     * Stays null when ads are already off or when the helper's constructor throws, so every use
     * goes through ?. and a null client does nothing.
     */
    var billingClient: BillingHelper? = null

    lateinit var appObject: MainTTSApplication

    /**
     * Preference key for the stored adsEnabled flag; a missing value is read as true, meaning ads
     * are shown.
     */
    var premiumKey: String = "PremiumKey"

    lateinit var rbSpeakType1 : RadioButton
    lateinit var rbSpeakType2 : RadioButton
    lateinit var rbSpeakType3 : RadioButton
    lateinit var rbSpeakType4 : RadioButton

    /**
     * Current speak type, loaded from SPEAK_TYPE with default 1; the settings dialog checks the
     * radio button for values 1 to 4.
     */
    @JvmField var speakType = 1
    /**
     * Assigned at the end of onCreate; onBackPressed launches through it, so a back press before
     * that point would hit an uninitialized lateinit.
     */
    lateinit var activityResultLaunch : ActivityResultLauncher<Intent>

    /**
     * Reads the launch counter OPENCOUNT and shows the rating dialog only when the device is
     * online and the counter is above minDays. The counter is then advanced and saved whether or
     * not the dialog appeared. Example: launches read 0, 1, 2 and store 1, 2, 3, so the fourth
     * launch reads 3, which is greater than 2, and shows the dialog.
     */
    fun showRateDialog() {
        var counter = appObject.getPreferences().getInt("OPENCOUNT", 0)
        val minDays = 2
        if (appObject.isOnline()) {
            // 99999 marks that the rating prompt is no longer shown
            if (counter != 99999 && counter > minDays) {
                // One mutable box is handed to all five star listeners and to the exit listener,
                // so a star choice is visible to the exit button.
                val selectedRating = Ref.IntRef()
                selectedRating.element = 0

               val dlg: Dialog = Dialog(this, R.style.FullScreenDialog1)

                with(dlg) {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    setContentView(R.layout.rate_us_dlg)

                }
                // Sizes the dialog from the screen width alone: on a 1080 px wide screen both
                // sides become (1080 * 0.9).toInt() = 972, giving a square.
                val window: Window? = dlg.getWindow()
                if (window != null) {
                    val metrics: DisplayMetrics = resources.displayMetrics
                    val width: Int = metrics.widthPixels
                    val height: Int = (width * 0.9).toInt()

                    val nWidth: Int = (width * 0.9).toInt()

                    window.setLayout(nWidth, height)
                }

                val ivStar1 : ImageView  = dlg.findViewById(R.id.ivStar1)
                val ivStar2 : ImageView  = dlg.findViewById(R.id.ivStar2)
                val ivStar3 : ImageView  = dlg.findViewById(R.id.ivStar3)
                val ivStar4 : ImageView  = dlg.findViewById(R.id.ivStar4)
                val ivStar5 : ImageView  = dlg.findViewById(R.id.ivStar5)

                // Each star passes its own index, 0 to 4, together with all five star views and
                // the shared rating box.
                ivStar1.setOnClickListener(RateStarListener(
                    0,
                    ivStar1,
                    ivStar2,
                    ivStar3,
                    ivStar4,
                    ivStar5,
                    selectedRating,
                ))

                ivStar2.setOnClickListener(RateStarListener(
                    1,
                    ivStar1,
                    ivStar2,
                    ivStar3,
                    ivStar4,
                    ivStar5,
                    selectedRating,
                ))

                ivStar3.setOnClickListener(RateStarListener(
                    2,
                    ivStar1,
                    ivStar2,
                    ivStar3,
                    ivStar4,
                    ivStar5,
                    selectedRating,
                ))

                ivStar4.setOnClickListener(RateStarListener(
                    3,
                    ivStar1,
                    ivStar2,
                    ivStar3,
                    ivStar4,
                    ivStar5,
                    selectedRating,
                ))

                ivStar5.setOnClickListener(RateStarListener(
                    4,
                    ivStar1,
                    ivStar2,
                    ivStar3,
                    ivStar4,
                    ivStar5,
                    selectedRating,
                ))

                val btnExit: Button = dlg.findViewById(R.id.btnExit)
                btnExit.setOnClickListener(RateExitListener(selectedRating,dlg, this@MainMenu))

                val btnCancel: Button = dlg.findViewById(R.id.btnCancel)
                btnCancel.setOnClickListener(RateCancelListener(dlg, this@MainMenu))


                dlg.show()
            }
        }

        // The counter is advanced only after the check above, so each launch is compared against
        // the value saved by the launch before it. The sentinel 99999 is never advanced.
        if (counter != 99999) {
            counter++
        }
        val editor: SharedPreferences.Editor = appObject.getEditor()
        editor.putInt("OPENCOUNT", counter).apply()
    }
    /**
     * Saves adsEnabled under premiumKey; onCreate reads this value on the next launch to decide
     * whether ads and billing start.
     */
    fun savePremiumState() {
        var editor : SharedPreferences.Editor = appObject.getEditor()
        editor.putBoolean(premiumKey ,appObject.adsEnabled)
        appObject.getEditor().commit()
    }

    /**
     * Billing callback that turns ads off, saves that state and hides the remove-ads button.
     */
    override fun onCleared() {
        appObject.adsEnabled = false
        savePremiumState()
        ivRemoveAds.visibility = View.GONE
    }

    /**
     * Back does not close the menu directly. It opens MoreApplicationsDialogue with an OFFLINE
     * flag, and the menu finishes only if that screen returns result code 555.
     */
    override fun onBackPressed() {
        val intent : Intent  = Intent(this,MoreApplicationsDialogue::class.java)
        intent.putExtra("OFFLINE",!appObject.isOnline())
        activityResultLaunch.launch(intent,null)
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.iv_moreapps -> {
                val web_intent : Intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"))
                startActivity(web_intent)


            }
            R.id.iv_shareme -> {

                val intent : Intent = Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                val shareBody : String  = resources.getString(R.string.app_name)+ " -> " +"https://play.google.com/store/apps/details?id=com.example.learnmathtableswithquiz";
                intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);

                startActivity(Intent.createChooser(intent, ""));


            }
            // Flips the shared sound flag, saves it under TTSSound (the key onCreate reads,
            // default true) and swaps the icon to match.
            R.id.iv_sound -> {
                appObject.soundEnabled = !appObject.soundEnabled
                var editor: SharedPreferences.Editor = appObject.getEditor()
                editor.putBoolean("TTSSound", appObject.soundEnabled)
                appObject.getEditor().commit()
                ivSound.setImageResource(if(appObject.soundEnabled) R.drawable.btn_sound_on_selector else R.drawable.btn_sound_off_selector)
            }
            R.id.iv_rateme -> {
                val web_intent : Intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.learnmathtableswithquiz"))
                startActivity(web_intent)
            }
            // Any exception from the purchase call is printed and swallowed; when there is no
            // billing client, nothing happens.
            R.id.iv_removeads -> {
                try {
                    billingClient?.purchase()
                } catch (e : Exception) {
                    println("Billing Library Purchase:${e.message}")
                }
            }

            R.id.iv_learn -> {
                val intent : Intent  = Intent(this@MainMenu,ActivityLearn::class.java)
                startActivity(intent)
            }
            R.id.iv_quiz -> {
                val intent : Intent  = Intent(this@MainMenu,ActivityQuiz::class.java)
                startActivity(intent)
            }
            // Builds a width-by-width dialog each time it opens. The rbSpeakType fields are
            // reassigned to the new dialog's buttons, so they always refer to the dialog most
            // recently opened. A speakType outside 1 to 4 leaves no button checked.
            R.id.iv_settings -> {
                val width = resources.displayMetrics.widthPixels

                val dlg: Dialog = Dialog(this)

                with(dlg) {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    setContentView(R.layout.dlg_settings)
                }
                dlg.window!!.setLayout(width,width)

                val ivSave: ImageView = dlg.findViewById(R.id.iv_save)
                val ivCancel: ImageView = dlg.findViewById(R.id.iv_cancel)
                rbSpeakType1 = dlg.findViewById(R.id.rb_speaktype1)
                rbSpeakType2 = dlg.findViewById(R.id.rb_speaktype2)
                rbSpeakType3 = dlg.findViewById(R.id.rb_speaktype3)
                rbSpeakType4 = dlg.findViewById(R.id.rb_speaktype4)
                when (speakType) {
                    1-> rbSpeakType1.isChecked = true
                    2-> rbSpeakType2.isChecked = true
                    3-> rbSpeakType3.isChecked = true
                    4-> rbSpeakType4.isChecked = true
                }

                // The confirm listener gets this activity and the dialog; Cancel only dismisses
                // the dialog.
                ivSave.setOnClickListener(SpeakTypeConfirmListener(this, dlg))
                ivCancel.setOnClickListener(DismissClickListener(dlg))

                dlg.show()
            }
            else -> {

            }
        }

    }
    /**
     * The order matters: preferences are read before the sound icon is chosen, adsEnabled is set
     * before the ad and billing decision, and the result launcher is registered last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The cast throws ClassCastException if the application object is not a
        // MainTTSApplication.
        appObject = applicationContext as MainTTSApplication
        val settings : SharedPreferences = appObject.getPreferences()
        appObject.soundEnabled = settings.getBoolean("TTSSound", true)
        speakType = appObject.getPreferences().getInt("SPEAK_TYPE", 1)

        ivMoreApps = findViewById(R.id.iv_moreapps)
        ivShareMe = findViewById(R.id.iv_shareme)
        ivSound = findViewById(R.id.iv_sound)
        ivRateMe = findViewById(R.id.iv_rateme)
        ivRemoveAds = findViewById(R.id.iv_removeads)
        ivLearn = findViewById(R.id.iv_learn)
        ivQuiz = findViewById(R.id.iv_quiz)
        ivSettings = findViewById(R.id.iv_settings)

        ivMoreApps.setOnClickListener(this@MainMenu)
        ivShareMe.setOnClickListener(this@MainMenu)
        ivSound.setOnClickListener(this@MainMenu)
        ivRateMe.setOnClickListener(this@MainMenu)
        ivRemoveAds.setOnClickListener(this@MainMenu)
        ivLearn.setOnClickListener(this@MainMenu)
        ivQuiz.setOnClickListener(this@MainMenu)
        ivSettings.setOnClickListener(this@MainMenu)
        ivSound.setImageResource(if(appObject.soundEnabled) R.drawable.btn_sound_on_selector else R.drawable.btn_sound_off_selector)
        // With no stored value, ads count as enabled. Only then is an ad loaded and a billing
        // connection opened for the remove-ads product; otherwise the button is hidden.
        appObject.adsEnabled= appObject.getPreferences().getBoolean(premiumKey,true)
        if (appObject.adsEnabled) {
            appObject.adController?.loadAd()

            try {
                billingClient = BillingHelper(this,this@MainMenu, "com.example.learnmathtableswithquiz.removeads")
                billingClient?.startConnection()

            } catch (e : Exception) {
                println("Billing Library Init:${e.message}")
            }
        }
        else {
            ivRemoveAds.visibility = View.GONE

        }
        // Errors from the rating dialog are printed so that startup continues past them.
        try {
            showRateDialog()
        } catch (e : Exception) {
            println("Rate Library:${e.message}")
        }

        // The launcher is registered inside onCreate, before the activity starts, as the activity
        // result API requires.
        val contract : ActivityResultContracts.StartActivityForResult  = ActivityResultContracts.StartActivityForResult()
        val activityResultCallback : ActivityResultCallback<ActivityResult> = object:
            ActivityResultCallback<ActivityResult> {
            override fun onActivityResult(result: ActivityResult) {
                // result code 555 closes the app
                if (result.resultCode == 555) {
                    finish()
                }
            }
        }
       activityResultLaunch = this@MainMenu.registerForActivityResult(contract, activityResultCallback)

     }

    /**
     * Billing error callback that restores ads, saves that state and shows the remove-ads button
     * again.
     */
    override fun onBillingError() {
        appObject.adsEnabled = true
        savePremiumState()
        ivRemoveAds.visibility = View.VISIBLE
    }

    /**
     * billingClient is null when ads were off at launch or its creation failed; any exception from
     * destroy is printed and ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            billingClient?.destroy()
        } catch (e : Exception) {
            println("Billing Library Destroy:${e.message}")
        }
    }
}
