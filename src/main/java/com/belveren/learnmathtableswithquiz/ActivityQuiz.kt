/*
 * Runs a multiplication quiz screen. The user picks either a single table (1 to 20) or a group of
 * tables, and each round shows a question image with four answer images, one of them correct.
 * Every button click goes to onClick, which either scores an answer or switches the table range,
 * then calls newQuestion to draw the next round; the result text instead opens a score dialog.
 * Shared fields carry state between these steps: mRangeStart and mRangeEnd bound the multiplier,
 * mAnswer holds the expected product, and mTag with mPreviousTag tracks which table button is
 * highlighted. onCreate must bind the views and build mRenderer and soundPlayer before its first
 * newQuestion call.
 */
package com.belveren.learnmathtableswithquiz

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import app.ui.BannerAdController
import app.ui.DialogCallback
import app.ui.DialogController
import app.ui.NumberSprites
import app.ui.SoundPlayer
import com.plattysoft.leonids.ParticleSystem
import kotlin.random.Random

/**
 * The activity implements the click, animation and dialog callbacks itself, so it registers itself
 * as the listener for its buttons and the bounce animation and hands itself to DialogController.
 */
class ActivityQuiz : AppCompatActivity(), Animation.AnimationListener, DialogCallback,
                   View.OnClickListener {
    lateinit var dlgClose: DialogController
    lateinit var mApp: MainTTSApplication
    /**
     * Left operand of the current question, drawn from mRangeStart to mRangeEnd inclusive, so it
     * is the table being practised.
     */
    var mMultiplier: Int = 0
    /**
     * Right operand, 1 to 12; newQuestion also reads its old value to avoid repeating it right
     * away.
     */
    var mMultiplicand: Int = 0
    lateinit var ll_ads: LinearLayout
    /**
     * Single-table buttons; updateTableImages maps tag values 1 to 20 onto these views.
     */
    lateinit var iv_tbl1: ImageView
    lateinit var iv_tbl2: ImageView
    lateinit var iv_tbl3: ImageView
    lateinit var iv_tbl4: ImageView
    lateinit var iv_tbl5: ImageView
    lateinit var iv_tbl6: ImageView
    lateinit var iv_tbl7: ImageView
    lateinit var iv_tbl8: ImageView
    lateinit var iv_tbl9: ImageView
    lateinit var iv_tbl10: ImageView
    lateinit var iv_tbl11: ImageView
    lateinit var iv_tbl12: ImageView
    lateinit var iv_tbl13: ImageView
    lateinit var iv_tbl14: ImageView
    lateinit var iv_tbl15: ImageView
    lateinit var iv_tbl16: ImageView
    lateinit var iv_tbl17: ImageView
    lateinit var iv_tbl18: ImageView
    lateinit var iv_tbl19: ImageView
    lateinit var iv_tbl20: ImageView
    /**
     * Group buttons; updateTableImages maps tags 30, 40, 50, 60, 70 and 80 onto these six views in
     * this order.
     */
    lateinit var iv_tbl1to5: ImageView
    lateinit var iv_tbl6to10: ImageView
    lateinit var iv_tbl11to15: ImageView
    lateinit var iv_tbl16to20: ImageView
    lateinit var iv_tbl1to10: ImageView
    lateinit var iv_tbl11to20: ImageView
    /**
     * Answer slots; each carries its padded number text in its tag, which onClick trims and
     * compares with mAnswer.
     */
    lateinit var iv_ans1: ImageView
    lateinit var iv_ans2: ImageView
    lateinit var iv_ans3: ImageView
    lateinit var iv_ans4: ImageView
    lateinit var iv_question: ImageView
    lateinit var iv_thumbup: ImageView
    lateinit var iv_thumbdown: ImageView
    lateinit var tv_quiztitle: TextView
    lateinit var tv_result: TextView
    lateinit var tv_true_count: TextView
    lateinit var tv_false_count: TextView
    /**
     * Inclusive bounds of the multiplier; the defaults 1 and 10 agree with the starting mTag of
     * 70.
     */
    var mRangeStart: Int = 1
    var mRangeEnd: Int = 10
    var mTrueCount: Int = 0
    var mFalseCount: Int = 0
    lateinit var mRenderer: NumberSprites
    /**
     * Tag of the highlighted table button: values up to 20 select one table, 30 to 80 select a
     * group.
     */
    var mTag: Int = 70
    /**
     * Tag highlighted before the last switch; the starting 0 matches no button, so the first
     * updateTableImages resets nothing.
     */
    var mPreviousTag: Int = 0
    /**
     * Correct product as an unpadded string, compared against the trimmed answer tags.
     */
    var mAnswer:String = ""
    /**
     * Bounce animation shared by both thumb images; its listener clears them when it ends.
     */
    lateinit var mAnimation:Animation
    lateinit var mAnimationzoom:Animation
    lateinit var mAnimationblink:Animation
    /**
     * Answers given since the result text last blinked.
     */
    var mBlinkCount: Int = 0
    lateinit var soundPlayer:SoundPlayer

    // Returns a value from a up to b - 2
    fun randomInRange(a: Int, b: Int): Int {
        // Random.nextInt(n) yields 0 to n-1, hence the upper bound of b - 2. The argument must be
        // positive, so b must be at least a + 2 or nextInt throws. Example: randomInRange(0, 5)
        // gives 0 to 3.
        return a + Random.nextInt(b - (a + 1))
    }

    /**
     * Builds one round: it draws the operands, renders the question, stores the product in
     * mAnswer, then fills the four answer slots with distinct numbers, one of which is the
     * product.
     */
    fun newQuestion() {
        mAnswer = ""
        var tmp: Int = mMultiplicand
        // Adding 2 to mRangeEnd makes the range inclusive. For tables 1 to 10 this gives 1 to 10,
        // and for table 7 alone randomInRange(7, 9) always gives 7.
        mMultiplier = randomInRange(mRangeStart,mRangeEnd + 2)
        // Gives 1 to 12.
        mMultiplicand = randomInRange(1,14)
        var counter: Int = 0;
        // Redraws at most three times when the operand equals the previous question's, so a repeat
        // is unlikely but still possible.
        while ((tmp == mMultiplicand) && (counter <= 2)){
            mMultiplicand = randomInRange(1, 14)
            counter++
        }

        // Spaces pad the text that is rendered into the bitmap.
        var bt = mRenderer.renderText(" " + mMultiplier + " X " + mMultiplicand + " ")
        iv_question.setImageBitmap(bt)
        iv_question.startAnimation(mAnimationzoom)
        mAnswer = (mMultiplier * mMultiplicand).toString()
        // From here tmp holds the product, not the old operand.
        tmp = mMultiplier * mMultiplicand
        var ansList: ArrayList<Int> = ArrayList<Int>()
        // Seeding the list with the product makes any random draw equal to it count as a
        // duplicate, so the right answer appears only in the chosen slot.
        ansList.add(tmp)
        // Slot that shows the correct answer
        val correctPos: Int = randomInRange(0,5)

        var i = 0
        while (i <= 3) {
            // Distractors come from mRangeStart to tmp + 8. For example, table 3 times 4 has
            // product 12 and draws from 3 to 20, which always leaves enough distinct values for
            // three slots.
            var ans: Int = randomInRange(mRangeStart, tmp + 10)
            var ansSt: String = "  " + ans + "  "
            if (!ansList.contains(ans)) {
                // The product replaces the draw only after the uniqueness check, so even the
                // correct slot needs a fresh draw first. Adding the product to ansList a second
                // time does no harm, since the list is used only for contains.
                if (correctPos == i) {
                    ans = mMultiplier * mMultiplicand
                    ansSt = "  " + ans + "  "
                }
                ansList.add(ans)
                when (i) {
                    0 -> {
                        iv_ans1.setImageBitmap(mRenderer.renderText(ansSt))
                        // The tag keeps the padded string; onClick strips the spaces before
                        // comparing.
                        iv_ans1.tag = ansSt
                    }
                    1 -> {
                        iv_ans2.setImageBitmap(mRenderer.renderText(ansSt))
                        iv_ans2.tag = ansSt
                    }
                    2 -> {
                        iv_ans3.setImageBitmap(mRenderer.renderText(ansSt))
                        iv_ans3.tag = ansSt
                    }
                    3 -> {
                        iv_ans4.setImageBitmap(mRenderer.renderText(ansSt))
                        iv_ans4.tag = ansSt
                    }
                }
            } else {
                // Duplicate answer, retry this slot
                i--
            }
            // After the i-- above, this increment leaves i unchanged, so the same slot is drawn
            // again.
            i++
        }
    }

    /**
     * Moves the pressed look from the previously selected table button to the current one. First
     * mPreviousTag's button gets its normal image, then mTag's button gets the pressed image. Tags
     * with no branch, such as the starting 0, are skipped.
     */
    fun updateTableImages(){
        when(mPreviousTag){
            30 -> iv_tbl1to5.setImageResource(R.drawable.ic_table1to5_normal)
            40 -> iv_tbl6to10.setImageResource(R.drawable.ic_table6to10_normal)
            50 -> iv_tbl11to15.setImageResource(R.drawable.ic_table11to15_normal)
            60 -> iv_tbl16to20.setImageResource(R.drawable.ic_table16to20_normal)
            70 -> iv_tbl1to10.setImageResource(R.drawable.ic_table1to10_normal)
            80 -> iv_tbl11to20.setImageResource(R.drawable.ic_table11to20_normal)
            1 -> iv_tbl1.setImageResource(R.drawable.ic_table1_normal)
            2 -> iv_tbl2.setImageResource(R.drawable.ic_table2_normal)
            3 -> iv_tbl3.setImageResource(R.drawable.ic_table3_normal)
            4 -> iv_tbl4.setImageResource(R.drawable.ic_table4_normal)
            5 -> iv_tbl5.setImageResource(R.drawable.ic_table5_normal)
            6 -> iv_tbl6.setImageResource(R.drawable.ic_table6_normal)
            7 -> iv_tbl7.setImageResource(R.drawable.ic_table7_normal)
            8 -> iv_tbl8.setImageResource(R.drawable.ic_table8_normal)
            9 -> iv_tbl9.setImageResource(R.drawable.ic_table9_normal)
            10 -> iv_tbl10.setImageResource(R.drawable.ic_table10_normal)
            11 -> iv_tbl11.setImageResource(R.drawable.ic_table11_normal)
            12 -> iv_tbl12.setImageResource(R.drawable.ic_table12_normal)
            13 -> iv_tbl13.setImageResource(R.drawable.ic_table13_normal)
            14 -> iv_tbl14.setImageResource(R.drawable.ic_table14_normal)
            15 -> iv_tbl15.setImageResource(R.drawable.ic_table15_normal)
            16 -> iv_tbl16.setImageResource(R.drawable.ic_table16_normal)
            17 -> iv_tbl17.setImageResource(R.drawable.ic_table17_normal)
            18 -> iv_tbl18.setImageResource(R.drawable.ic_table18_normal)
            19 -> iv_tbl19.setImageResource(R.drawable.ic_table19_normal)
            20 -> iv_tbl20.setImageResource(R.drawable.ic_table20_normal)
        }
        when(mTag){
            30 -> iv_tbl1to5.setImageResource(R.drawable.ic_table1to5_press)
            40 -> iv_tbl6to10.setImageResource(R.drawable.ic_table6to10_press)
            50 -> iv_tbl11to15.setImageResource(R.drawable.ic_table11to15_press)
            60 -> iv_tbl16to20.setImageResource(R.drawable.ic_table16to20_press)
            70 -> iv_tbl1to10.setImageResource(R.drawable.ic_table1to10_press)
            80 -> iv_tbl11to20.setImageResource(R.drawable.ic_table11to20_press)
            1 -> iv_tbl1.setImageResource(R.drawable.ic_table1_press)
            2 -> iv_tbl2.setImageResource(R.drawable.ic_table2_press)
            3 -> iv_tbl3.setImageResource(R.drawable.ic_table3_press)
            4 -> iv_tbl4.setImageResource(R.drawable.ic_table4_press)
            5 -> iv_tbl5.setImageResource(R.drawable.ic_table5_press)
            6 -> iv_tbl6.setImageResource(R.drawable.ic_table6_press)
            7 -> iv_tbl7.setImageResource(R.drawable.ic_table7_press)
            8 -> iv_tbl8.setImageResource(R.drawable.ic_table8_press)
            9 -> iv_tbl9.setImageResource(R.drawable.ic_table9_press)
            10 -> iv_tbl10.setImageResource(R.drawable.ic_table10_press)
            11 -> iv_tbl11.setImageResource(R.drawable.ic_table11_press)
            12 -> iv_tbl12.setImageResource(R.drawable.ic_table12_press)
            13 -> iv_tbl13.setImageResource(R.drawable.ic_table13_press)
            14 -> iv_tbl14.setImageResource(R.drawable.ic_table14_press)
            15 -> iv_tbl15.setImageResource(R.drawable.ic_table15_press)
            16 -> iv_tbl16.setImageResource(R.drawable.ic_table16_press)
            17 -> iv_tbl17.setImageResource(R.drawable.ic_table17_press)
            18 -> iv_tbl18.setImageResource(R.drawable.ic_table18_press)
            19 -> iv_tbl19.setImageResource(R.drawable.ic_table19_press)
            20 -> iv_tbl20.setImageResource(R.drawable.ic_table20_press)
        }
    }

    /**
     * Opens the exit dialog through dlgClose instead of calling super, so back does not end the
     * activity directly; onExit is where finish() is called.
     */
    override fun onBackPressed() {
            dlgClose.show("","","Yes","No","","EXIT")
    }

    /**
     * Dispatches by view id: the four answer slots score a reply, the result text shows the score,
     * and any other view is treated as a table button. Answer clicks and real table changes fall
     * through to newQuestion at the end, while the score branch and a click on the already
     * selected table return early.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_ans1,R.id.iv_ans2,R.id.iv_ans3,R.id.iv_ans4 -> {
                // Trimming characters up to a space strips the padding added in newQuestion, so "
                // 12  " becomes "12".
                val ans = v.tag.toString().trim { it <= ' ' }
                if (ans == mAnswer) {
                    var sfx: ParticleSystem
                    // Three bursts of 100 particles in different colours, each living 1000 ms, are
                    // emitted from the question image.
                    sfx = ParticleSystem(this, 100, R.drawable.ic_partical_yellow, 1000L);
                    sfx.setSpeedRange(0.2f, 0.1f);
                    sfx.oneShot(iv_question, 100);

                    sfx = ParticleSystem(this, 100, R.drawable.ic_partical_red, 1000L);
                    sfx.setSpeedRange(0.2f, 0.1f);
                    sfx.oneShot(iv_question, 100);

                    sfx = ParticleSystem(this, 100, R.drawable.ic_partical_green, 1000L);
                    sfx.setSpeedRange(0.2f, 0.1f);
                    sfx.oneShot(iv_question, 100);

                    // Play the match sound when sound is enabled
                    if (soundPlayer.appObject.soundEnabled) {
                        // The previous match player is released before a new one is created and
                        // stored, so earlier players are not kept. Any exception here is printed
                        // and the answer is still counted.
                        try {
                            soundPlayer.mediaPlayMatchSound.release()
                            val player = MediaPlayer.create(soundPlayer.myCtx, R.raw.correct)
                            soundPlayer.mediaPlayMatchSound = player
                            player.start()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    mTrueCount += 1
                    iv_thumbup.startAnimation(mAnimation)
                } else {
                    // Play the wrong sound when sound is enabled
                    if (soundPlayer.appObject.soundEnabled) {
                        // Same release-then-replace pattern as the match sound, using the
                        // wrong-answer player.
                        try {
                            soundPlayer.mediaPlayWrongSound.release()
                            val player = MediaPlayer.create(soundPlayer.myCtx, R.raw.wrong)
                            soundPlayer.mediaPlayWrongSound = player
                            player.start()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    mFalseCount += 1
                    iv_thumbdown.startAnimation(mAnimation)
                }
                // Every seventh answer makes the result text blink and restarts the count.
                mBlinkCount += 1
                if (mBlinkCount > 6) {
                    tv_result.startAnimation(mAnimationblink)
                    mBlinkCount = 0
                }
                tv_true_count.text = mTrueCount.toString()
                tv_false_count.text = mFalseCount.toString()
            }
            R.id.tv_result -> {
                // Integer division truncates: 7 right and 3 wrong give 70%, and 2 right and 1
                // wrong give 66%. The zero check keeps the divisor from being 0.
                val score: String =
                    if((mTrueCount == 0) && (mFalseCount == 0)){
                    " No score. "
                } else {
                    " Your Score: ${(mTrueCount * 100) / (mTrueCount + mFalseCount)}% "
                }
                dlgClose.show("","",baseContext.resources.getString(R.string.exitClose ),"",score,"RATING")
                // Returning here skips newQuestion, so viewing the score keeps the current
                // question.
                return
            }
            else -> {
                // mPreviousTag is overwritten before the equality check, so clicking the selected
                // table leaves both fields equal and returns without a new question.
                mPreviousTag = mTag
                // The view's tag must parse as an Int, or parseInt throws.
                mTag = Integer.parseInt(v.tag.toString())
                if (mPreviousTag == mTag) return
                // Order matters because mTag <= 20 is tested first. A tag that matches no branch
                // keeps the old range but still becomes mTag.
                when {
                    mTag <= 20 -> {
                        mRangeStart = mTag; mRangeEnd = mTag
                    }
                    mTag == 30 -> {
                        mRangeStart = 1; mRangeEnd = 5
                    }
                    mTag == 40 -> {
                        mRangeStart = 6; mRangeEnd = 10
                    }
                    mTag == 50 -> {
                        mRangeStart = 11; mRangeEnd = 15
                    }
                    mTag == 60 -> {
                        mRangeStart = 16; mRangeEnd = 20
                    }
                    mTag == 70 -> {
                        mRangeStart = 1; mRangeEnd = 10
                    }
                    mTag == 80 -> {
                        mRangeStart = 11; mRangeEnd = 20
                    }
                }
                // A single table gives, for example, "Quiz for Table: 7"; a group gives "Quiz for
                // Table: 1 to 10".
                if (mRangeStart == mRangeEnd) {
                    tv_quiztitle.text = "Quiz for Table: ${mRangeStart.toString()}"
                } else {
                    tv_quiztitle.text = "Quiz for Table: ${mRangeStart.toString()} to ${mRangeEnd.toString()}"
                }
                updateTableImages()
            }
        }
        newQuestion()
    }

    /**
     * Binds the views, sets this activity as the click listener for the answer slots, the result
     * text and all table buttons, and loads the animations. newQuestion depends on mRenderer and
     * the answer views, so it runs last.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz)

        mApp = applicationContext as MainTTSApplication
        // This registration is paired with release in onDestroy and, once an answer has been
        // given, with unregister in onExit.
        mApp.adController?.register(this)

        dlgClose = DialogController(this, this, false, mApp.adsEnabled)

        mApp.getPreferences().getInt("SPEAK_TYPE", 1)

        ll_ads =  findViewById(R.id.ll_ads)

        iv_tbl1 =  findViewById(R.id.iv_tbl1)
        iv_tbl2 =  findViewById(R.id.iv_tbl2)
        iv_tbl3 =  findViewById(R.id.iv_tbl3)
        iv_tbl4 =  findViewById(R.id.iv_tbl4)
        iv_tbl5 =  findViewById(R.id.iv_tbl5)
        iv_tbl6 =  findViewById(R.id.iv_tbl6)
        iv_tbl7 =  findViewById(R.id.iv_tbl7)
        iv_tbl8 =  findViewById(R.id.iv_tbl8)
        iv_tbl9 =  findViewById(R.id.iv_tbl9)
        iv_tbl10 =  findViewById(R.id.iv_tbl10)
        iv_tbl11 =  findViewById(R.id.iv_tbl11)
        iv_tbl12 =  findViewById(R.id.iv_tbl12)
        iv_tbl13 =  findViewById(R.id.iv_tbl13)
        iv_tbl14 =  findViewById(R.id.iv_tbl14)
        iv_tbl15 =  findViewById(R.id.iv_tbl15)
        iv_tbl16 =  findViewById(R.id.iv_tbl16)
        iv_tbl17 =  findViewById(R.id.iv_tbl17)
        iv_tbl18 =  findViewById(R.id.iv_tbl18)
        iv_tbl19 =  findViewById(R.id.iv_tbl19)
        iv_tbl20 =  findViewById(R.id.iv_tbl20)

        iv_tbl1to5 =  findViewById(R.id.iv_tbl1to5)
        iv_tbl6to10 =  findViewById(R.id.iv_tbl6to10)
        iv_tbl11to15 =  findViewById(R.id.iv_tbl11to15)
        iv_tbl16to20 =  findViewById(R.id.iv_tbl16to20)
        iv_tbl1to10 =  findViewById(R.id.iv_tbl1to10)
        iv_tbl11to20 =  findViewById(R.id.iv_tbl11to20)

        iv_ans1 =  findViewById(R.id.iv_ans1)
        iv_ans2 =  findViewById(R.id.iv_ans2)
        iv_ans3 =  findViewById(R.id.iv_ans3)
        iv_ans4 =  findViewById(R.id.iv_ans4)

        iv_question =  findViewById(R.id.iv_question)
        iv_thumbup =  findViewById(R.id.iv_thumbup)
        iv_thumbdown =  findViewById(R.id.iv_thumbdown)

        tv_quiztitle =  findViewById(R.id.tv_quiztitle)
        tv_result =  findViewById(R.id.tv_result)
        tv_true_count =  findViewById(R.id.tv_true_count)
        tv_false_count =  findViewById(R.id.tv_false_count)

        // Uniform auto-size lets the title, the result and the counters shrink to fit their views.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_quiztitle, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_result, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_true_count, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_false_count, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)

        tv_result.setOnClickListener(this)

        iv_ans1.setOnClickListener(this)
        iv_ans2.setOnClickListener(this)
        iv_ans3.setOnClickListener(this)
        iv_ans4.setOnClickListener(this)

        iv_tbl1.setOnClickListener(this)
        iv_tbl2.setOnClickListener(this)
        iv_tbl3.setOnClickListener(this)
        iv_tbl4.setOnClickListener(this)
        iv_tbl5.setOnClickListener(this)
        iv_tbl6.setOnClickListener(this)
        iv_tbl7.setOnClickListener(this)
        iv_tbl8.setOnClickListener(this)
        iv_tbl9.setOnClickListener(this)
        iv_tbl10.setOnClickListener(this)
        iv_tbl11.setOnClickListener(this)
        iv_tbl12.setOnClickListener(this)
        iv_tbl13.setOnClickListener(this)
        iv_tbl14.setOnClickListener(this)
        iv_tbl15.setOnClickListener(this)
        iv_tbl16.setOnClickListener(this)
        iv_tbl17.setOnClickListener(this)
        iv_tbl18.setOnClickListener(this)
        iv_tbl19.setOnClickListener(this)
        iv_tbl20.setOnClickListener(this)

        iv_tbl1to5.setOnClickListener(this)
        iv_tbl6to10.setOnClickListener(this)
        iv_tbl11to15.setOnClickListener(this)
        iv_tbl16to20.setOnClickListener(this)
        iv_tbl1to10.setOnClickListener(this)
        iv_tbl11to20.setOnClickListener(this)


        mAnimationblink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        mAnimationzoom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        // Only the bounce animation gets a listener, so onAnimationEnd fires only for the thumb
        // images.
        mAnimation.setAnimationListener(this);

        mRenderer = NumberSprites(this)

        // adHelper stays null when ads are off, and the ?. calls in the lifecycle methods rely on
        // that.
        if (mApp.adsEnabled) {
            adHelper = BannerAdController(this, false)
            ll_ads.addView(adHelper!!.adView)
        }
        // mPreviousTag is still 0 here, so this only highlights the button for the starting
        // mTag of 70.
        updateTableImages()
        // Media Player
        soundPlayer = SoundPlayer(this)

        newQuestion()

    }

    var adHelper: BannerAdController? = null

    /**
     * Destroys both ad views, releases the ad controller registration and releases the two sound
     * players left over from the last answers.
     */
    public override fun onDestroy() {
        super.onDestroy()
        adHelper?.adView?.destroy()
        dlgClose.adView.destroy()
        mApp.adController?.release(this)
        soundPlayer.mediaPlayMatchSound?.release()
        soundPlayer.mediaPlayWrongSound?.release()
    }

    /**
     * Pauses the banner, if there is one, and the dialog's ad view along with the activity;
     * onResume reverses this.
     */
    public override fun onPause() {
        super.onPause()
        adHelper?.adView?.pause()
        dlgClose.adView.pause()
    }

    public override fun onResume() {
        super.onResume()
        adHelper?.adView?.resume()
        dlgClose.adView.resume()
    }

    /**
     * Required by AnimationListener; nothing happens when an animation starts or repeats.
     */
    override fun onAnimationStart(animation: Animation) {

    }

    /**
     * The shared bounce animation may run on either thumb, so both are cleared when it ends,
     * returning them to their unanimated state.
     */
    override fun onAnimationEnd(animation: Animation) {
        iv_thumbdown.clearAnimation()
        iv_thumbup.clearAnimation()
    }

    override fun onAnimationRepeat(animation: Animation) {

    }

    /**
     * finish() ends the activity, which leads to onDestroy and its cleanup.
     */
    override fun onExit() {
        // No ad is shown when the quiz is left without any answer given; onDestroy releases it.
        if (mTrueCount > 0 || mFalseCount > 0){
            mApp.adController?.unregister(this)
        }
        finish()
    }

    /**
     * These DialogCallback hooks take no action, so dismissing, rating or sharing leaves the quiz
     * state untouched.
     */
    override fun onDialogDismissed() {

    }

    override fun onRateRequested() {

    }

    override fun onShareRequested() {

    }


}
