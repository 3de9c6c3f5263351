/*
 * Holds the gallery's dependencies. The element binder comes as a Provider because
 * DivElementBinder itself takes a GalleryBinder.
 */
package com.yandex.div.core.view2.divs.gallery

import binder.BaseBinder
import core.DivElementBinder
import core.ViewCreator
import javax.inject.Provider
import patch.PatchCache

class GalleryBinder(
    val baseBinder: BaseBinder, val viewCreator: ViewCreator, val elementBinder: Provider<DivElementBinder>,
    val patchCache: PatchCache, val scrollAngle: Float
)
