/*
 * Seeds the stub server with an IT area for user 13 and a new coworker in two areas, then feeds
 * the view model's paged search results into an AsyncPagingDataDiffer and reads its snapshot after
 * each query. The scope runs the collection for the whole test and is cancelled after it. Each
 * search sends a QueryChange, then waits until the shown items are non-empty and all of them hold
 * the query.
 */
package app.coworkers.createchat

import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.profile.userinformation.UserInformationModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.koin.java.KoinJavaComponent

/**
 * C6: the create-chat screen's search (the app's model, from its Koin) goes through the coworkers
 * the server lists for the signed-in user, by name or by area, whatever the case.
 */
@RunWith(AppTestRunner::class)
class CoworkersViewModelTest {
    /**
     * Runs on the main dispatcher, which the differ also uses for its main-thread work; close
     * cancels it so the endless collection ends with the test.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun close() {
        scope.cancel()
    }

    @Test
    fun theSearchMatchesTheListedCoworkersByNameOrArea() = Started.server().use { server ->
        server.store.find("users", "id", "13").add("areas", JsonArray().apply { add("IT") })
        // A coworker of the same company in two areas, so one query can find him by an area and
        // another by his name.
        server.store.insert("users", JsonObject().apply {
            addProperty("id", "509"); addProperty("company_id", "1"); addProperty("name", "Pablo"); addProperty("lastname", "Vega")
            add("areas", JsonArray().apply { add("Sales"); add("IT") })
        })
        Started.mainScreen()
        // Fetched only after the main screen is up.
        val viewModel = KoinJavaComponent.get<CoworkersViewModel>(CoworkersViewModel::class.java)
        // The differ keeps the paged items in memory with no RecyclerView. Ids decide identity and
        // equality decides content; the update callbacks do nothing because only snapshots are
        // read.
        val shown = AsyncPagingDataDiffer(
            diffCallback = object : DiffUtil.ItemCallback<UserInformationModel>() {
                override fun areItemsTheSame(a: UserInformationModel, b: UserInformationModel) = a.id == b.id
                override fun areContentsTheSame(a: UserInformationModel, b: UserInformationModel) = a == b
            },
            updateCallback = object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
            mainDispatcher = Dispatchers.Main,
            workerDispatcher = Dispatchers.Default,
        )
        // collectLatest drops the submit of an older PagingData when a new query emits, so the
        // snapshot follows the latest search.
        scope.launch { viewModel.searchResults.collectLatest { shown.submitData(it) } }
        fun search(query: String): List<String> {
            viewModel.onAction(CreateChatAction.QueryChange(query))
            // Checking the filter as well as the count skips the previous query's page. For
            // "SALES", only items whose lowercased name plus areas hold "sales" pass. An empty
            // query passes every item, so it waits only for the first page.
            Started.waitUntil { shown.itemCount > 0 && shown.snapshot().items.all { query.lowercase() in (it.fullName + it.groups).lowercase() } }
            return shown.snapshot().items.map { it.fullName + " / " + it.groups }
        }

        // Luis, who already talks with Ana, is not listed
        assertEquals(listOf("Eva Sanz / IT", "Pablo Vega / Sales, IT"), search(""))
        // Case is ignored: "SALES" matches Pablo's area "Sales", while Eva, only in IT, drops out.
        assertEquals(listOf("Pablo Vega / Sales, IT"), search("SALES"))
        // The space matches because the full name reads "Eva Sanz".
        assertEquals(listOf("Eva Sanz / IT"), search("eva s"))
    }
}
