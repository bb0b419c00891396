/*
 * Shows one fragment under test: a caller sets pendingFragment first, then starts the activity,
 * and onCreate swaps that fragment into fragmentToTestContainer.
 */
package com.melnenix.core.test.appTestShared.testfragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lacasadelascarcasas.casebook.R

class TestFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_fragment)

        pendingFragment?.let { fragment ->
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentToTestContainer, fragment)
                .commit()
        }
    }

    companion object {
        /**
         * Shared by all instances and never reset here; if it is null, the container stays empty.
         */
        var pendingFragment: Fragment? = null

    }
}
