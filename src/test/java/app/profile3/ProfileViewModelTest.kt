package app.profile3

import am.GetApplicationTypeUseCase
import am.GetCurrentUserUseCase
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.locale.keys.ChangeStatusListener
import app.locale.keys.MessageKey
import app.locale.keys.StringResources
import kotlinx.collections.immutable.persistentMapOf
import app.locale.strings.Strings
import app.profile.model.DashboardItemModel
import bm.ApplicationType
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melnenix.features.profile.main.data.ProfileTestSetup
import com.melnenix.features.profile.main.data.worker.DefaultSyncProfileScheduler
import com.melnenix.features.profile.main.presentation.ProfileUseCases
import com.melnenix.library.shortcuts.impl.shortcuts.DefaultShortcutsManager
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultCancelSyncProfile
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultFetchProfile
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultGetProfile
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultSyncProfile
import com.melnenix.maindata.features.profile.main.domain.usecase.GetDashboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.valtevel.brasarex.AppTestRunner
import org.robolectric.Shadows.shadowOf

/** F2: the signed-in user's profile shows its dashboard sections as the profile enables them. */
@RunWith(AppTestRunner::class)
class ProfileViewModelTest {
    private val setup = ProfileTestSetup()

    @Before
    fun start() {
        setup.start()
    }

    @After
    fun stop() = setup.stop()

    @Test
    fun theOwnProfileShowsTheSectionsItEnables() {
        setup.server.store.insert("profiles", JsonObject().apply {
            addProperty("id", "7")
            addProperty("name", "Ana")
            addProperty("expenses", 1)
            add("user_info_log", JsonArray())
        })
        val repository = setup.repository
        val currentUser = object : GetCurrentUserUseCase { override suspend fun invoke() = "7" }
        val scheduler = DefaultSyncProfileScheduler(ApplicationProvider.getApplicationContext())
        val viewModel = ProfileViewModel(
            // The personal card shortcut takes its label from the texts, as the app's language gives them.
            object : StringResources {
                override val uiStateFlow = MutableStateFlow(Strings(persistentMapOf<ChangeStatusListener, String>(MessageKey.PERSONAL_CARD to "Personal card")))
            },
            ProfileUseCases(
                DefaultGetProfile(repository, currentUser),
                DefaultFetchProfile(repository, currentUser),
                DefaultSyncProfile(scheduler, currentUser),
                DefaultCancelSyncProfile(scheduler),
            ),
            Dispatchers.IO,
            MainScope(),
            SavedStateHandle(mapOf("userId" to "7")),
            GetDashboard(currentUser, object : GetApplicationTypeUseCase { override suspend fun invoke() = ApplicationType.FULL }),
            DefaultShortcutsManager(ApplicationProvider.getApplicationContext()),
        )
        viewModel.loadProfile()
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.dashboard.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(
            listOf(
                DashboardItemModel.PersonalInformation,
                DashboardItemModel.Requests,
                DashboardItemModel.ExpensesNotes,
                DashboardItemModel.ApplicationSettings,
            ),
            viewModel.state.value.dashboard,
        )
        assertEquals("Ana", viewModel.state.value.profile?.firstName())
    }
}
