/*
 * Each test seeds the server's store with the rows a card needs: posts with a category_type,
 * moods, comments, or files served by path. It then opens the main screen and acts on the card
 * through WallSteps and Steps. Afterwards it polls a store table such as post_likes, poll_votes,
 * mood_answers or favourites, or the screen itself, until the effect shows. Seeding always comes
 * before Started.mainScreen, so the wall's first load already has the rows. The private helpers
 * menu and pick read and tap the latest list popup, and the favourites and share tests use them.
 */
package app.home

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valtevel.brasarex.customviews.url.URLPreview
import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity
import org.robolectric.shadows.ShadowDialog
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.MediaPost
import app.areas.Steps
import android.os.Environment
import android.widget.ImageView
import org.robolectric.shadows.ShadowStatFs
import com.valtevel.brasarex.ui.external_content.ExternalContentWebviewActivity
import com.valtevel.brasarex.ui.login.LoginSteps
import org.robolectric.Shadows.shadowOf
import videoholder.VideoViewHolder
import com.valtevel.brasarex.utils.SessionStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import com.valtevel.brasarex.beans.PopupOption

/** B2: the home wall of the main screen, each action through its card to the server's stand-in (posts, polls, events, mood, favourites). */
@RunWith(AppTestRunner::class)
class HomeWallTest {

    @Test
    fun likingAPostOnTheHomeWallStoresTheLike() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            // This is the seeded post with id "900", which is the post_id the like is looked up
            // by.
            val card = WallSteps.card(main, "Quarterly meeting on Friday")
            card.findViewById<View>(R.id.button_action_story_like).performClick()
            // After the wait, the count must be exactly 1, so a like stored twice also fails the
            // test.
            Started.waitUntil { WallSteps.stored(server, "post_likes", "user_id" to "11", "post_id" to "900").isNotEmpty() }
            assertEquals(1, WallSteps.stored(server, "post_likes", "user_id" to "11", "post_id" to "900").size)
        }
    }

    @Test
    fun votingInAPostsPollStoresTheVoteAndShowsTheResults() {
        Started.server().use { server ->
            server.store.insert("posts", JsonParser.parseString("""{"id": "520", "company_id": "1", "area_id": "100", "user_id": "12",
                "title": "", "text": "Where shall we meet for the summer party?", "date_utc": "2026-01-11 08:00:00", "category_id": "1000",
                "category_type": 5, "poll": {"date_to": "2099-01-01 00:00:00", "options": [{"id": "521", "text": "Beach"}, {"id": "522", "text": "Mountain"}]}}""").asJsonObject)
            val main = Started.mainScreen()
            WallSteps.card(main, "Where shall we meet for the summer party?").performClick()
            val detail = Started.next(main, DetailPostActivity::class.java)
            // The detail shows the option upper-cased. scrolledTo brings it into view before the
            // tap.
            assertTrue(WallSteps.scrolledTo(detail, "BEACH"))
            WallSteps.withText(detail.window.decorView, "BEACH")!!.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            Started.waitUntil { WallSteps.stored(server, "poll_votes", "user_id" to "11", "post_id" to "520").isNotEmpty() }
            // single() fails on zero votes or on more than one. The one vote must be for option
            // "521", which is Beach.
            assertEquals("521", WallSteps.stored(server, "poll_votes", "user_id" to "11", "post_id" to "520").single().get("option_id").asString)
            // the post is read again and shows the results, the user's choice marked
            assertTrue(Started.texts(detail).toString(), WallSteps.scrolledTo(detail, "Beach: 1 " + SessionStore.getText("VOTES") + " ✓"))
        }
    }

    @Test
    fun aSuggestionIsVotedInItsDialog() {
        Started.server().use { server ->
            server.store.insert("posts", JsonParser.parseString("""{"id": "96100", "company_id": "1", "area_id": "100", "user_id": "12", "title": "",
                "text": "Standing desks for the second floor", "date_utc": "2026-01-11 08:00:00", "category_id": "1000", "category_type": 6}""").asJsonObject)
            val main = Started.mainScreen()
            // the card's vote button, then the choice to vote
            WallSteps.card(main, "Standing desks for the second floor").findViewById<View>(R.id.button_action_poll_vote).performClick()
            Started.idle()
            val choice = ShadowDialog.getLatestDialog().window!!.decorView
            assertTrue(Started.texts(choice).toString(), Started.waitUntil { SessionStore.getText("VOTE") in Started.texts(choice) })
            Steps.clickText(choice, SessionStore.getText("VOTE"))
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            Started.tapAt(dialog.findViewById<View>(R.id.voteUp)!!)
            // voteUp and then the positive button store a post_vote with value "1".
            Started.tapAt(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
            assertTrue(Started.waitUntil { WallSteps.stored(server, "post_votes", "user_id" to "11", "post_id" to "96100", "value" to "1").isNotEmpty() })
            // read again, its card counts the vote
            WallSteps.pullToRefresh(main)
            val votes = { WallSteps.card(main, "Standing desks for the second floor").findViewById<TextView>(R.id.button_action_poll_vote).text.toString() }
            assertTrue(Started.waitUntil { votes() == "1" })
        }
    }

    @Test
    fun anIdeaShowsInTheNotesFont() {
        Started.server().use { server ->
            server.store.insert("posts", JsonParser.parseString("""{"id": "93810", "company_id": "1", "area_id": "100", "user_id": "12",
                "title": "A quiet room for calls", "date_utc": "2026-01-11 08:00:00", "category_id": "1000", "category_type": 7}""").asJsonObject)
            val main = Started.mainScreen()
            val title = WallSteps.withText(WallSteps.card(main, "A quiet room for calls"), "A quiet room for calls") as TextView
            // A category_type 7 post draws its title in a typeface other than the default.
            assertTrue(title.typeface != Typeface.DEFAULT)
        }
    }

    @Test
    fun aPostWithALinkShowsOnTheHomeWallWithItsPreview() {
        Started.server().use { server ->
            // the linked page, which the stand-in reads for the preview
            server.store.insert("files", JsonParser.parseString("""{"path": "/files/news.html", "type": "text/html", "base64": "PGh0bWw+PGhlYWQ+PHRpdGxlPk5ld3M8L3RpdGxlPjxtZXRhIHByb3BlcnR5PSJvZzp0aXRsZSIgY29udGVudD0iQ2FzZWJvb2sgbmV3cyI+PG1ldGEgcHJvcGVydHk9Im9nOmRlc2NyaXB0aW9uIiBjb250ZW50PSJXaGF0IGlzIG5ldyB0aGlzIHdlZWsiPjwvaGVhZD48L2h0bWw+"}""").asJsonObject)
            server.store.insert("posts", JsonParser.parseString("""{"id": "530", "company_id": "1", "area_id": "100", "user_id": "12", "title": "",
                "text": "Our new site: ${server.baseUrl()}/files/news.html", "date_utc": "2026-01-11 09:00:00", "category_id": "1000", "category_type": 1}""").asJsonObject)
            val main = Started.mainScreen()
            val card = WallSteps.card(main, "Our new site")
            // The MediaPost is checked at once. The preview's title and description are waited
            // for, because they depend on reading the page above.
            assertTrue(Steps.find(card) { it is MediaPost } != null)
            assertTrue(Started.waitUntil { WallSteps.withText(WallSteps.card(main, "Our new site"), "Casebook news") != null })
            assertTrue(WallSteps.withText(WallSteps.card(main, "Our new site"), "What is new this week") != null)
            Started.assertLaidOut(Steps.find(WallSteps.card(main, "Our new site")) { it is URLPreview }!!)
        }
    }

    @Test
    fun aVideoPostPlaysAndADocumentPostOpensItsFile() {
        Started.server().use { server ->
            server.store.insert("files", JsonParser.parseString("""{"path": "/files/team-video.mp4", "type": "video/mp4", "base64": "AAAAGGZ0eXBtcDQy"}""").asJsonObject)
            // Each Triple holds an id, the text and a JSON fragment that is spliced in as the
            // post's last property. One post gets a video and the other a document.
            for ((id, text, media) in listOf(Triple("531", "The team's video", """"video": "${server.baseUrl()}/files/team-video.mp4""""),
                    Triple("532", "The travel policy", """"document": "${server.baseUrl()}/files/travel-policy.pdf", "document_title": "Travel policy""""))) {
                server.store.insert("posts", JsonParser.parseString("""{"id": "$id", "company_id": "1", "area_id": "100", "user_id": "12", "title": "",
                    "text": "$text", "date_utc": "2026-01-11 09:00:00", "category_id": "1000", "category_type": 1, $media}""").asJsonObject)
            }
            val main = Started.mainScreen()
            val holder = Steps.find(WallSteps.card(main, "The team's video")) { it is VideoViewHolder } as VideoViewHolder
            // the video's slot, as wide as the card, at 16:9; its play button starts the wall's player, which reads the video
            assertTrue("${holder.width}x${holder.height}", holder.height > 0 && holder.width > holder.getPlayButton().width)
            holder.getPlayButton().performClick()
            // This counts successful downloads of the video's path. The play tap must make it 1
            // and the accepted download must make it 2.
            val fetched = { WallSteps.stored(server, "file_downloads", "path" to "/files/team-video.mp4", "status" to "200").size }
            assertTrue(Started.waitUntil { fetched() == 1 })
            // its download button offers the video, which is downloaded once accepted (the device has room for it)
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000)
            // The download button is taken to be the clickable ImageView inside the holder that is
            // not the play button.
            Steps.find(holder) { it is ImageView && it.hasOnClickListeners() && it !== holder.getPlayButton() }!!.performClick()
            assertTrue(LoginSteps.shown(), SessionStore.getText("WANT_DOWNLOAD") in LoginSteps.texts(LoginSteps.dialog()!!))
            Steps.confirm()
            assertTrue(Started.waitUntil { fetched() == 2 })

            // the document post's detail opens its document
            Steps.forgetStarted(main)
            // The stored text of the scrolledTo result is asserted, so a failed scroll stops the
            // test here.
            assertTrue(WallSteps.scrolledTo(main, "The travel policy"))
            WallSteps.card(main, "The travel policy").performClick()
            val detail = Started.next(main, DetailPostActivity::class.java)
            assertTrue(WallSteps.scrolledTo(detail, "Travel policy"))
            var document = WallSteps.withText(detail.window.decorView, "Travel policy")!!
            // The walk climbs from the title text up through its parents until it reaches a view
            // that has a click listener, and that view is tapped.
            while (!document.hasOnClickListeners()) document = document.parent as View
            document.performClick()
            Started.settled()
            val opened = shadowOf(detail).nextStartedActivity
            assertEquals(ExternalContentWebviewActivity::class.java.name, opened.component!!.className)
            // Any extra of the started intent may carry the document's url. Each one is turned
            // into text and searched for the PDF's path.
            assertTrue(opened.extras!!.keySet().any { "/files/travel-policy.pdf" in opened.extras!!.get(it).toString() })
        }
    }

    @Test
    fun scrollingToTheEndOfTheWallLoadsItsNextPage() {
        Started.server().use { server ->
            for (i in 1..25) server.store.insert("posts", JsonObject().apply {
                addProperty("id", (600 + i).toString()); addProperty("company_id", "1"); addProperty("area_id", "100")
                addProperty("user_id", "12"); addProperty("title", "Older note $i"); addProperty("text", "")
                addProperty("date_utc", "2025-12-%02d 08:00:00".format(31 - i)); addProperty("category_id", "1000"); addProperty("category_type", 1)
            })
            val main = Started.mainScreen()
            WallSteps.card(main, "Quarterly meeting on Friday")
            val list = main.findViewById<RecyclerView>(R.id.RecView)
            // the user flings down the wall until its end
            Started.waitUntil { list.scrollBy(0, 5000); WallSteps.withText(list, "Older note 25") != null }
            assertTrue(WallSteps.scrolledTo(main, "Older note 25"))
        }
    }

    @Test
    fun answeringTheMoodQuestionStoresTheMoodAndThanks() {
        Started.server().use { server ->
            server.store.insert("moods", JsonObject().apply {
                addProperty("id", "501"); addProperty("company_id", "1"); addProperty("text", "How do you feel today?")
                addProperty("happy_title", "Great"); addProperty("normal_title", "Fine"); addProperty("sad_title", "Low")
            })
            val main = Started.mainScreen()
            val card = WallSteps.card(main, "How do you feel today?")
            card.findViewById<View>(R.id.happy_icon).performClick()
            // Advancing 1000 ms of frames lets the icon's animation run, so the answer is sent.
            WallSteps.frames(main, 1000)
            Started.waitUntil { WallSteps.stored(server, "mood_answers", "user_id" to "11", "mood_id" to "501").isNotEmpty() }
            // The happy icon must be stored as icon_type "1", and exactly one such answer must
            // exist.
            assertEquals(1, WallSteps.stored(server, "mood_answers", "user_id" to "11", "mood_id" to "501", "icon_type" to "1").size)
            WallSteps.frames(main, 800)
            // The further 800 ms let the card swap its question for the localized thanks text.
            assertTrue(WallSteps.withText(card, SessionStore.getText("MOOD_THANKS")) != null)
        }
    }

    @Test
    fun confirmingAnEventOnTheWallStoresTheUsersAttendance() {
        Started.server().use { server ->
            server.store.insert("posts", JsonParser.parseString("""{"id": "540", "company_id": "1", "area_id": "100", "user_id": "12",
                "title": "Team lunch", "text": "At the usual place", "date_utc": "2026-01-12 08:00:00", "category_id": "1000", "category_type": 10,
                "event_id": 541, "id_event_date": 542, "event_type": {"id": "1", "title": "Social", "color": "#2E7D32", "icon_url": ""},
                "event_date_start": "2099-06-01 12:00:00", "event_date_finish": "2099-06-01 14:00:00", "event_confirmation_limit_date": "2099-05-31 12:00:00"}""").asJsonObject)
            val main = Started.mainScreen()
            WallSteps.card(main, "Team lunch").findViewById<View>(R.id.button_action_event_attend_to).performClick()
            // the user confirms (not rejects, nor later) the event's date
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            Started.waitUntil { WallSteps.stored(server, "event_invitations", "event_id" to "541", "user_id" to "11").isNotEmpty() }
            val state = WallSteps.stored(server, "event_invitations", "event_id" to "541", "user_id" to "11").single()
            // The pair compares the date's id and the attendance state together. Confirming gives
            // state "1" for date "542".
            assertEquals("542" to "1", state.get("event_date_id").asString to state.get("state_assistance").asString)
        }
    }

    @Test
    fun aPostAndACommentKeptAsFavouritesFromTheDetailsMenus() {
        Started.server().use { server ->
            server.store.insert("posts", JsonParser.parseString("""{"id": "93000", "company_id": "1", "area_id": "100", "user_id": "12", "title": "",
                "text": "Team offsite next month", "date_utc": "2026-01-11 08:00:00", "category_id": "1000", "category_type": 5}""").asJsonObject)
            // Comment "93001" belongs to post "93000" and is written by user "13", so it shows in
            // the post's detail.
            server.store.insert("post_comments", JsonParser.parseString("""{"id": "93001", "post_id": "93000", "user_id": "13", "text": "Count me in", "date_utc": "2026-01-11 09:00:00"}""").asJsonObject)
            val main = Started.mainScreen()
            WallSteps.card(main, "Team offsite next month").performClick()
            val detail = Started.next(main, DetailPostActivity::class.java)
            assertTrue(WallSteps.scrolledTo(detail, "Count me in"))
            // kept(type, id) is true when user "11" has a favourite of that type for that
            // destination. Type 0 is used for the post and type 2 for the comment.
            val kept = { type: Int, id: String -> WallSteps.stored(server, "favourites", "user_id" to "11", "destination_id" to id).any { it.get("type").asInt == type } }
            val star = { detail.findViewById<View>(R.id.button_action_story_favourite)?.isShown == true }
            val (add, remove) = SessionStore.getString("ADD_FAVOURITES") to SessionStore.getString("REMOVE_FAVOURITES")
            // added; its removal cancelled, then confirmed: the menu and the post's favourite button show each state
            for ((label, answer, after) in listOf(Triple(add, 0, true), Triple(remove, AlertDialog.BUTTON_NEGATIVE, true), Triple(remove, AlertDialog.BUTTON_POSITIVE, false))) {
                detail.findViewById<View>(R.id.button_action_story_options).performClick()
                pick(label)
                if (answer != 0) (ShadowDialog.getLatestDialog() as AlertDialog).getButton(answer).performClick()
                assertTrue(Started.waitUntil { kept(0, "93000") == after && star() == after })
            }
            detail.findViewById<View>(R.id.button_action_story_options).performClick()
            // Once the favourite has been removed, the options menu offers adding it again.
            assertTrue(menu().contains(add))
            // the comment's menu: kept as a favourite (type 2) and its row marked
            val comment = { WallSteps.card(detail, "Count me in") }
            comment().findViewById<View>(R.id.more_button).performClick()
            pick(add)
            // The comment must be stored as a type 2 favourite, and its row must show the
            // favourite icon.
            assertTrue(Started.waitUntil { kept(2, "93001") && comment().findViewById<View>(R.id.favourite_icon).isShown })
        }
    }

    @Test
    fun theHomeWallsBannersPromotedPostAndDaysCounterShowAndTheBannersLinkAndDismissalWork() {
        Started.server().use { server ->
            // the seed's banners and promotions of the home area
            val main = Started.mainScreen()
            val list = main.findViewById<RecyclerView>(R.id.RecView)
            // at scrolls to the card that holds the text and returns that card's position in the
            // adapter. If the scroll fails, the assertion names the missing text.
            val at = { text: String -> assertTrue(text, WallSteps.scrolledTo(main, text)); list.getChildAdapterPosition(WallSteps.card(main, text)) }
            // both banners head the wall; the promoted post and the days counter sit at their index among the stories
            val first = at("Quarterly meeting on Friday")
            // Both banners sit above the first story. The promoted post is one place after the
            // first story, and the days counter three places after it.
            assertTrue(at("The benefits guide is out") < first && at("Welcome to the new wall") < first)
            assertEquals(first + 1, at("Join the running club"))
            assertEquals(first + 3, at("Company anniversary"))
            // the counter counts up to the days from today to its date
            WallSteps.frames(main, 1200)
            val counter = WallSteps.card(main, "Company anniversary")
            // The expected day count is computed from today, so the assertion holds on whatever
            // day the test runs.
            val days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.of(2099, 6, 26))
            assertEquals("26/06/2099" to days.toString(), counter.findViewById<TextView>(R.id.date_text).text.toString() to counter.findViewById<TextView>(R.id.days_text).text.toString())
            Started.assertLaidOut(counter)
            // the banner with a link: its visit is stored and the link shows
            WallSteps.scrolledTo(main, "The benefits guide is out")
            // (the what's up summary that the sign-in opened is not the link)
            Steps.forgetStarted(main)
            WallSteps.card(main, "The benefits guide is out").performClick()
            assertTrue(Started.waitUntil { WallSteps.stored(server, "banner_visits", "user_id" to "11", "banner_id" to "95101").isNotEmpty() })
            var opened: android.content.Intent? = null
            // nextStartedActivity removes the intent it returns. The first non-null result is
            // therefore kept, and later polls do not overwrite it with null.
            assertTrue(Started.waitUntil { opened = opened ?: shadowOf(main).nextStartedActivity; opened != null })
            // The started activity must be the web view, and it must receive the banner's link
            // under "key_url".
            assertEquals(ExternalContentWebviewActivity::class.java.name to "https://casebook.test/benefits", opened!!.component!!.className to opened!!.getStringExtra("key_url"))
            // the dismissed banner goes, and stays gone once the wall is refreshed
            WallSteps.scrolledTo(main, "Welcome to the new wall")
            // A tap on the banner's secondary image dismisses it.
            Started.tapAt(WallSteps.card(main, "Welcome to the new wall").findViewById(R.id.secondary_image))
            // Each poll advances 50 ms of frames, so the removal animation can finish.
            assertTrue(Started.waitUntil { WallSteps.frames(main, 50); WallSteps.withText(list, "Welcome to the new wall") == null })
            WallSteps.pullToRefresh(main)
            Started.settled()
            // After the refresh the other banner is still there, which shows the wall did reload
            // before the dismissed banner is checked for.
            assertTrue(WallSteps.scrolledTo(main, "The benefits guide is out"))
            WallSteps.frames(main, 100)
            assertTrue(Started.texts(main).toString(), WallSteps.withText(list, "Welcome to the new wall") == null)
        }
    }

    @Test
    fun aPublicPostSharedOutsideTheAppSendsItsTitleAndLinkAsText() {
        Started.server().use { server ->
            server.store.insert("posts", JsonParser.parseString("""{"id": "97300", "company_id": "1", "area_id": "100", "user_id": "12", "title": "Open day at the plant",
                "text": "", "date_utc": "2026-01-11 08:00:00", "category_id": "1000", "category_type": 1, "public": 1, "share_url": "https://casebook.test/p/97300"}""").asJsonObject)
            val main = Started.mainScreen()
            // the user scrolls the wall until the card's share button shows, then taps it
            main.findViewById<RecyclerView>(R.id.RecView).scrollBy(0, WallSteps.card(main, "Open day at the plant").top)
            Started.idle()
            Steps.forgetStarted(main)
            Started.tapAt(WallSteps.card(main, "Open day at the plant").findViewById(R.id.button_action_story_share))
            pick(SessionStore.getText("SHARE_OUT"))
            var chooser: Intent? = null
            // Polling and keeping the first intent follow the same pattern as the banner's link
            // above.
            assertTrue(Started.waitUntil { chooser = chooser ?: shadowOf(main).nextStartedActivity; chooser != null })
            // The chooser intent wraps the actual send intent in EXTRA_INTENT, and that send
            // intent carries the text.
            val sent = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            // The shared text is the post's title, a space and its share_url.
            assertEquals("Open day at the plant https://casebook.test/p/97300", sent.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    /**
     * The menu's entries are read as the titles of the PopupOption items in the latest list
     * popup's adapter, in adapter order.
     */
    private fun menu(): List<String> = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.listView!!.adapter.let { a -> (0 until a.count).map { (a.getItem(it) as PopupOption).title } }

    /**
     * The label must be in the menu, and its index there is the item that gets clicked. idle then
     * runs the work that click started.
     */
    private fun pick(label: String) {
        assertTrue(menu().toString(), label in menu())
        shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.performItemClick(menu().indexOf(label))
        Started.idle()
    }
}
