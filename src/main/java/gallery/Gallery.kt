/*
 * Supplies a GalleryBinder from injected parts. The element binder is passed as its Provider
 * rather than resolved, so the gallery binder reaches it later; DivTest checks that its get()
 * returns the view's element binder.
 */
package gallery

import binder.BaseBinder
import com.yandex.div.core.view2.divs.gallery.GalleryBinder
import core.DivElementBinder
import core.ViewCreator
import javax.inject.Provider
import patch.PatchCache

object GalleryBinderFactory {
    @JvmStatic fun create(
        baseBinder: Provider<BaseBinder>, viewCreator: Provider<ViewCreator>,
        elementBinder: Provider<DivElementBinder>, patchCache: Provider<PatchCache>, scrollAngle: Provider<Float>
    ): Provider<GalleryBinder> =
        Provider { GalleryBinder(baseBinder.get(), viewCreator.get(), elementBinder, patchCache.get(), scrollAngle.get()) }
}
