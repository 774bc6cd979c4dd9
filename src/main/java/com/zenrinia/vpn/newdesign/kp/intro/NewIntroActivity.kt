/*
 * Shows the intro screen. On TV all four feature rows appear at once; on other devices a timer
 * reveals them one by one with a bounce. Tapping Get Started clears the first-launch flag and
 * opens either the what's-new screen or the sale page, depending on a stored subscription flag,
 * then closes this activity. onCreate inflates the binding before initData runs, because initData
 * and the timer both read views through it. The ads manager's load calls come after the UI is set
 * up.
 */
package com.zenrinia.vpn.newdesign.kp.intro

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityNewIntroBinding
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.newdesign.kp.salespage.NewSalePageActivity
import com.bumptech.glide.Glide

class NewIntroActivity : BaseActivity() {

    /**
     * Set in onCreate before any use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : ActivityNewIntroBinding
    var isSubscribed = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setScreenOrientation(resources.getBoolean(R.bool.isTv))
        changeStatusBarColor(R.color.gradient1)

        MainApplication.sharedPref.setBooleanDetail("PREFS_IS_OPTIMAL_SERVER_CLICK", true)

        val intent: Intent? = this.intent
        if (intent != null) {
            isSubscribed = intent.getBooleanExtra("is_subscribed",false)
        }

        initData()

        // The native template is loaded only off TV, while the interstitial is loaded on every
        // device type.
        if(!resources.getBoolean(R.bool.isTv)){
            (application as MainApplication).adsManager!!.LoadNativeTemplate(this)
        }
        (application as MainApplication).adsManager!!.LoadInterstitial(this)

    }


    private fun initData() {

        // TV skips the animation and shows every row immediately, so the timer is never started
        // there.
        if(resources.getBoolean(R.bool.isTv)){
            binding.llOne.visibility = View.VISIBLE
            binding.llTwo.visibility = View.VISIBLE
            binding.llThree.visibility = View.VISIBLE
            binding.llFour.visibility = View.VISIBLE
        }else{
            startTimeCounter()
        }
        val iv_gif_image = findViewById<ImageView>(R.id.ivGifImage)
        // Glide loads the raw resource into the image view found by id rather than through the
        // binding.
        Glide.with(this).load(R.raw.intro).into(iv_gif_image)

        binding.llGetStarted.setOnClickListener {
            MainApplication.sharedPref.setFirstTimeLaunch(false)
            // The route depends on the stored preference, not on the is_subscribed extra read in
            // onCreate.
            if(MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")){
                /**
                 * user subscribed app so open what's new screen
                 */
                startActivity(Intent(this@NewIntroActivity, WhatsNewScreenActivity::class.java).putExtra("is_subscribed", true))
                // finish removes the intro from the back stack, so Back from the next screen does
                // not return here.
                finish()
            }else{
                /**
                 * user is not subscribed yet so open sale page
                 */
                val intent = Intent(this, NewSalePageActivity::class.java)
                // These two extras tell the sale page that it was opened from the intro and not
                // from a list.
                intent.putExtra("is_from_list", false)
                intent.putExtra("is_from_intro", true)
                startActivity(intent)
                finish()
            }
        }
    }

    // Reveals the four intro rows one by one with a bounce animation
    private fun startTimeCounter() {

        // This local counter is captured by the timer object and persists across ticks; each
        // branch advances it by one.
        var index = 0

        // A 3000 ms timer ticking every 300 ms gives about ten ticks. Rows appear on the first
        // four ticks, at roughly 0, 300, 600 and 900 ms.
        object : CountDownTimer(3000L, 300L) {
            override fun onTick(millisUntilFinished: Long) {
                // Once index reaches 4, no branch matches, so the remaining ticks do nothing.
                when(index){
                    0 -> {
                        binding.llOne.visibility = View.VISIBLE
                        val animation: Animation = AnimationUtils.loadAnimation(this@NewIntroActivity, R.anim.bounce_intro)
                        binding.llOne.startAnimation(animation)
                        index += 1
                    }

                    1 -> {
                        binding.llTwo.visibility = View.VISIBLE
                        val animation: Animation = AnimationUtils.loadAnimation(this@NewIntroActivity, R.anim.bounce_intro)
                        binding.llTwo.startAnimation(animation)
                        index += 1
                    }

                    2 -> {
                        binding.llThree.visibility = View.VISIBLE
                        val animation: Animation = AnimationUtils.loadAnimation(this@NewIntroActivity, R.anim.bounce_intro)
                        binding.llThree.startAnimation(animation)
                        index += 1
                    }

                    3 -> {
                        binding.llFour.visibility = View.VISIBLE
                        val animation: Animation = AnimationUtils.loadAnimation(this@NewIntroActivity, R.anim.bounce_intro)
                        binding.llFour.startAnimation(animation)
                        index += 1
                    }
                }
            }

            override fun onFinish() {

            }
        }.start()
    }
}
