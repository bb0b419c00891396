package session

// The config use cases (package am) under the names the personal information screens and the
// forms take them by.
typealias IsInteractiveUseCase = am.GetIsInteractiveUseCase
typealias CardsRepository = am.CardsRepository
typealias GetSessionIdUseCase = am.GetSessionIdUseCase
