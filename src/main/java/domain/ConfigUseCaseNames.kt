package domain

// The config use cases under the names the ktor client factory gives them.
typealias CardsRepository = am.CardsRepository
typealias GetClientTokenUseCase = am.GetClientTokenUseCase
typealias GetDynamicHostUseCase = am.GetDynamicHostUseCase
typealias GetLangUseCase = am.GetLangUseCase
typealias GetSessionIdUseCase = am.GetSessionIdUseCase
typealias GetVersionUseCase = am.GetCurrentVersionUseCase
typealias GetCurrentUserUseCase = am.GetCurrentUserUseCase
typealias GetClientApiUseCase = am.GetCurrentClientApiUseCase
