/*
 * Shows a toolbar with an accent-tinted back arrow and a button that opens ComposeEntryActivity
 * for the user id in the launching intent. onCreate inflates the binding before calling
 * setupToolbar, which reads binding.toolbar.
 */
package com.valtevel.brasarex.ui.settings

import android.os.Bundle
import app.base.BaseActivity
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.utils.AppColors
import composeentry.ComposeEntryArgs
import databinding.SandboxActivityBinding
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.res.attrs.DrawableLoader

class SandboxActivity : BaseActivity() {
    /**
     * Assigned in onCreate, so it can't be touched before that point.
     */
    lateinit var binding: SandboxActivityBinding

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            // SRC_ATOP paints the accent color over the icon's visible pixels and keeps its shape.
            // If the loader returns null, the default up indicator stays.
            val drawableHome = DrawableLoader.getDrawable(resources, R.drawable.ic_arrow_left, null)?.apply {
                colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(AppColors.accentColor, BlendModeCompat.SRC_ATOP)
            }

            drawableHome?.let { setHomeAsUpIndicator(it) }
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SandboxActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // Read once at creation. If the extra is missing, tapping the button does nothing.
        val userId = intent.getStringExtra("user_id")
        binding.composeButton.setOnClickListener {
            if (userId != null) {
                startActivity(ComposeEntryActivity.newIntent(this, ComposeEntryArgs(userId)))
            }
        }

    }

}
