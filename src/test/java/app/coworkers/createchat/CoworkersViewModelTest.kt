package app.coworkers.createchat

import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.coworkers.dto.CoworkersMetaEntity
import app.coworkers.dto.UserEntity
import app.coworkers.dao.CoworkersDao
import app.profile.userinformation.UserInformationModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf

/**
 * C6: the create-chat screen's model (the app's, from its Koin) searches the signed-in user's stored
 * coworkers and hands on the one picked.
 */
@RunWith(AppTestRunner::class)
class CoworkersViewModelTest {
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun close() {
        scope.cancel()
    }

    private fun user(owner: String, id: String, name: String, lastName: String, areas: String) =
        UserEntity(owner, id, name, lastName, "img/$id.png", "", 0, 0, 0, 0, 0, 0, 0, areas)

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun searchingByAreaListsTheMatchingCoworkersAndPickingOneHandsItOn() = Started.server().use {
        Started.mainScreen()
        val dao = KoinJavaComponent.get<CoworkersDao>(CoworkersDao::class.java)
        runBlocking {
            dao.upsertMeta(CoworkersMetaEntity("11", 0, 1, 1))
            dao.upsertUsers(listOf(
                user("11", "12", "Luis", "Pardo", "Sales"),
                user("11", "13", "Eva", "Sanz", "IT"),
                user("99", "14", "Ana", "Ruiz", "Sales"),
            ))
        }
        val viewModel = KoinJavaComponent.get<CoworkersViewModel>(CoworkersViewModel::class.java)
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
        scope.launch { viewModel.searchResults.collectLatest { shown.submitData(it) } }

        viewModel.onAction(CreateChatAction.QueryChange("sales"))
        waitUntil { shown.itemCount > 0 && viewModel.state.value.searchField == "sales" }

        // Only the signed-in user's own coworkers of that area: Ana belongs to another user's list.
        assertEquals(listOf("Luis Pardo"), shown.snapshot().items.map { it.fullName })
        assertEquals("sales", viewModel.state.value.searchField)

        val picked = shown.snapshot().items[0]
        viewModel.onAction(CreateChatAction.SelectCoworker(picked))
        val event = runBlocking { withTimeout(5_000) { viewModel.actions.first() } }
        assertEquals(CreateChatEvent.Select(UserInformationModel("12", "img/12.png", "Luis Pardo", "Sales")), event)
    }
}
