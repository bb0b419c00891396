package language

// The config's language use case under the name the legal texts take it by.
typealias GetLangUseCase = am.GetLangUseCase
