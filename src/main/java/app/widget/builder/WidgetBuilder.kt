/*
 * Declares one builder per widget type, each turning a theme's widget entry into RemoteViews at
 * one of three sizes.
 */
package app.widget.builder

import android.content.Context
import android.widget.RemoteViews
import com.theme.wallpaper.widget.theme.model.ManifestBean
import com.theme.wallpaper.widget.theme.model.WidgetInfo

/**
 * ThemeWidgetProvider picks the implementation by type and the method by provider size.
 */
interface WidgetBuilder {
    suspend fun buildSmallWidget(context: Context, info: WidgetInfo, manifest: ManifestBean): RemoteViews
    suspend fun buildMediumWidget(context: Context, info: WidgetInfo, manifest: ManifestBean): RemoteViews
    suspend fun buildLargeWidget(context: Context, info: WidgetInfo, manifest: ManifestBean): RemoteViews
}
