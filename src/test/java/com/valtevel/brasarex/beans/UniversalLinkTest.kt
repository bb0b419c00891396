package com.valtevel.brasarex.beans

import android.content.Intent
import android.net.Uri
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity
import com.valtevel.brasarex.ui.wall.wall.WallActivity
import com.google.android.material.tabs.TabLayout
import app.areas.Steps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A13: a company link opened from outside the app (a VIEW intent at the launcher) reaches, after the login, the post it names. */
@RunWith(AppTestRunner::class)
class UniversalLinkTest {

    @Test
    fun postLinkOpensThePost() {
        Started.server().use {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://tenant.workplace.example/post/900"))
            val main = Started.signIn(link, "ana@casebook.test", "ana-secret", "CASEBOOK", MainLeftActivity::class.java)
            val post = Started.opened(main, DetailPostActivity::class.java)
            Started.waitUntil { Started.texts(post).contains("Quarterly meeting on Friday") }
            assertTrue(Started.texts(post).toString(), Started.texts(post).contains("Quarterly meeting on Friday"))
        }
    }

    /** A public post's link takes its own way: the post is asked for as public (/api/public_detail_wall). */
    @Test
    fun publicPostLinkOpensThePost() {
        Started.server().use { server ->
            server.store.find("posts", "id", "900").addProperty("public", 1)
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://tenant.workplace.example/public/900"))
            val main = Started.signIn(link, "ana@casebook.test", "ana-secret", "CASEBOOK", MainLeftActivity::class.java)
            val post = Started.opened(main, DetailPostActivity::class.java)
            val text = "The whole team meets on Friday at 10:00 in the main room."
            Started.waitUntil { Started.texts(post).contains(text) }
            assertTrue(Started.texts(post).toString(), Started.texts(post).contains(text))
        }
    }

    /** A category's link names no area: the wall opens the user's area that holds it, on that category (not its first). */
    @Test
    fun categoryLinkOpensItsAreaOnTheCategory() {
        Started.server().use {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://tenant.workplace.example/categoria/1023"))
            val main = Started.signIn(link, "ana@casebook.test", "ana-secret", "CASEBOOK", MainLeftActivity::class.java)
            val wall = Started.opened(main, WallActivity::class.java)
            val shown = { (Steps.find(wall.window.decorView) { it is TabLayout } as TabLayout?)?.let { it.getTabAt(it.selectedTabPosition)?.tag as? Category }?.name }
            Started.waitUntil { shown() == "Events" }
            assertEquals("Events", shown())
            assertTrue(Started.texts(wall).toString(), Started.texts(wall).contains("Work"))
        }
    }

    @Test
    fun linkWordsNameTheTargetAndItsId() {
        val base = "https://tenant.workplace.example"
        UniversalLink(base, "$base/categoria/55").let { assertEquals(listOf("7", "55", ""), listOf(it.type, it.categoryid, it.id)) }
        UniversalLink(base, "$base/perfil/12").let { assertEquals(listOf("3", "12"), listOf(it.type, it.id)) }
        // a public post has no type: redirection opens it as a public post
        UniversalLink(base, "$base/public/900").let { assertEquals(listOf("", "900"), listOf(it.type, it.id)) }
        // another host's link is not the app's
        UniversalLink(base, "https://elsewhere.example/post/900").let { assertEquals(listOf("", ""), listOf(it.type, it.id)) }
        assertEquals("$base/post/900", UniversalLink(base, "post", "900").generatedUrl)
        assertNull(UniversalLink(base, "wiki", "5").generatedUrl)
    }
}
