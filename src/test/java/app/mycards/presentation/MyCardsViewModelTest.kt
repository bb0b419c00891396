package app.mycards.presentation

import am.CardsRepository
import am.GetCurrentUserUseCase
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.card.BarcodeFormat
import app.locale.keys.StringResources
import app.locale.strings.Strings
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.melnenix.features.profile.main.data.ProfileTestSetup
import com.melnenix.features.profile.mycards.domain.usecase.FetchProfile
import com.melnenix.features.profile.mycards.domain.usecase.GetCards
import com.melnenix.features.profile.mycards.domain.usecase.MyCardUseCases
import com.melnenix.library.barcodegenerator.impl.usecase.DefaultGenerateBarcode
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultFetchProfile
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultGetProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.valtevel.brasarex.AppTestRunner
import org.robolectric.Shadows.shadowOf

/** F3: the cards screen shows the profile's personal cards, each with its code drawn from its contents. */
@RunWith(AppTestRunner::class)
class MyCardsViewModelTest {
    private val setup = ProfileTestSetup()

    @Before
    fun start() = setup.start()

    @After
    fun stop() = setup.stop()

    @Test
    fun theProfilesCardsReachTheScreenWithTheirCodes() {
        setup.server.store.insert("profiles", JsonObject().apply {
            addProperty("id", "42")
            add("cards", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("name", "Parking")
                    addProperty("code_type", 1)
                    addProperty("code_content_visible", true)
                    add("code_contents", JsonArray().apply {
                        add(JsonObject().apply { addProperty("key", "plate"); addProperty("value", "1234ABC") })
                    })
                })
            })
            add("user_info_log", JsonArray())
        })
        val repository = setup.repository
        val currentUser = object : GetCurrentUserUseCase { override suspend fun invoke() = "7" }
        val viewModel = MyCardsViewModel(
            object : StringResources { override val uiStateFlow = MutableStateFlow(Strings()) },
            MyCardUseCases(GetCards(DefaultGetProfile(repository, currentUser)), FetchProfile(DefaultFetchProfile(repository, currentUser))),
            object : CardsRepository { override suspend fun invoke() = "1" },
            DefaultGenerateBarcode(BarcodeEncoder()),
            Dispatchers.IO,
            SavedStateHandle(mapOf("userId" to "42")),
        )
        viewModel.loadCards()
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.cards.firstOrNull()?.name != "Parking" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val card = viewModel.state.value.cards.single()
        assertEquals(BarcodeFormat.CODE39, card.codeType)
        assertEquals(listOf("1234ABC"), card.codeContents)
        assertNotNull(card.codeBitmap)
        assertEquals(null, viewModel.state.value.error)
    }
}
