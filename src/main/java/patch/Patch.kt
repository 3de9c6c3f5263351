/*
 * Supplies a PatchCache and a PatchManager. The manager takes the cache as an instance but keeps
 * ViewAssembler as a Provider, which closes the assembler cycle that DivTest checks.
 */
package patch

import core.ViewAssembler
import javax.inject.Provider

object PatchCacheFactory {
    @JvmStatic fun create(): Provider<PatchCache> = Provider { PatchCache() }
}

object PatchManagerFactory {
    @JvmStatic fun create(
        patchCache: Provider<PatchCache>, viewAssembler: Provider<ViewAssembler>
    ): Provider<PatchManager> =
        Provider { PatchManager(patchCache.get(), viewAssembler) }
}

class PatchCache

interface PatchListener

class PatchManager(val patchCache: PatchCache, val viewAssembler: Provider<ViewAssembler>)
