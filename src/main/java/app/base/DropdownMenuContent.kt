package app.base

import com.melnenix.core.presentation.languages.data.LanguagesDataModule
import org.koin.core.module.Module
import org.koin.ksp.generated.module

/** The generated Koin modules that no feature's group in AppKoin lists. */
object DropdownMenuContent {
    @JvmStatic
    fun getModules(): Array<Module> = arrayOf(LanguagesDataModule().module)
}
