package app.coworkers.createchat

import am.GetCurrentUserUseCase
import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.coworkers.dto.CoworkersMetaEntity
import app.coworkers.dto.UserEntity
import app.coworkers.pager.CoworkersPager
import app.locale.keys.StringResources
import app.locale.strings.Strings
import app.profile.userinformation.UserInformationModel
import com.melnenix.features.coworkers.data.datasource.local.CoworkersDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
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
import org.robolectric.Shadows.shadowOf

/** C6: the create-chat screen searches the user's stored coworkers and hands on the one picked. */
@RunWith(AppTestRunner::class)
class CoworkersViewModelTest {
    private val database = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext(), CoworkersDatabase::class.java
    ).allowMainThreadQueries().build()
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun close() {
        scope.cancel()
        database.close()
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
    fun searchingByAreaListsTheMatchingCoworkersAndPickingOneHandsItOn() {
        val dao = database.coworkersDao()
        runBlocking {
            dao.upsertMeta(CoworkersMetaEntity("11", 0, 1, 1))
            dao.upsertUsers(listOf(
                user("11", "12", "Luis", "Pardo", "Sales"),
                user("11", "13", "Eva", "Sanz", "IT"),
                user("99", "14", "Ana", "Ruiz", "Sales"),
            ))
        }
        val viewModel = CoworkersViewModel(
            strings = object : StringResources { override val uiStateFlow = MutableStateFlow(Strings()) },
            coworkersPager = CoworkersPager(dao),
            getCurrentUser = object : GetCurrentUserUseCase { override suspend fun invoke() = "11" },
            ioDispatcher = Dispatchers.Unconfined,
        )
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
