package domain

/** Sets the app's fake-exit flag (bound by Koin to FakeExitDefault). */
interface FakeExitUseCase {
    suspend operator fun invoke(value: Boolean)
}
