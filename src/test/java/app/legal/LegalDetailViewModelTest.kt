/*
 * Drives the legal-text detail and history view models against a CompanyServer whose store answers
 * their HTTP calls. The tests assert on both view-model state and the rows the server stores. Each
 * test sets up the server and Koin through startConfigKoin and tears both down afterwards. The
 * repository is built inside each test, after a session for user 11 is inserted, so every request
 * is made as that user. Asynchronous loads and writes are awaited with waitFor, which pumps the
 * main looper.
 */
package app.legal

import am.CardsRepository
import am.GetClientTokenUseCase
import am.GetCurrentVersionUseCase
import am.GetDynamicHostUseCase
import am.GetLangUseCase
import am.GetSessionIdUseCase
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.locale.keys.StringResources
import app.locale.strings.Strings
import bravovio.presentation.main.BravoVioHistoryViewModel
import callaren.SectionData
import callaren.SectionDataItem
import com.google.gson.JsonObject
import com.melnenix.bravoVio.data.datasource.remote.DefaultBravoVioRemoteDataSource
import com.melnenix.bravoVio.data.repository.DefaultBravoVioRepository
import com.melnenix.core.data.networking.HttpClientFactory
import com.melnenix.features.bravoVio.domain.usecase.DefaultGetBravoVioHistory
import com.melnenix.features.bravoVio.domain.usecase.DefaultGetLegalTextDetail
import com.melnenix.features.bravoVio.domain.usecase.DefaultUpdateLegalText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.valtevel.brasarex.AppTestRunner
import org.robolectric.Shadows.shadowOf
import result.Result
import stubserver.CompanyServer
import stubserver.startConfigKoin

/**
 * F6: a legal text's detail shows the text; a mandatory text can't be rejected without the warning,
 * and an acceptance is stored; an answered text shows in the legal texts history with that answer.
 */
@RunWith(AppTestRunner::class)
class LegalDetailViewModelTest {
    private lateinit var server: CompanyServer

    @Before
    fun start() {
        server = startConfigKoin()
    }

    @After
    fun stop() {
        server.close()
        // Koin's global context is torn down after each test, so the next test's setup starts from
        // an empty context.
        stopKoin()
    }

    @Test
    fun rejectingAMandatoryTextWarnsAndAnAcceptanceIsStored() {
        // Its mandatory text "1" is still pending.
        val repository = anasRepository()
        // The SavedStateHandle supplies legalId "1" and isLatestVersion; the StringResources
        // object holds empty Strings, so no localizer is needed; both use cases share one
        // repository.
        val viewModel = LegalDetailViewModel(
            SavedStateHandle(mapOf("legalId" to "1", "isLatestVersion" to true)),
            object : StringResources { override val uiStateFlow = MutableStateFlow(Strings()) },
            DefaultGetLegalTextDetail(repository),
            DefaultUpdateLegalText(repository),
        )
        viewModel.loadScreen()
        // The wait ends on either a loaded text or an error, so a failed load is reported by the
        // title assertion instead of going unnoticed.
        waitFor { viewModel.state.value.legal != null || viewModel.state.value.error != null }
        assertEquals("Terms of use", viewModel.state.value.legal?.title)

        // Option 2 on the mandatory text must raise the warning at once; the store is checked
        // without waiting, and it must still have no legal_answers row.
        viewModel.handleAction(BravoVioDetailAction.SelectOption(2))
        viewModel.handleAction(BravoVioDetailAction.Send)
        assertTrue(viewModel.state.value.showMandatoryAcceptance)
        assertEquals(0, server.store.all("legal_answers").size())

        viewModel.handleAction(BravoVioDetailAction.DismissDialog)
        viewModel.handleAction(BravoVioDetailAction.SelectOption(1))
        viewModel.handleAction(BravoVioDetailAction.Send)
        // The acceptance is written by the server only after an asynchronous request, so the test
        // waits for the row before reading it.
        waitFor { server.store.all("legal_answers").size() > 0 }
        val answer = server.store.all("legal_answers")[0].asJsonObject
        assertEquals("1", answer.get("legal_id").asString)
        assertEquals(1, answer.get("accepted").asInt)
    }

    @Test
    fun aTextWithADocumentIsAnsweredOnlyOnceItsDocumentIsOpened() {
        // Adding document_url to text 1 in the store before the repository is built makes the
        // loaded detail require its document to be opened.
        server.store.find("legal_texts", "id", "1").addProperty("document_url", "https://casebook.test/terms.pdf")
        val repository = anasRepository()
        val viewModel = LegalDetailViewModel(
            SavedStateHandle(mapOf("legalId" to "1", "isLatestVersion" to true)),
            object : StringResources { override val uiStateFlow = MutableStateFlow(Strings()) },
            DefaultGetLegalTextDetail(repository),
            DefaultUpdateLegalText(repository),
        )
        viewModel.loadScreen()
        waitFor { viewModel.state.value.legal != null || viewModel.state.value.error != null }

        // Accepting before the document is opened asks to read it, and nothing is stored.
        viewModel.handleAction(BravoVioDetailAction.SelectOption(1))
        viewModel.handleAction(BravoVioDetailAction.Send)
        waitFor { viewModel.state.value.showRequiredDocumentDialog }
        assertTrue(viewModel.state.value.showRequiredDocumentDialog)
        assertEquals(0, server.store.all("legal_answers").size())

        // The option 1 chosen before the first Send still stands, so after OpenDocument a second
        // Send stores an acceptance (accepted 1) without selecting again.
        viewModel.handleAction(BravoVioDetailAction.OpenDocument)
        viewModel.handleAction(BravoVioDetailAction.Send)
        waitFor { server.store.all("legal_answers").size() > 0 }
        assertEquals(1, server.store.all("legal_answers")[0].asJsonObject.get("accepted").asInt)
    }

    @Test
    fun anAnsweredTextShowsInTheHistoryWithItsAnswer() {
        val repository = anasRepository()
        // The answer is posted straight through the use case on Dispatchers.IO, blocking until the
        // call returns Result.Success(true).
        val answer = runBlocking(Dispatchers.IO) { DefaultUpdateLegalText(repository)(true, "1") }
        assertEquals(Result.Success(true), answer)

        // The userId "11" matches the user of the session inserted by anasRepository, so the
        // history belongs to the user who just answered.
        val viewModel = BravoVioHistoryViewModel(
            SavedStateHandle(mapOf("userId" to "11")),
            object : StringResources { override val uiStateFlow = MutableStateFlow(Strings()) },
            DefaultGetBravoVioHistory(repository),
        )
        viewModel.loadData()
        waitFor { viewModel.state.value.data != null || viewModel.state.value.error != null }

        // The response date is set by the server, so the expected history item takes it from the
        // stored row: one section titled "Terms of use" with item ("1", that date, true).
        val date = server.store.all("legal_answers")[0].asJsonObject.get("response_date").asString
        assertEquals(listOf(SectionData("Terms of use", listOf(SectionDataItem("1", date, true)))), viewModel.state.value.data)
        assertEquals(false, viewModel.state.value.isLoading)
    }

    /** The legal texts' repository as Ana (user 11 of the seeded company) signed in sees it. */
    private fun anasRepository(): DefaultBravoVioRepository {
        // The session s-ana is tied to user 11 in the store, and the client below sends that
        // session id. The client's other use cases return fixed values: card "1", language "en"
        // and version "1".
        server.store.insert("sessions", JsonObject().apply { addProperty("session_id", "s-ana"); addProperty("user_id", "11") })
        val client = HttpClientFactory(
            object : CardsRepository { override suspend fun invoke() = "1" },
            object : GetClientTokenUseCase { override suspend fun invoke() = "" },
            object : GetSessionIdUseCase { override suspend fun invoke() = "s-ana" },
            object : GetLangUseCase { override fun invoke() = flowOf("en") },
            object : GetCurrentVersionUseCase { override suspend fun invoke() = "1" },
            object : GetDynamicHostUseCase { override suspend fun invoke() = "" },
        ).build()
        return DefaultBravoVioRepository(DefaultBravoVioRemoteDataSource(client))
    }

    /**
     * Polls done about every 20 ms, idling the main looper so that posted work runs. It gives up
     * after 10 s without failing, leaving the caller's assertions to report the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
