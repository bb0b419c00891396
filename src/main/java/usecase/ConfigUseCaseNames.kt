package usecase

// Other names of the config use cases (package am) that the old-database use cases take.
typealias GetCurrentUserUseCase = am.GetCurrentUserUseCase
typealias SetCurrentUserUseCase = am.SetCurrentUserUseCase
typealias SetLanguageUseCase = am.SetCurrentLanguageUseCase
typealias SetLangUseCase = am.SetCurrentLanguageUseCase
typealias GetLangUseCase = am.GetLangUseCase
