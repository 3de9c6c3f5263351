/*
 * Builds a TabsBinder from nine injected parts: base binding, view creation, images, text styling,
 * gestures, action logging, visibility, patches and the Android Context. Every provider is
 * resolved inside get(), so the binder holds concrete instances and no providers, unlike the
 * gallery binder.
 */
package tabs

import android.content.Context
import binder.BaseBinder
import binder.GestureBinder
import config.ActionLogger
import core.ViewCreator
import core.VisibilityDispatcher
import image.ImageStore
import javax.inject.Provider
import patch.PatchCache
import text.TextStyleResolver

object TabsBinderFactory {
    @JvmStatic fun create(
        baseBinder: Provider<BaseBinder>, viewCreator: Provider<ViewCreator>, imageStore: Provider<ImageStore>,
        textStyleResolver: Provider<TextStyleResolver>, gestureBinder: Provider<GestureBinder>,
        actionLogger: Provider<ActionLogger>, visibilityDispatcher: Provider<VisibilityDispatcher>,
        patchCache: Provider<PatchCache>, context: Provider<Context>
    ): Provider<TabsBinder> =
        Provider {
            // Each of the nine parameters has its own type, so putting two of them in the wrong
            // order fails to compile instead of building a miswired binder.
            TabsBinder(
                baseBinder.get(), viewCreator.get(), imageStore.get(), textStyleResolver.get(),
                gestureBinder.get(), actionLogger.get(), visibilityDispatcher.get(), patchCache.get(),
                context.get()
            )
        }
}

class TabsBinder(
    val baseBinder: BaseBinder, val viewCreator: ViewCreator, val imageStore: ImageStore,
    val textStyleResolver: TextStyleResolver, val gestureBinder: GestureBinder, val actionLogger: ActionLogger,
    val visibilityDispatcher: VisibilityDispatcher, val patchCache: PatchCache, val context: Context
)
