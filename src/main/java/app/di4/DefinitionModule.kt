/*
 * Koin module that registers the item use case with its repository and an IO dispatcher.
 */
package app.di4

import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import repository.ItemRepository
import usecase.ItemUseCase

val useCaseModule: Module = module {
    // single makes Koin build one shared ItemUseCase the first time it is requested.
    single {
        ItemUseCase(
            get<ItemRepository>(),
            get<CoroutineDispatcher>(named("ioDispatcher"))
        )
    }
}
