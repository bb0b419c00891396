/*
 * Builds the screen state for one user's cards: it collects the user's cards from the use cases,
 * turns each card into a generated barcode and publishes the list through the base view model's
 * state. Each card's content first becomes a payload string, either one plain field value or a
 * JSON object that may carry a timestamp and hashed key; CODE39 barcodes get an estimated width.
 * Nothing loads until loadCards is called, which restarts card collection and then fetches the
 * profile, surfacing only its failure. A Refresh action does not reload by itself but emits a Load
 * event on actionFlow for an observer to act on.
 */
package app.mycards.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.card.BarcodeFormat
import base.BaseViewModel
import app.card.Card as CardBarcode
import am.CardsRepository
import com.melnenix.features.profile.mycards.domain.usecase.MyCardUseCases
import generatebarcode.GenerateBarcode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger
import mapper.createCardModel
import mapper.mapBarcodeFormat
import org.json.JSONException
import org.json.JSONObject
import app.locale.keys.StringResources
import result.Result
import security.hash

class MyCardsViewModel(
    strings: StringResources,
    private val myCardUseCases: MyCardUseCases,
    private val getCurrentClient: CardsRepository,
    private val generateBarcode: GenerateBarcode,
    private val dispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<MyCardsState>(MyCardsState(), strings) {
    /**
     * Read from saved state under "userId"; when it is absent, loadCards only sets an error and
     * loads nothing.
     */
    private val userId: String? = savedStateHandle["userId"]

    /**
     * Has no replay or buffer, so an event emitted while nobody collects actionFlow is dropped.
     */
    private val actionChannel = MutableSharedFlow<CardsEvent>()
    val actionFlow = actionChannel.asSharedFlow()

    /**
     * Holds the running card collection so that a later loadCards call can cancel it before
     * starting a new one.
     */
    private var cardsJob: Job? = null
    /**
     * Serializes state writes between card emissions and the profile-failure update, which run in
     * separate coroutines.
     */
    private val stateMutex = Mutex()

    // Several fields, or a timestamped QR card, are sent as JSON (timestamped cards add
    // the timestamp and a hashed key); a single field is sent as its plain value.
    private suspend fun buildBarcodePayload(cardBarcode: CardBarcode): String? {
        // Seconds, not milliseconds; the same value goes into the key and into the JSON.
        val timestamp = System.currentTimeMillis() / 1000
        val clientId = getCurrentClient()
        val key = hash(timestamp.toString() + clientId)
        val jSONObject = JSONObject()
        // && binds tighter than ||, so JSON is used for a timestamped QR card or for any card with
        // two or more fields.
        if (cardBarcode.isTimestamped() && cardBarcode.format() == BarcodeFormat.QR
            || cardBarcode.barcodeFields().size > 1
        ) {
            try {
                for (field in cardBarcode.barcodeFields()) {
                    jSONObject.put(field.key(), field.value())
                }
                if (cardBarcode.isTimestamped()) {
                    jSONObject.put("timestamp", timestamp)
                    jSONObject.put("key", key)
                }
                return jSONObject.toString()
            } catch (e: JSONException) {
                Logger.error(CardBarcode::class.simpleName, throwable = e)
                return null
            }
        }
        // A timestamped non-QR card with one field falls through here and yields its plain value
        // without timestamp or key; a card with no fields yields null.
        return if (cardBarcode.barcodeFields().size == 1) {
            cardBarcode.barcodeFields()[0].value()
        } else {
            null
        }
    }

    private fun estimateBarcodeWidth(s: String): Int {
        val margin = 44
        val digitCount = s.length
        val digitWidth = 30
        val barWidth = 2

        // Calculate the number of bars
        val digitBars = digitCount * barWidth
        // For a 10-character payload: 10 × 2 = 20, plus (10 + 2) × 30 = 360, plus margin 44,
        // giving 424.
        val separatorBars = (digitCount + 2) * digitWidth

        return digitBars + separatorBars + margin
    }

    fun loadCards() {
        this.viewModelScope.launch(
            dispatcher
        ) {
            if (userId == null) {
                state.value = state.value.copy(error = "ERROR")
                return@launch
            }

            state.value = state.value.copy(isLoading = true)
            // Cancelling first keeps only the newest collection writing cards into state.
            cardsJob?.cancel()
            cardsJob = myCardUseCases.getCards(userId)
                .onEach { cards ->
                    stateMutex.withLock {
                        state.value = state.value.copy(
                            cards = cards.map {
                                val payload = buildBarcodePayload(it)
                                createCardModel(
                                    card = it,
                                    barcode = generateBarcode(
                                        content = payload,
                                        barcodeFormat = mapBarcodeFormat(it.format()),
                                        if (it.format() == BarcodeFormat.CODE39) {
                                            // A null payload gives width 0 for CODE39; every other
                                            // format uses a fixed 500.
                                            payload?.let { text -> estimateBarcodeWidth(text) } ?: 0
                                        } else 500
                                    )
                                )
                            }, isLoading = false
                        )
                    }
                }
                .flowOn(dispatcher)
                .launchIn(viewModelScope)

            // launchIn returns at once, so this runs while cards are still being collected; on
            // success the loading flag is left for the card flow to clear.
            when (val result = myCardUseCases.fetchProfile(userId)) {
                is Result.Error -> {
                    stateMutex.withLock {
                        state.value = state.value.copy(
                            isLoading = false,
                            error = result.error.message
                        )
                    }
                }

                is Result.Success -> {

                }
            }
        }
    }

    fun handleAction(action: MyCardsAction) {
        when (action) {
            MyCardsAction.Refresh -> {
                viewModelScope.launch {
                    actionChannel.emit(CardsEvent.Load)
                }
            }
        }
    }
}
