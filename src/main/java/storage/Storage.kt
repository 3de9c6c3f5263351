/*
 * Supplies a VariableStore built around the DivBindingContext that is resolved when get() runs.
 */
package storage

import binding.DivBindingContext
import javax.inject.Provider

object VariableStoreFactory {
    @JvmStatic fun create(bindingContext: Provider<DivBindingContext>): Provider<VariableStore> =
        Provider { VariableStore(bindingContext.get()) }
}

class VariableStore(val bindingContext: DivBindingContext)
