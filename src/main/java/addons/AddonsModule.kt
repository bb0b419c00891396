package addons

import org.koin.core.module.Module
import org.koin.ksp.generated.getDefaultModule

/**
 * The storage-manager helpers that the legacy Java screens fetch through KoinJavaComponent
 * (SaveFileJavaHelper, CheckFileExistenceJavaHelper, GetUriForFileJavaHelper), from the module
 * that Koin's annotation processor generated for them.
 */
fun getAddonsModule(): Module = getDefaultModule()
