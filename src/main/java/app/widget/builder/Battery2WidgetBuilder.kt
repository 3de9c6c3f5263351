/*
 * Builds the battery widget's RemoteViews in small, medium and large sizes from the per-size
 * resource entries of a theme manifest. Each build picks the widget's resource list by info.index
 * and loads the background and level images from the theme's folder under the app files directory.
 * It then draws the current battery percentage as a bitmap using the theme's font color, size and
 * family, and shows or hides the charging icon. The three methods run the same steps and differ
 * only in layout and resource list, so a change to one usually has to be repeated in the others.
 * File paths and the click intent use AppContextHolder.context, which must be set before any build
 * runs.
 */
package app.widget.builder

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import com.theme.wallpaper.widget.dynamicdash.R
import com.theme.wallpaper.widget.theme.SplashActivity
import com.theme.wallpaper.widget.theme.model.ManifestBean
import com.theme.wallpaper.widget.theme.model.WidgetInfo
import java.util.UUID
import util.AppContextHolder
import util.BatteryStatus
import util.BatteryTextRenderer
import util.BitmapLoader
import util.ChargingKeys
import util.FontProvider

/**
 * Holds no state of its own, so every call reads the battery level and charging flag at the moment
 * it runs.
 */
class Battery2WidgetBuilder : WidgetBuilder {
    override suspend fun buildMediumWidget(context: Context, info: WidgetInfo, manifest: ManifestBean): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.widget_battery_2_m)
        // info.index must be a valid index into manifest.widgets, or this lookup throws. Entries
        // below are matched by name with firstOrNull, so if two entries share a name the first one
        // wins.
        val widgetResList = manifest.widgets[info.index].widgetResMid
        // bg
        val bg = widgetResList.firstOrNull { it.name == "bg" }
        // With no "bg" entry, the view keeps whatever the layout defines. The same holds for each
        // ?.let below.
        bg?.let {
            // Theme assets live at filesDir/wallpaper/<info.id>/<pic>, for example id 7 and pic
            // bg.png give .../wallpaper/7/bg.png.
            val filePath = "${AppContextHolder.context!!.filesDir.path}/wallpaper/${info.id}/${it.pic}"
            val bitmap = BitmapLoader.loadBitmap(AppContextHolder.context!!, filePath, 10f)
            rv.setImageViewBitmap(R.id.bgIv, bitmap)
        }
        val intent = Intent(AppContextHolder.context, SplashActivity::class.java)
        // A random request code makes each PendingIntent distinct, because the system returns an
        // existing PendingIntent when both the intent and the request code match. FLAG_IMMUTABLE
        // stops the receiving host from altering the intent.
        rv.setOnClickPendingIntent(
            R.id.bgIv, PendingIntent.getActivity(
                AppContextHolder.context, UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_IMMUTABLE
            )
        )
        // power
        val power = BatteryStatus.level
        // The current level chooses which image entry to show, by the name keyFor returns. If no
        // entry has that name, powerIv stays as the layout defines it.
        val powerKey = ChargingKeys.keyFor(power)
        val powerRes = widgetResList.firstOrNull { it.name == powerKey }
        powerRes?.let {
            val filePath = "${AppContextHolder.context!!.filesDir.path}/wallpaper/${info.id}/${it.pic}"
            val bitmap = BitmapLoader.loadBitmap(AppContextHolder.context!!, filePath)
            rv.setImageViewBitmap(R.id.powerIv, bitmap)
        }
        // font color
        val fontColor = widgetResList.firstOrNull { it.name == "font_color" }
        // Starts as opaque black. Color.parseColor throws when the entry is missing (null) or the
        // string is not a known color, and the empty catch then keeps black.
        var fontColorInt = Color.parseColor("#ff000000")
        try {
            fontColorInt = Color.parseColor(fontColor?.color)
        } catch (_: Exception) {
        }
        // font size
        val fontSize = widgetResList.firstOrNull { it.name == "font_size" }
        // If its entry is absent, the size falls back to 30 and the family to an empty name.
        val fontSizeInt = fontSize?.fontSize ?: 30
        // font family
        val fontFamily = widgetResList.firstOrNull { it.name == "font_family" }
        val fontFamilyString = fontFamily?.fontFamily ?: ""
        // typeface
        val typeface = FontProvider.loadTypeface(fontFamilyString)
        // RemoteViews has no setter for a custom Typeface, so the percentage is drawn into a
        // bitmap. A level of 57 renders as "57%".
        val powerText = BatteryTextRenderer.render(
            "${power}%", fontSizeInt, fontColorInt, typeface
        )
        rv.setImageViewBitmap(R.id.powerTextIv, powerText)
        // charging
        val isCharging = BatteryStatus.isCharging()
        // GONE rather than INVISIBLE lets the layout reclaim the icon's space while the device is
        // not charging.
        rv.setViewVisibility(R.id.chargingIv, if (isCharging) View.VISIBLE else View.GONE)
        return rv
    }

    /**
     * Same steps as the medium build, but with the small layout and the widgetResSmall entries.
     */
    override suspend fun buildSmallWidget(context: Context, info: WidgetInfo, manifest: ManifestBean): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.widget_battery_2_s)
        val widgetResList = manifest.widgets[info.index].widgetResSmall
        // bg
        val bg = widgetResList.firstOrNull { it.name == "bg" }
        bg?.let {
            val filePath = "${AppContextHolder.context!!.filesDir.path}/wallpaper/${info.id}/${it.pic}"
            // The background load passes the extra 10f argument and the level image load does not,
            // matching the other two sizes.
            val bitmap = BitmapLoader.loadBitmap(AppContextHolder.context!!, filePath, 10f)
            rv.setImageViewBitmap(R.id.bgIv, bitmap)
        }
        val intent = Intent(AppContextHolder.context, SplashActivity::class.java)
        rv.setOnClickPendingIntent(
            R.id.bgIv, PendingIntent.getActivity(
                AppContextHolder.context, UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_IMMUTABLE
            )
        )
        // power
        val power = BatteryStatus.level
        val powerKey = ChargingKeys.keyFor(power)
        val powerRes = widgetResList.firstOrNull { it.name == powerKey }
        powerRes?.let {
            val filePath = "${AppContextHolder.context!!.filesDir.path}/wallpaper/${info.id}/${it.pic}"
            val bitmap = BitmapLoader.loadBitmap(AppContextHolder.context!!, filePath)
            rv.setImageViewBitmap(R.id.powerIv, bitmap)
        }
        // font color
        val fontColor = widgetResList.firstOrNull { it.name == "font_color" }
        // Same black fallback: a missing or unparsable font_color leaves the text black.
        var fontColorInt = Color.parseColor("#ff000000")
        try {
            fontColorInt = Color.parseColor(fontColor?.color)
        } catch (_: Exception) {
        }
        // font size
        val fontSize = widgetResList.firstOrNull { it.name == "font_size" }
        val fontSizeInt = fontSize?.fontSize ?: 30
        // font family
        val fontFamily = widgetResList.firstOrNull { it.name == "font_family" }
        val fontFamilyString = fontFamily?.fontFamily ?: ""
        // typeface
        val typeface = FontProvider.loadTypeface(fontFamilyString)
        val powerText = BatteryTextRenderer.render(
            "${power}%", fontSizeInt, fontColorInt, typeface
        )
        rv.setImageViewBitmap(R.id.powerTextIv, powerText)
        // charging
        val isCharging = BatteryStatus.isCharging()
        rv.setViewVisibility(R.id.chargingIv, if (isCharging) View.VISIBLE else View.GONE)
        return rv
    }

    /**
     * Large build, using the large layout and widgetResLarge. Keep it in step with the small and
     * medium builds.
     */
    override suspend fun buildLargeWidget(context: Context, info: WidgetInfo, manifest: ManifestBean): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.widget_battery_2_l)
        val widgetResList = manifest.widgets[info.index].widgetResLarge
        // bg
        val bg = widgetResList.firstOrNull { it.name == "bg" }
        bg?.let {
            val filePath = "${AppContextHolder.context!!.filesDir.path}/wallpaper/${info.id}/${it.pic}"
            val bitmap = BitmapLoader.loadBitmap(AppContextHolder.context!!, filePath, 10f)
            rv.setImageViewBitmap(R.id.bgIv, bitmap)
        }
        val intent = Intent(AppContextHolder.context, SplashActivity::class.java)
        rv.setOnClickPendingIntent(
            R.id.bgIv, PendingIntent.getActivity(
                AppContextHolder.context, UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_IMMUTABLE
            )
        )
        // power
        val power = BatteryStatus.level
        // The level image key depends only on BatteryStatus.level, so all three sizes pick the
        // same entry name for a given level.
        val powerKey = ChargingKeys.keyFor(power)
        val powerRes = widgetResList.firstOrNull { it.name == powerKey }
        powerRes?.let {
            val filePath = "${AppContextHolder.context!!.filesDir.path}/wallpaper/${info.id}/${it.pic}"
            val bitmap = BitmapLoader.loadBitmap(AppContextHolder.context!!, filePath)
            rv.setImageViewBitmap(R.id.powerIv, bitmap)
        }
        // font color
        val fontColor = widgetResList.firstOrNull { it.name == "font_color" }
        var fontColorInt = Color.parseColor("#ff000000")
        try {
            fontColorInt = Color.parseColor(fontColor?.color)
        } catch (_: Exception) {
        }
        // font size
        val fontSize = widgetResList.firstOrNull { it.name == "font_size" }
        val fontSizeInt = fontSize?.fontSize ?: 30
        // font family
        val fontFamily = widgetResList.firstOrNull { it.name == "font_family" }
        val fontFamilyString = fontFamily?.fontFamily ?: ""
        // typeface
        val typeface = FontProvider.loadTypeface(fontFamilyString)
        val powerText = BatteryTextRenderer.render(
            "${power}%", fontSizeInt, fontColorInt, typeface
        )
        // Only the rendered bitmap reaches the widget, so its size and color are fixed until the
        // next build.
        rv.setImageViewBitmap(R.id.powerTextIv, powerText)
        // charging
        val isCharging = BatteryStatus.isCharging()
        // The charging state is read once per build, so the icon updates only when the widget is
        // rebuilt.
        rv.setViewVisibility(R.id.chargingIv, if (isCharging) View.VISIBLE else View.GONE)
        return rv
    }
}
