/*
 * Supplies a DivStateManager that pairs the injected DivStateCache with a TemporaryDivStateCache.
 * The temporary cache factory makes a new cache on each get(), so managers built from separate
 * get() calls hold separate caches.
 */
package state

import cache.DivStateCache
import javax.inject.Provider

object TemporaryDivStateCacheFactory {
    @JvmStatic fun create(): Provider<TemporaryDivStateCache> = Provider { TemporaryDivStateCache() }
}

object DivStateManagerFactory {
    @JvmStatic fun create(
        stateCache: Provider<DivStateCache>, temporaryStateCache: Provider<TemporaryDivStateCache>
    ): Provider<DivStateManager> =
        Provider { DivStateManager(stateCache.get(), temporaryStateCache.get()) }
}

interface DivStateChangeListener

class DivStateManager(val stateCache: DivStateCache, val temporaryStateCache: TemporaryDivStateCache)

class TemporaryDivStateCache
