/*
 * Lets the user pick "en" or "ms", applies the choice through LocaleManager.setNewLocale and
 * returns RESULT_OK with an empty intent. Each language button applies its locale and finishes at
 * once. The confirm button does the same only after a language has been set.
 */
package com.dralavik.customer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dralavik.customer.databinding.ActivityLanguageBinding
import com.dralavik.customer.util.LocaleManager

class LanguageActivity : AppCompatActivity() {

    private lateinit var binding : ActivityLanguageBinding
    /**
     * This stays empty until a language button is tapped, and btnConfirm treats empty as "nothing
     * chosen."
     */
    private var language = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnEN.setOnClickListener {
            language = "en"
            binding.btnEN.isSelected = true
            binding.btnMS.isSelected = false

            LocaleManager.setNewLocale(this, language)

            var intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        binding.btnMS.setOnClickListener {
            language = "ms"
            binding.btnEN.isSelected = false
            binding.btnMS.isSelected = true

            LocaleManager.setNewLocale(this, language)

            var intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        binding.btnConfirm.setOnClickListener{
            // With no choice, confirm does nothing. Leaving the screen then keeps the default
            // RESULT_CANCELED result.
            if(language != ""){
                LocaleManager.setNewLocale(this, language)

                var intent = Intent()
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun finishAfterTransition() {
        super.finish()
    }
}
