package com.valtevel.brasarex.ui.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.home.WallSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** B6: the main screen's search finds the company's post and people by what the user types. */
@RunWith(AppTestRunner::class)
class GeneralSearchActivityTest {

    @Test
    fun searchFromTheAreaMenuFindsThePostByItsWords() {
        Started.server().use {
            val main = Started.mainScreen()
            shadowOf(main).clickMenuItem(1)
            val search = Started.next(main, GeneralSearchActivity::class.java)
            search.findViewById<EditText>(R.id.search_input).apply {
                setText("quarterly")
                onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            }
            assertTrue(Started.texts(search).toString(), WallSteps.scrolledTo(search, "Quarterly meeting on Friday"))
        }
    }
}
