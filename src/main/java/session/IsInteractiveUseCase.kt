package session

/** Whether the signed-in user may act on the app, under the name the personal information screens take it by. */
typealias IsInteractiveUseCase = am.GetIsInteractiveUseCase
