/*
 * Shows one multiplication table at a time, from 1 to 20, as twelve rows whose answer cells hold
 * the table number times 1 through 12, and reads a row aloud through the application's shared
 * text-to-speech engine. Selecting a table, whether by its image, by previous or by next, goes
 * through refreshTable, which stops playback and moves the highlight back to the first row.
 * Playback is an AutoAdvanceTimer that steps currentRow on each tick and calls speakAnswer and
 * highlightRow. togglePlay owns the isPlaying flag and replaces the timer on each start. The pairs
 * currentRow/previousRow and currentTable/previousTable exist so that only the old row or table
 * image is reset and the new one is marked.
 */
package com.belveren.learnmathtableswithquiz

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import app.ui.DialogCallback
import app.ui.DialogController

/**
 * One click listener serves all 35 clickable views; onClick tells them apart by id, and the row
 * and table views also carry a numeric tag that it reads. DialogCallback receives the exit
 * dialog's results.
 */
class ActivityLearn : AppCompatActivity(), DialogCallback, View.OnClickListener {

    /**
     * Row being spoken or highlighted, 1 to 12; 0 means before the first row, and highlightRow
     * still marks row 1 for it.
     */
    var currentRow = 0
    /**
     * Row whose highlight highlightRow clears; set from currentRow just before each change.
     */
    var previousRow = 0
    /**
     * Selected table, kept in 1..20 by the wrap-around in onClick.
     */
    var currentTable = 1
    /**
     * Table whose image refreshTable resets to its normal drawable; the initial 0 matches no
     * branch, so nothing is reset on the first refresh.
     */
    var previousTable = 0
    /**
     * Row containers, in row order; each is clickable, and its tag gives the row number that
     * onClick reads.
     */
    lateinit var layoutRow1: LinearLayout
    lateinit var layoutRow2: LinearLayout
    lateinit var layoutRow3: LinearLayout
    lateinit var layoutRow4: LinearLayout
    lateinit var layoutRow5: LinearLayout
    lateinit var layoutRow6: LinearLayout
    lateinit var layoutRow7: LinearLayout
    lateinit var layoutRow8: LinearLayout
    lateinit var layoutRow9: LinearLayout
    lateinit var layoutRow10: LinearLayout
    lateinit var layoutRow11: LinearLayout
    lateinit var layoutRow12: LinearLayout
    /**
     * Five cells per row; refreshTable writes only the multiplier and the answer, and the sign and
     * product cells keep their layout text.
     */
    lateinit var tvRow1Multiplier: TextView
    lateinit var tvRow1Sign1: TextView
    lateinit var tvRow1Product: TextView
    lateinit var tvRow1Sign2: TextView
    lateinit var tvRow1Answer: TextView
    lateinit var tvRow2Multiplier: TextView
    lateinit var tvRow2Sign1: TextView
    lateinit var tvRow2Product: TextView
    lateinit var tvRow2Sign2: TextView
    lateinit var tvRow2Answer: TextView
    lateinit var tvRow3Multiplier: TextView
    lateinit var tvRow3Sign1: TextView
    lateinit var tvRow3Product: TextView
    lateinit var tvRow3Sign2: TextView
    lateinit var tvRow3Answer: TextView
    lateinit var tvRow4Multiplier: TextView
    lateinit var tvRow4Sign1: TextView
    lateinit var tvRow4Product: TextView
    lateinit var tvRow4Sign2: TextView
    lateinit var tvRow4Answer: TextView
    lateinit var tvRow5Multiplier: TextView
    lateinit var tvRow5Sign1: TextView
    lateinit var tvRow5Product: TextView
    lateinit var tvRow5Sign2: TextView
    lateinit var tvRow5Answer: TextView
    lateinit var tvRow6Multiplier: TextView
    lateinit var tvRow6Sign1: TextView
    lateinit var tvRow6Product: TextView
    lateinit var tvRow6Sign2: TextView
    lateinit var tvRow6Answer: TextView
    lateinit var tvRow7Multiplier: TextView
    lateinit var tvRow7Sign1: TextView
    lateinit var tvRow7Product: TextView
    lateinit var tvRow7Sign2: TextView
    lateinit var tvRow7Answer: TextView
    lateinit var tvRow8Multiplier: TextView
    lateinit var tvRow8Sign1: TextView
    lateinit var tvRow8Product: TextView
    lateinit var tvRow8Sign2: TextView
    lateinit var tvRow8Answer: TextView
    lateinit var tvRow9Multiplier: TextView
    lateinit var tvRow9Sign1: TextView
    lateinit var tvRow9Product: TextView
    lateinit var tvRow9Sign2: TextView
    lateinit var tvRow9Answer: TextView
    lateinit var tvRow10Multiplier: TextView
    lateinit var tvRow10Sign1: TextView
    lateinit var tvRow10Product: TextView
    lateinit var tvRow10Sign2: TextView
    lateinit var tvRow10Answer: TextView
    lateinit var tvRow11Multiplier: TextView
    lateinit var tvRow11Sign1: TextView
    lateinit var tvRow11Product: TextView
    lateinit var tvRow11Sign2: TextView
    lateinit var tvRow11Answer: TextView
    lateinit var tvRow12Multiplier: TextView
    lateinit var tvRow12Sign1: TextView
    lateinit var tvRow12Product: TextView
    lateinit var tvRow12Sign2: TextView
    lateinit var tvRow12Answer: TextView
    lateinit var appObject: MainTTSApplication
    lateinit var dlgClose: DialogController
    /**
     * Phrase style for speakAnswer, read from preferences in onCreate; only 1 to 4 produce text.
     */
    var speakType = 1
    /**
     * Set once play is pressed and never cleared; onExit checks it before unregistering from the
     * ad controller.
     */
    var playStarted = false
    /**
     * Time budget for each AutoAdvanceTimer; 12 intervals of the longest 3500 ms step are 42000
     * ms, so all twelve rows fit inside 50000 ms.
     */
    var totalDuration: Long = 50000L
    /**
     * Gap between ticks; refreshTable overwrites it for every table from 1 to 20, so this initial
     * 2000 ms reaches only the timer built in onCreate.
     */
    var tickInterval: Long = 2000L
    /**
     * Table selector images; their tags give the table number used by the else branch of onClick.
     */
    lateinit var ivTable1: ImageView
    lateinit var ivTable2: ImageView
    lateinit var ivTable3: ImageView
    lateinit var ivTable4: ImageView
    lateinit var ivTable5: ImageView
    lateinit var ivTable6: ImageView
    lateinit var ivTable7: ImageView
    lateinit var ivTable8: ImageView
    lateinit var ivTable9: ImageView
    lateinit var ivTable10: ImageView
    lateinit var ivTable11: ImageView
    lateinit var ivTable12: ImageView
    lateinit var ivTable13: ImageView
    lateinit var ivTable14: ImageView
    lateinit var ivTable15: ImageView
    lateinit var ivTable16: ImageView
    lateinit var ivTable17: ImageView
    lateinit var ivTable18: ImageView
    lateinit var ivTable19: ImageView
    lateinit var ivTable20: ImageView
    lateinit var ivPrevious: ImageView
    lateinit var ivPlay: ImageView
    lateinit var ivNext: ImageView
    /**
     * True while auto-advance runs; only togglePlay flips it, apart from refreshTable forcing it
     * to true just before a toggle.
     */
    var isPlaying = false
    /**
     * Replaced by a new instance on every start; a CountDownTimer cannot be rewound, so a fresh
     * one restarts the 50 s budget.
     */
    var timer: AutoAdvanceTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before any findViewById call below, or every lookup returns null
        // and the casts fail.
        setContentView(R.layout.activity_learn)

        // The cast requires the manifest to declare MainTTSApplication as the application class;
        // the shared TTS engine and the preferences come from it.
        appObject = applicationContext as MainTTSApplication
        appObject.adController?.register(this)
        // The dialog is built once here; onBackPressed shows it, and the lifecycle methods pause,
        // resume and destroy its adView.
        dlgClose = DialogController(this, this, false, appObject.adsEnabled)

        speakType = appObject.getPreferences().getInt("SPEAK_TYPE", 1)

        // Built before refreshTable runs, because refreshTable ends in togglePlay, whose stop path
        // calls timer!!.cancel() and would throw on null.
        timer = AutoAdvanceTimer(totalDuration, tickInterval)

        layoutRow1 = findViewById<View>(R.id.ll_row1) as LinearLayout
        layoutRow2 = findViewById<View>(R.id.ll_row2) as LinearLayout
        layoutRow3 = findViewById<View>(R.id.ll_row3) as LinearLayout
        layoutRow4 = findViewById<View>(R.id.ll_row4) as LinearLayout
        layoutRow5 = findViewById<View>(R.id.ll_row5) as LinearLayout
        layoutRow6 = findViewById<View>(R.id.ll_row6) as LinearLayout
        layoutRow7 = findViewById<View>(R.id.ll_row7) as LinearLayout
        layoutRow8 = findViewById<View>(R.id.ll_row8) as LinearLayout
        layoutRow9 = findViewById<View>(R.id.ll_row9) as LinearLayout
        layoutRow10 = findViewById<View>(R.id.ll_row10) as LinearLayout
        layoutRow11 = findViewById<View>(R.id.ll_row11) as LinearLayout
        layoutRow12 = findViewById<View>(R.id.ll_row12) as LinearLayout
        tvRow1Multiplier = findViewById<View>(R.id.tv_1) as TextView
        tvRow1Sign1 = findViewById<View>(R.id.tv_1s1) as TextView
        tvRow1Product = findViewById<View>(R.id.tv_1_1) as TextView
        tvRow1Sign2 = findViewById<View>(R.id.tv_1s2) as TextView
        tvRow1Answer = findViewById<View>(R.id.tv_1_ans) as TextView
        tvRow2Multiplier = findViewById<View>(R.id.tv_2) as TextView
        tvRow2Sign1 = findViewById<View>(R.id.tv_2s1) as TextView
        tvRow2Product = findViewById<View>(R.id.tv_2_1) as TextView
        tvRow2Sign2 = findViewById<View>(R.id.tv_2s2) as TextView
        tvRow2Answer = findViewById<View>(R.id.tv_2_ans) as TextView
        tvRow3Multiplier = findViewById<View>(R.id.tv_3) as TextView
        tvRow3Sign1 = findViewById<View>(R.id.tv_3s1) as TextView
        tvRow3Product = findViewById<View>(R.id.tv_3_1) as TextView
        tvRow3Sign2 = findViewById<View>(R.id.tv_3s2) as TextView
        tvRow3Answer = findViewById<View>(R.id.tv_3_ans) as TextView
        tvRow4Multiplier = findViewById<View>(R.id.tv_4) as TextView
        tvRow4Sign1 = findViewById<View>(R.id.tv_4s1) as TextView
        tvRow4Product = findViewById<View>(R.id.tv_4_1) as TextView
        tvRow4Sign2 = findViewById<View>(R.id.tv_4s2) as TextView
        tvRow4Answer = findViewById<View>(R.id.tv_4_ans) as TextView
        tvRow5Multiplier = findViewById<View>(R.id.tv_5) as TextView
        tvRow5Sign1 = findViewById<View>(R.id.tv_5s1) as TextView
        tvRow5Product = findViewById<View>(R.id.tv_5_1) as TextView
        tvRow5Sign2 = findViewById<View>(R.id.tv_5s2) as TextView
        tvRow5Answer = findViewById<View>(R.id.tv_5_ans) as TextView
        tvRow6Multiplier = findViewById<View>(R.id.tv_6) as TextView
        tvRow6Sign1 = findViewById<View>(R.id.tv_6s1) as TextView
        tvRow6Product = findViewById<View>(R.id.tv_6_1) as TextView
        tvRow6Sign2 = findViewById<View>(R.id.tv_6s2) as TextView
        tvRow6Answer = findViewById<View>(R.id.tv_6_ans) as TextView
        tvRow7Multiplier = findViewById<View>(R.id.tv_7) as TextView
        tvRow7Sign1 = findViewById<View>(R.id.tv_7s1) as TextView
        tvRow7Product = findViewById<View>(R.id.tv_7_1) as TextView
        tvRow7Sign2 = findViewById<View>(R.id.tv_7s2) as TextView
        tvRow7Answer = findViewById<View>(R.id.tv_7_ans) as TextView
        tvRow8Multiplier = findViewById<View>(R.id.tv_8) as TextView
        tvRow8Sign1 = findViewById<View>(R.id.tv_8s1) as TextView
        tvRow8Product = findViewById<View>(R.id.tv_8_1) as TextView
        tvRow8Sign2 = findViewById<View>(R.id.tv_8s2) as TextView
        tvRow8Answer = findViewById<View>(R.id.tv_8_ans) as TextView
        tvRow9Multiplier = findViewById<View>(R.id.tv_9) as TextView
        tvRow9Sign1 = findViewById<View>(R.id.tv_9s1) as TextView
        tvRow9Product = findViewById<View>(R.id.tv_9_1) as TextView
        tvRow9Sign2 = findViewById<View>(R.id.tv_9s2) as TextView
        tvRow9Answer = findViewById<View>(R.id.tv_9_ans) as TextView
        tvRow10Multiplier = findViewById<View>(R.id.tv_10) as TextView
        tvRow10Sign1 = findViewById<View>(R.id.tv_10s1) as TextView
        tvRow10Product = findViewById<View>(R.id.tv_10_1) as TextView
        tvRow10Sign2 = findViewById<View>(R.id.tv_10s2) as TextView
        tvRow10Answer = findViewById<View>(R.id.tv_10_ans) as TextView
        tvRow11Multiplier = findViewById<View>(R.id.tv_11) as TextView
        tvRow11Sign1 = findViewById<View>(R.id.tv_11s1) as TextView
        tvRow11Product = findViewById<View>(R.id.tv_11_1) as TextView
        tvRow11Sign2 = findViewById<View>(R.id.tv_11s2) as TextView
        tvRow11Answer = findViewById<View>(R.id.tv_11_ans) as TextView
        tvRow12Multiplier = findViewById<View>(R.id.tv_12) as TextView
        tvRow12Sign1 = findViewById<View>(R.id.tv_12s1) as TextView
        tvRow12Product = findViewById<View>(R.id.tv_12_1) as TextView
        tvRow12Sign2 = findViewById<View>(R.id.tv_12s2) as TextView
        tvRow12Answer = findViewById<View>(R.id.tv_12_ans) as TextView
        ivTable1 = findViewById<View>(R.id.iv_tbl1) as ImageView
        ivTable2 = findViewById<View>(R.id.iv_tbl2) as ImageView
        ivTable3 = findViewById<View>(R.id.iv_tbl3) as ImageView
        ivTable4 = findViewById<View>(R.id.iv_tbl4) as ImageView
        ivTable5 = findViewById<View>(R.id.iv_tbl5) as ImageView
        ivTable6 = findViewById<View>(R.id.iv_tbl6) as ImageView
        ivTable7 = findViewById<View>(R.id.iv_tbl7) as ImageView
        ivTable8 = findViewById<View>(R.id.iv_tbl8) as ImageView
        ivTable9 = findViewById<View>(R.id.iv_tbl9) as ImageView
        ivTable10 = findViewById<View>(R.id.iv_tbl10) as ImageView
        ivTable11 = findViewById<View>(R.id.iv_tbl11) as ImageView
        ivTable12 = findViewById<View>(R.id.iv_tbl12) as ImageView
        ivTable13 = findViewById<View>(R.id.iv_tbl13) as ImageView
        ivTable14 = findViewById<View>(R.id.iv_tbl14) as ImageView
        ivTable15 = findViewById<View>(R.id.iv_tbl15) as ImageView
        ivTable16 = findViewById<View>(R.id.iv_tbl16) as ImageView
        ivTable17 = findViewById<View>(R.id.iv_tbl17) as ImageView
        ivTable18 = findViewById<View>(R.id.iv_tbl18) as ImageView
        ivTable19 = findViewById<View>(R.id.iv_tbl19) as ImageView
        ivTable20 = findViewById<View>(R.id.iv_tbl20) as ImageView
        ivPlay = findViewById<View>(R.id.iv_play) as ImageView
        ivNext = findViewById<View>(R.id.iv_next) as ImageView
        ivPrevious = findViewById<View>(R.id.iv_prev) as ImageView

        // Index i in each of these five arrays is row i + 1, so the loop below can treat one row's
        // five cells together.
        val tvs1 = arrayOf<TextView>(
            tvRow1Multiplier,
            tvRow2Multiplier,
            tvRow3Multiplier,
            tvRow4Multiplier,
            tvRow5Multiplier,
            tvRow6Multiplier,
            tvRow7Multiplier,
            tvRow8Multiplier,
            tvRow9Multiplier,
            tvRow10Multiplier,
            tvRow11Multiplier,
            tvRow12Multiplier
        )
        val tvs2 = arrayOf<TextView>(
            tvRow1Product,
            tvRow2Product,
            tvRow3Product,
            tvRow4Product,
            tvRow5Product,
            tvRow6Product,
            tvRow7Product,
            tvRow8Product,
            tvRow9Product,
            tvRow10Product,
            tvRow11Product,
            tvRow12Product
        )
        val tvs3 = arrayOf<TextView>(
            tvRow1Sign1,
            tvRow2Sign1,
            tvRow3Sign1,
            tvRow4Sign1,
            tvRow5Sign1,
            tvRow6Sign1,
            tvRow7Sign1,
            tvRow8Sign1,
            tvRow9Sign1,
            tvRow10Sign1,
            tvRow11Sign1,
            tvRow12Sign1
        )
        val tvs4 = arrayOf<TextView>(
            tvRow1Sign2,
            tvRow2Sign2,
            tvRow3Sign2,
            tvRow4Sign2,
            tvRow5Sign2,
            tvRow6Sign2,
            tvRow7Sign2,
            tvRow8Sign2,
            tvRow9Sign2,
            tvRow10Sign2,
            tvRow11Sign2,
            tvRow12Sign2
        )
        val tvs5 = arrayOf<TextView>(
            tvRow1Answer,
            tvRow2Answer,
            tvRow3Answer,
            tvRow4Answer,
            tvRow5Answer,
            tvRow6Answer,
            tvRow7Answer,
            tvRow8Answer,
            tvRow9Answer,
            tvRow10Answer,
            tvRow11Answer,
            tvRow12Answer
        )
        // Uniform auto-size shrinks the text so that large values such as 240 (20 × 12) fit their
        // cells.
        for (i in 0..11) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tvs1[i], TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tvs3[i], TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tvs2[i], TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tvs4[i], TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tvs5[i], TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }

        // Table images, previous, play and next all route to onClick.
        ivTable1.setOnClickListener(this)
        ivTable2.setOnClickListener(this)
        ivTable3.setOnClickListener(this)
        ivTable4.setOnClickListener(this)
        ivTable5.setOnClickListener(this)
        ivTable6.setOnClickListener(this)
        ivTable7.setOnClickListener(this)
        ivTable8.setOnClickListener(this)
        ivTable9.setOnClickListener(this)
        ivTable10.setOnClickListener(this)
        ivTable11.setOnClickListener(this)
        ivTable12.setOnClickListener(this)
        ivTable13.setOnClickListener(this)
        ivTable14.setOnClickListener(this)
        ivTable15.setOnClickListener(this)
        ivTable16.setOnClickListener(this)
        ivTable17.setOnClickListener(this)
        ivTable18.setOnClickListener(this)
        ivTable19.setOnClickListener(this)
        ivTable20.setOnClickListener(this)
        ivPrevious.setOnClickListener(this)
        ivPlay.setOnClickListener(this)
        ivNext.setOnClickListener(this)

        // Tapping a row speaks it and stops any running playback.
        layoutRow1.setOnClickListener(this)
        layoutRow2.setOnClickListener(this)
        layoutRow3.setOnClickListener(this)
        layoutRow4.setOnClickListener(this)
        layoutRow5.setOnClickListener(this)
        layoutRow6.setOnClickListener(this)
        layoutRow7.setOnClickListener(this)
        layoutRow8.setOnClickListener(this)
        layoutRow9.setOnClickListener(this)
        layoutRow10.setOnClickListener(this)
        layoutRow11.setOnClickListener(this)
        layoutRow12.setOnClickListener(this)

        // First render: currentTable is 1 and previousTable is 0, so table 1 is filled in and its
        // image is marked as pressed.
        refreshTable()
    }

    /**
     * Redraws the grid for currentTable, swaps the pressed image from previousTable to
     * currentTable, picks the tick gap for later playback and stops playback with the highlight on
     * row 1. The row arrays are rebuilt on each call because they are local to onCreate.
     */
    fun refreshTable() {
        val tvs1 = arrayOf<TextView>(
            tvRow1Multiplier,
            tvRow2Multiplier,
            tvRow3Multiplier,
            tvRow4Multiplier,
            tvRow5Multiplier,
            tvRow6Multiplier,
            tvRow7Multiplier,
            tvRow8Multiplier,
            tvRow9Multiplier,
            tvRow10Multiplier,
            tvRow11Multiplier,
            tvRow12Multiplier
        )
        val tvs5 = arrayOf<TextView>(
            tvRow1Answer,
            tvRow2Answer,
            tvRow3Answer,
            tvRow4Answer,
            tvRow5Answer,
            tvRow6Answer,
            tvRow7Answer,
            tvRow8Answer,
            tvRow9Answer,
            tvRow10Answer,
            tvRow11Answer,
            tvRow12Answer
        )

        // Higher tables get a longer pause between spoken rows
        if (currentTable <= 5)
            // The gap is stored but only read when togglePlay or onResume builds the next timer,
            // so a running timer keeps its old gap; here playback is stopped anyway.
            tickInterval = 2500L
        else if (currentTable <= 10)
            tickInterval = 2800L
        else if (currentTable <= 15)
            tickInterval = 3200L
        else if (currentTable <= 20)
            tickInterval = 3500L

        // Example: table 7 gives answers 7, 14, … 84 in rows 1 to 12; the multiplier cell of every
        // row shows 7.
        for (i in 0..11) {
            tvs1[i].text = "$currentTable"
            tvs5[i].text = "${currentTable * (i + 1)}"
        }

        // Only the previously pressed image is reset; when previous equals current, as when the
        // already selected table image is clicked, the second when marks it again.
        when (previousTable) {
            1 -> ivTable1.setImageResource(R.drawable.ic_table1_normal)
            2 -> ivTable2.setImageResource(R.drawable.ic_table2_normal)
            3 -> ivTable3.setImageResource(R.drawable.ic_table3_normal)
            4 -> ivTable4.setImageResource(R.drawable.ic_table4_normal)
            5 -> ivTable5.setImageResource(R.drawable.ic_table5_normal)
            6 -> ivTable6.setImageResource(R.drawable.ic_table6_normal)
            7 -> ivTable7.setImageResource(R.drawable.ic_table7_normal)
            8 -> ivTable8.setImageResource(R.drawable.ic_table8_normal)
            9 -> ivTable9.setImageResource(R.drawable.ic_table9_normal)
            10 -> ivTable10.setImageResource(R.drawable.ic_table10_normal)
            11 -> ivTable11.setImageResource(R.drawable.ic_table11_normal)
            12 -> ivTable12.setImageResource(R.drawable.ic_table12_normal)
            13 -> ivTable13.setImageResource(R.drawable.ic_table13_normal)
            14 -> ivTable14.setImageResource(R.drawable.ic_table14_normal)
            15 -> ivTable15.setImageResource(R.drawable.ic_table15_normal)
            16 -> ivTable16.setImageResource(R.drawable.ic_table16_normal)
            17 -> ivTable17.setImageResource(R.drawable.ic_table17_normal)
            18 -> ivTable18.setImageResource(R.drawable.ic_table18_normal)
            19 -> ivTable19.setImageResource(R.drawable.ic_table19_normal)
            20 -> ivTable20.setImageResource(R.drawable.ic_table20_normal)
        }
        // Values outside 1..20 match no branch and leave every image as it is.
        when (currentTable) {
            1 -> ivTable1.setImageResource(R.drawable.ic_table1_press)
            2 -> ivTable2.setImageResource(R.drawable.ic_table2_press)
            3 -> ivTable3.setImageResource(R.drawable.ic_table3_press)
            4 -> ivTable4.setImageResource(R.drawable.ic_table4_press)
            5 -> ivTable5.setImageResource(R.drawable.ic_table5_press)
            6 -> ivTable6.setImageResource(R.drawable.ic_table6_press)
            7 -> ivTable7.setImageResource(R.drawable.ic_table7_press)
            8 -> ivTable8.setImageResource(R.drawable.ic_table8_press)
            9 -> ivTable9.setImageResource(R.drawable.ic_table9_press)
            10 -> ivTable10.setImageResource(R.drawable.ic_table10_press)
            11 -> ivTable11.setImageResource(R.drawable.ic_table11_press)
            12 -> ivTable12.setImageResource(R.drawable.ic_table12_press)
            13 -> ivTable13.setImageResource(R.drawable.ic_table13_press)
            14 -> ivTable14.setImageResource(R.drawable.ic_table14_press)
            15 -> ivTable15.setImageResource(R.drawable.ic_table15_press)
            16 -> ivTable16.setImageResource(R.drawable.ic_table16_press)
            17 -> ivTable17.setImageResource(R.drawable.ic_table17_press)
            18 -> ivTable18.setImageResource(R.drawable.ic_table18_press)
            19 -> ivTable19.setImageResource(R.drawable.ic_table19_press)
            20 -> ivTable20.setImageResource(R.drawable.ic_table20_press)
        }

        // Forcing true makes the following toggle always end in the stopped state: play icon shown
        // and timer cancelled, whatever state came before.
        isPlaying = true
        togglePlay()
        // Row 0 makes highlightRow mark row 1, and the next play starts by advancing to row 1.
        previousRow = currentRow
        currentRow = 0
        highlightRow()

    }

    /**
     * Builds one sentence for currentTable and currentRow and speaks it, replacing any utterance
     * still in progress. Example with speakType 1, table 7 and row 3: "7 times 3 equals 21".
     */
    fun speakAnswer() {
        var str = ""

        // A speakType outside 1..4 leaves str empty.
        when (speakType) {
            1 -> str =
                ("$currentTable times $currentRow equals ${currentTable * currentRow}")

            2 -> str =
                ("$currentTable times $currentRow is ${currentTable * currentRow}")

            3 -> str = ("$currentTable $currentRow is ${currentTable * currentRow}")
            4 -> str = ("$currentTable $currentRow za ${currentTable * currentRow}")
        }

        // When TTS is not ready, nothing is spoken, while the row highlight still moves.
        if (appObject.isTtsReady) {
            // From API 21 on, speak takes an utterance id string; older versions take the id in a
            // params map.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                appObject.ttsObj.speak(str, TextToSpeech.QUEUE_FLUSH, null, "id")
            else {
                val params = HashMap<String, String>()
                params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "MessageId"
                appObject.ttsObj.speak(str, TextToSpeech.QUEUE_FLUSH, params)
            }
        }
    }

    /**
     * Back never finishes directly; the activity closes only through onExit from the dialog.
     */
    override fun onBackPressed() {
        dlgClose.show("", "", "Yes", "No", "", "EXIT")
    }

    /**
     * The order of the branches matters: prev, play, next and the twelve rows are matched by id,
     * and every other clicked view is treated as a table image whose tag holds the table number.
     */
    override fun onClick(v: View) {
        when {
            v.id == R.id.iv_prev -> {
                previousTable = currentTable
                // Wraps around: previous from table 1 goes to table 20.
                --currentTable
                if (currentTable < 1)
                    currentTable = 20
                refreshTable()
            }

            v.id == R.id.iv_play -> {
                // Play both starts and stops, through togglePlay.
                playStarted = true
                togglePlay()
            }

            v.id == R.id.iv_next -> {
                previousTable = currentTable
                ++currentTable
                // Wraps around: next from table 20 goes to table 1.
                if (currentTable > 20)
                    currentTable = 1
                refreshTable()
            }

            v.id == R.id.ll_row1 || v.id == R.id.ll_row2 || v.id == R.id.ll_row3 || v.id == R.id.ll_row4 || v.id == R.id.ll_row5
                    || v.id == R.id.ll_row6 || v.id == R.id.ll_row7 || v.id == R.id.ll_row8 || v.id == R.id.ll_row9 || v.id == R.id.ll_row10 || v.id == R.id.ll_row11 || v.id == R.id.ll_row12 -> {
                // A manual pick stops playback first so that the timer does not move the row away
                // right after it is spoken.
                if (isPlaying)
                    togglePlay()

                previousRow = currentRow
                // The row tag must hold an integer; a non-numeric tag makes toInt throw
                // NumberFormatException.
                currentRow = v.tag.toString().toInt()
                // Speaks before highlighting; both read currentRow, which is already updated.
                speakAnswer()
                highlightRow()
            }

            else -> {
                // A table tag must hold an integer in 1..20 for the image swap to apply; other
                // numbers still fill the grid but mark no image.
                previousTable = currentTable
                currentTable = v.tag.toString().toInt()
                refreshTable()
            }
        }
    }

    /**
     * Cancelling keeps ticks from calling speakAnswer and highlightRow after the views are gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        dlgClose.adView.destroy()
        appObject.adController?.release(this)
    }

    /**
     * Cancels the timer but leaves isPlaying true, so onResume can tell that playback should go
     * on.
     */
    override fun onPause() {
        super.onPause()
        dlgClose.adView.pause()
        timer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        dlgClose.adView.resume()
        // Auto-advance stopped by onPause goes on from the current row.
        if (isPlaying) {
            // A new timer with the current gap and a full 50 s budget; its ticks continue from
            // currentRow, not from row 1.
            timer = AutoAdvanceTimer(totalDuration, tickInterval)
            timer!!.start()
        }
    }

    /**
     * These dialog callbacks need no action on this screen.
     */
    override fun onDialogDismissed() {}

    override fun onRateRequested() {}

    override fun onShareRequested() {}

    /**
     * Called from the exit dialog; finish() closes the activity, after which onDestroy runs.
     */
    override fun onExit() {
        // Unregistering happens only after play has been pressed at least once; release in
        // onDestroy runs in every case.
        if (playStarted)
            appObject.adController?.unregister(this)
        finish()
    }

    // Steps to the next row on every tick and stops after the last row
    inner class AutoAdvanceTimer(totalDuration: Long, tickInterval: Long) :
        CountDownTimer(totalDuration, tickInterval) {

        /**
         * Runs on the main thread, so touching the views here is allowed. Each tick moves to the
         * next row and speaks it; the 13th tick finds row 13, pulls it back to 12 and stops
         * playback.
         */
        override fun onTick(timeRemaining: Long) {
            previousRow = currentRow
            ++currentRow
            // After clamping to 12, togglePlay sees a row of 12 or more and resets to row 0, so a
            // finished run leaves row 1 highlighted and the next play starts from the top.
            if (currentRow > 12) {
                currentRow = 12
                togglePlay()
            } else {
                speakAnswer()
                highlightRow()
            }
        }

        /**
         * The end of the time budget needs no action, because the 13th tick has already stopped
         * playback.
         */
        override fun onFinish() {}
    }

    /**
     * Flips between playing and stopped. In both directions a row of 12 or more is first reset to
     * 0, so pressing play after row 12 starts from row 1. Starting builds a new timer with the
     * current tickInterval, and stopping cancels the existing one, which must not be null.
     */
    fun togglePlay() {
        isPlaying = !isPlaying
        // Example: row 12 was tapped, then play pressed; previousRow becomes 12, currentRow
        // becomes 0, row 12 is cleared and row 1 is marked.
        if (currentRow >= 12) {
            previousRow = currentRow
            currentRow = 0
        }
        highlightRow()
        if (isPlaying) {
            ivPlay.setImageResource(R.drawable.pause_selector)
            // The timer's first tick advances from currentRow, so a start from row 0 speaks row 1
            // first.
            timer = AutoAdvanceTimer(totalDuration, tickInterval)
            timer!!.start()
        } else {
            ivPlay.setImageResource(R.drawable.play_selector)
            // Cancelling stops further ticks but does not stop a sentence that is already being
            // spoken.
            timer!!.cancel()
        }
    }


    // Clears the previous row's background and marks the current row
    fun highlightRow() {
        // Shared by both steps below: first the row to clear, then the row to mark.
        var layout: LinearLayout? = null

        // A previousRow of 0 or less maps to row 1; a value above 12 matches nothing, and layout
        // stays null, so nothing is cleared.
        when {
            previousRow <= 1 -> layout = layoutRow1
            previousRow == 2 -> layout = layoutRow2
            previousRow == 3 -> layout = layoutRow3
            previousRow == 4 -> layout = layoutRow4
            previousRow == 5 -> layout = layoutRow5
            previousRow == 6 -> layout = layoutRow6
            previousRow == 7 -> layout = layoutRow7
            previousRow == 8 -> layout = layoutRow8
            previousRow == 9 -> layout = layoutRow9
            previousRow == 10 -> layout = layoutRow10
            previousRow == 11 -> layout = layoutRow11
            previousRow == 12 -> layout = layoutRow12
        }

        // Clearing comes before marking, so when previousRow and currentRow name the same row it
        // ends up highlighted.
        layout?.setBackgroundResource(0)


        // A currentRow above 12 returns without marking; 0 or less marks row 1.
        when {
            currentRow <= 1 -> layout = layoutRow1
            currentRow == 2 -> layout = layoutRow2
            currentRow == 3 -> layout = layoutRow3
            currentRow == 4 -> layout = layoutRow4
            currentRow == 5 -> layout = layoutRow5
            currentRow == 6 -> layout = layoutRow6
            currentRow == 7 -> layout = layoutRow7
            currentRow == 8 -> layout = layoutRow8
            currentRow == 9 -> layout = layoutRow9
            currentRow == 10 -> layout = layoutRow10
            currentRow == 11 -> layout = layoutRow11
            currentRow == 12 -> layout = layoutRow12
            else -> return
        }

        // Only one row carries this background at a time, as long as previousRow names the row
        // marked last.
        layout?.setBackgroundResource(R.drawable.back_red_nine)
    }
}
