package com.valtevel.brasarex

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start, as the README's start command runs it: the launcher, the client code, a
 * seeded user's login and the main screen, against the company server's stand-in. Each screen it
 * passes is printed with its visible texts, none of them RESOURCE_NOT_FOUND; the main screen is
 * saved as target/start/main.png.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun launcherLeadsThroughClientCodeAndLoginToTheCompanysMainScreen() {
        Started.server().use {
            val main = Started.mainScreen(print = true)
            // the home wall shows the company's post from the server
            Started.waitUntil { Started.texts(main).contains("Quarterly meeting on Friday") }
            Started.show(main)
            save(main, File("target/start/main.png"))

            assertTrue(Started.texts(main).toString(), Started.texts(main).contains("Quarterly meeting on Friday"))
        }
    }

    private fun save(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved " + file)
    }
}
