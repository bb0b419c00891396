package app.usage

import am.GetCurrentUserUseCase
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import app.locale.keys.StringResources
import app.locale.strings.Strings
import app.schedule.TimeSlot
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultGetProfile
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultGetScoreProfile
import kotlinx.coroutines.flow.MutableStateFlow
import org.robolectric.Shadows.shadowOf
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.profiledata.ProfileDataSource
import auth.TokenProvider
import com.google.crypto.tink.Aead
import com.google.crypto.tink.subtle.AesGcmJce
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melnenix.core.common.coroutines.CoroutinesDispatcherModule
import com.melnenix.core.common.crypto.CryptoManager
import com.melnenix.core.config.data.ConfigDataModule
import com.melnenix.core.config.domain.ConfigDomainModule
import com.melnenix.core.config.domain.ConfigJavaHelper
import com.melnenix.features.profile.main.data.ProfileDataModule
import com.melnenix.features.profile.main.data.datasource.local.ProfileDatabase
import errorhandling.ErrorHandler
import errorhandling.ErrorMessage
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.koin.ksp.generated.module
import org.robolectric.RobolectricTestRunner
import repository.ProfileRepository
import stubserver.CompanyServer

/** F4: the app usage screen shows the score of the profile the sync stored: its total and activities. */
@RunWith(RobolectricTestRunner::class)
class AppUsageViewModelTest {
    private lateinit var server: CompanyServer
    private val reported = mutableListOf<ErrorMessage>()
    // The app opens this database through SQLCipher's native library; here it is Room's own, in memory.
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ProfileDatabase::class.java)
        .allowMainThreadQueries().build()

    @Before
    fun start() {
        val dir = Files.createTempDirectory("config").toFile()
        val dataStore = PreferenceDataStoreFactory.create { File(dir, "config-app.preferences_pb") }
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(
                CoroutinesDispatcherModule().module,
                ConfigDataModule().module,
                ConfigDomainModule().module,
                ProfileDataModule().module,
                module {
                    single(named("config-app")) { dataStore }
                    single<Aead> { AesGcmJce(ByteArray(32) { it.toByte() }) }
                    single { CryptoManager(get()) }
                    single { TokenProvider() }
                    single<ProfileDataSource> { db.getProfileDao() }
                    single<ErrorHandler> { object : ErrorHandler { override suspend fun emit(msg: ErrorMessage) { reported += msg } } }
                    single {
                        HttpClient(CIO) {
                            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
                            defaultRequest { contentType(ContentType.Application.Json) }
                        }
                    }
                },
            )
        }
        server = CompanyServer.start(0)
        KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java).updateHost(server.baseUrl() + "/")
    }

    @After
    fun stop() {
        server.close()
        stopKoin()
        db.close()
    }

    @Test
    fun theStoredProfilesScoreReachesTheScreenState() {
        server.store.insert("profiles", JsonObject().apply {
            addProperty("id", "42")
            add("score_detail", JsonObject().apply {
                addProperty("total_score", 87)
                add("activity_sum", JsonArray().apply {
                    add(JsonObject().apply { addProperty("id_score", 1); addProperty("total", "60"); addProperty("name", "Posts") })
                })
                add("activity_no_sum", JsonArray().apply {
                    add(JsonObject().apply { addProperty("id_score", 2); addProperty("total", "5"); addProperty("name", "Likes") })
                })
            })
            add("user_info_log", JsonArray())
        })
        val repository = KoinJavaComponent.get<ProfileRepository>(ProfileRepository::class.java)
        runBlocking(Dispatchers.IO) { repository.fetchProfile("7", "42") }

        val viewModel = AppUsageViewModel(
            SavedStateHandle(mapOf("userId" to "42")),
            object : StringResources { override val uiStateFlow = MutableStateFlow(Strings()) },
            DefaultGetScoreProfile(DefaultGetProfile(repository, object : GetCurrentUserUseCase { override suspend fun invoke() = "7" })),
        )
        viewModel.loadAppUsage()
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.appUsageScore == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val score = viewModel.state.value.appUsageScore!!
        assertEquals(87, score.value())
        assertEquals(listOf(TimeSlot(1, "60", "Posts")), score.activitySum)
        assertEquals(listOf(TimeSlot(2, "5", "Likes")), score.activityNoSum)
        assertEquals(false, viewModel.state.value.isLoading)
    }
}
