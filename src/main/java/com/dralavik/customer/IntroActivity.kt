/*
 * Shows four intro slides that cross-fade in an endless loop and sends the start button to
 * language selection or to login. switchSlide waits two seconds, fades out the current slide, then
 * shows the next one and fades it in. The end of that fade-in calls switchSlide again, so the
 * slides cycle 1, 2, 3, 4 and back to 1. Without a stored "language" value, start opens
 * LanguageActivity (request 101), and a RESULT_OK from it leads on to LoginActivity (request 100).
 * Cancelling login closes this screen.
 */
package com.dralavik.customer

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import com.dralavik.customer.databinding.ActivityIntroBinding
import com.dralavik.customer.util.PreferenceHelper

class IntroActivity : AppCompatActivity() {

    internal lateinit var binding: ActivityIntroBinding
    internal lateinit var animFadeIn: Animation
    private lateinit var animFadeOut: Animation
    private lateinit var prefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = PreferenceHelper.defaultPrefs(this)

        animFadeIn = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_in)
        animFadeOut = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_out)

        // Only slide1 starts visible. The others stay hidden until a fade-out handler raises their
        // alpha.
        binding.slide2.alpha = 0.0f
        binding.slide3.alpha = 0.0f
        binding.slide4.alpha = 0.0f

        switchSlide(1)

        binding.btnStart.setOnClickListener{
            // An empty string, which is also the default when the key is missing, means no
            // language has been chosen yet.
            var mLanguage = prefs.getString("language", "")

            if(mLanguage == ""){
                val intent = Intent(this@IntroActivity, LanguageActivity::class.java)
                startActivityForResult(intent, 101)
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            } else {
                val intent = Intent(this@IntroActivity, LoginActivity::class.java)
                startActivityForResult(intent, 100)
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }

        }

    }


    /**
     * Both animations are shared objects, so each call replaces their single listener with one
     * that captures the new position. For example, switchSlide(1) fades out slide1 and its
     * fade-out listener starts slide2's fade-in. The end of that fade-in, still under position 1's
     * listener, then calls switchSlide(2), which installs the listeners for position 2.
     */
    private fun switchSlide(position: Int){
        Handler().postDelayed({
            when (position) {
                1 -> binding.slide1.startAnimation(animFadeOut)
                2 -> binding.slide2.startAnimation(animFadeOut)
                3 -> binding.slide3.startAnimation(animFadeOut)
                4 -> binding.slide4.startAnimation(animFadeOut)
            }
        }, 2000)

        animFadeOut.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(a: Animation) {}
            override fun onAnimationStart(a: Animation) {}
            override fun onAnimationEnd(a: Animation) {
                when (position) {
                    1 -> {
                        binding.slide1.alpha = 0.0f
                        binding.slide2.alpha = 1.0f
                        binding.slide2.startAnimation(animFadeIn)
                    }
                    2 -> {
                        binding.slide2.alpha = 0.0f
                        binding.slide3.alpha = 1.0f
                        binding.slide3.startAnimation(animFadeIn)
                    }
                    3 -> {
                        binding.slide3.alpha = 0.0f
                        binding.slide4.alpha = 1.0f
                        binding.slide4.startAnimation(animFadeIn)
                    }
                    4 -> {
                        binding.slide4.alpha = 0.0f
                        // After the last slide, slide1 comes back after a further 300 ms pause
                        // rather than straight away.
                        Handler().postDelayed({
                            binding.slide1.alpha = 1.0f
                            binding.slide1.startAnimation(animFadeIn)
                        }, 300)
                    }
                }
            }
        })

        animFadeIn.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(a: Animation) {}
            override fun onAnimationStart(a: Animation) {}
            override fun onAnimationEnd(a: Animation) {
                when (position) {
                    1 -> switchSlide(2)
                    2 -> switchSlide(3)
                    3 -> switchSlide(4)
                    4 -> switchSlide(1)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            100 -> {
                // When login comes back with RESULT_CANCELED, the intro closes too instead of
                // showing the slides again.
                if(resultCode == Activity.RESULT_CANCELED){
                    finish()
                }
            }

            //initialise language
            101 -> {
                // Only a confirmed language moves on to login. Backing out of LanguageActivity
                // returns RESULT_CANCELED, which leaves the user on the intro.
                if(resultCode == Activity.RESULT_OK){
                    var intent = Intent(this, LoginActivity::class.java)
                    startActivityForResult(intent, 100)
                }
            }
        }
    }

    /**
     * Plain finish is called, so no shared-element exit transition runs when this is requested.
     */
    override fun finishAfterTransition() {
        super.finish()
    }
}
