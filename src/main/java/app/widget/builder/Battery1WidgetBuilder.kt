/*
 * Builds the battery home-screen widget in three sizes as RemoteViews. Each build method picks the
 * widget entry from the manifest by widgetInfo.index and takes that size's resource list. It then
 * fills a layout with a background image, a tap action that opens SplashActivity, a level image
 * chosen by ChargingKeys.keyFor of the current level, a rendered "N%" text bitmap styled from font
 * entries, and a charging icon. Image files are read from filesDir/wallpaper/<widget id>/ of the
 * context in AppContextHolder, which must be non-null before any build runs. The three methods
 * differ only in layout and resource list.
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
 * Holds no state, so each call reads BatteryStatus afresh and reflects the level and charging
 * state at build time.
 */
class Battery1WidgetBuilder : WidgetBuilder {

    /**
     * Uses the passed context only for the package name; every other context use goes through
     * AppContextHolder.
     */
    override suspend fun buildMediumWidget(
        context: Context,
        widgetInfo: WidgetInfo,
        manifest: ManifestBean
    ): RemoteViews = RemoteViews(context.packageName, R.layout.widget_battery_1_m).apply {
        // The manifest list is indexed directly, so an index outside its range throws instead of
        // giving an empty widget.
        val widget = manifest.widgets[widgetInfo.index]
        // Entries are matched by their name field with firstOrNull, so the first of any duplicates
        // wins and a missing name leaves that view as the layout defines it.
        val widgetResList = widget.widgetResMid
        // bg
        widgetResList.firstOrNull { it.name == "bg" }?.let { bgWidgetRes ->
            val path =
                "${AppContextHolder.context!!.filesDir.path}/wallpaper/${widgetInfo.id}/${bgWidgetRes.pic}"
            // The background is loaded with an extra 10f argument that the level image below does
            // not get.
            setImageViewBitmap(
                R.id.bgIv, BitmapLoader.loadBitmap(
                    AppContextHolder.context!!, path, 10f
                )
            )
        }
        // Tap to open via intent
        val intent = Intent(AppContextHolder.context, SplashActivity::class.java)
        // A request code from a random UUID's hash makes each PendingIntent distinct, so the
        // system does not hand back an earlier one for an equal intent.
        setOnClickPendingIntent(
            R.id.bgIv,
            PendingIntent.getActivity(
                AppContextHolder.context,
                UUID.randomUUID().hashCode(),
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        // Battery level image
        val level = BatteryStatus.level
        // keyFor(level) gives the resource name to look up, so the picture follows the current
        // level; with no matching entry, powerIv keeps its layout default.
        widgetResList.firstOrNull { it.name == ChargingKeys.keyFor(level) }?.let { powerWidgetRes ->
            val path =
                "${AppContextHolder.context!!.filesDir.path}/wallpaper/${widgetInfo.id}/${powerWidgetRes.pic}"
            setImageViewBitmap(
                R.id.powerIv, BitmapLoader.loadBitmap(
                    AppContextHolder.context!!, path
                )
            )
        }
        // Battery text
        val (fontColor, fontSize, fontFamilyPath) = listOf("font_color", "font_size", "font_family").map { k ->
            widgetResList.firstOrNull { it.name == k }?.let {
                // Mapping the three keys yields a three-item list in key order, which the
                // destructuring splits into color, size and family; each is null when its entry is
                // absent.
                when (k) {
                    "font_color" -> it.color
                    "font_size" -> it.fontSize
                    "font_family" -> it.fontFamily
                    else -> null
                }
            }
        }
        // Any failure, including a null color from a missing entry or a malformed string, falls
        // back to opaque black.
        val color = try {
            Color.parseColor(fontColor as String?)
        } catch (e: Exception) {
            Color.parseColor("#ff000000")
        }
        // With no font_size entry the text is rendered at size 30.
        val sizeSp = (fontSize as Int?) ?: 30
        // An absent family becomes an empty path, which is still passed to FontProvider.
        val fontPath = (fontFamilyPath as String?) ?: ""
        val typeface = FontProvider.loadTypeface(fontPath)
        // For example, level 57 renders "57%" with the resolved color, size and typeface into a
        // bitmap set on powerTextIv.
        setImageViewBitmap(
            R.id.powerTextIv,
            BatteryTextRenderer.render("${level}%", sizeSp, color, typeface)
        )
        // GONE rather than INVISIBLE, so the icon takes no layout space while not charging.
        setViewVisibility(
            R.id.chargingIv, if (BatteryStatus.isCharging()) View.VISIBLE else View.GONE
        )
    }

    /**
     * Same steps as the medium build, using the small layout and widgetResSmall.
     */
    override suspend fun buildSmallWidget(
        context: Context,
        widgetInfo: WidgetInfo,
        manifest: ManifestBean
    ): RemoteViews = RemoteViews(context.packageName, R.layout.widget_battery_1_s).apply {
        val widget = manifest.widgets[widgetInfo.index]
        // Names looked up here must exist in the small list; entries in the medium or large lists
        // are not consulted.
        val widgetResList = widget.widgetResSmall
        // bg
        widgetResList.firstOrNull { it.name == "bg" }?.let { bgWidgetRes ->
            val path =
                "${AppContextHolder.context!!.filesDir.path}/wallpaper/${widgetInfo.id}/${bgWidgetRes.pic}"
            setImageViewBitmap(
                R.id.bgIv, BitmapLoader.loadBitmap(
                    AppContextHolder.context!!, path, 10f
                )
            )
        }
        // Tap to open via intent
        val intent = Intent(AppContextHolder.context, SplashActivity::class.java)
        // A fresh random request code on every build means repeated updates never collide with an
        // earlier PendingIntent.
        setOnClickPendingIntent(
            R.id.bgIv,
            PendingIntent.getActivity(
                AppContextHolder.context,
                UUID.randomUUID().hashCode(),
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        // Battery level image
        val level = BatteryStatus.level
        // The level is read once above, so the image and the text below always show the same
        // value.
        widgetResList.firstOrNull { it.name == ChargingKeys.keyFor(level) }?.let { powerWidgetRes ->
            val path =
                "${AppContextHolder.context!!.filesDir.path}/wallpaper/${widgetInfo.id}/${powerWidgetRes.pic}"
            setImageViewBitmap(
                R.id.powerIv, BitmapLoader.loadBitmap(
                    AppContextHolder.context!!, path
                )
            )
        }
        // Battery text
        val (fontColor, fontSize, fontFamilyPath) = listOf("font_color", "font_size", "font_family").map { k ->
            widgetResList.firstOrNull { it.name == k }?.let {
                when (k) {
                    "font_color" -> it.color
                    "font_size" -> it.fontSize
                    "font_family" -> it.fontFamily
                    else -> null
                }
            }
        }
        val color = try {
            // A non-string color value fails the cast inside the try and also ends in black.
            Color.parseColor(fontColor as String?)
        } catch (e: Exception) {
            Color.parseColor("#ff000000")
        }
        val sizeSp = (fontSize as Int?) ?: 30
        val fontPath = (fontFamilyPath as String?) ?: ""
        val typeface = FontProvider.loadTypeface(fontPath)
        setImageViewBitmap(
            R.id.powerTextIv,
            BatteryTextRenderer.render("${level}%", sizeSp, color, typeface)
        )
        // Charging state is queried separately from the level read earlier.
        setViewVisibility(
            R.id.chargingIv, if (BatteryStatus.isCharging()) View.VISIBLE else View.GONE
        )
    }

    /**
     * Same steps as the medium build, using the large layout and widgetResLarge.
     */
    override suspend fun buildLargeWidget(
        context: Context,
        widgetInfo: WidgetInfo,
        manifest: ManifestBean
    ): RemoteViews = RemoteViews(context.packageName, R.layout.widget_battery_1_l).apply {
        val widget = manifest.widgets[widgetInfo.index]
        // An empty large list leaves every image at its layout default but still sets the tap
        // action, text and charging icon.
        val widgetResList = widget.widgetResLarge
        // bg
        widgetResList.firstOrNull { it.name == "bg" }?.let { bgWidgetRes ->
            val path =
                "${AppContextHolder.context!!.filesDir.path}/wallpaper/${widgetInfo.id}/${bgWidgetRes.pic}"
            setImageViewBitmap(
                R.id.bgIv, BitmapLoader.loadBitmap(
                    AppContextHolder.context!!, path, 10f
                )
            )
        }
        // Tap to open via intent
        val intent = Intent(AppContextHolder.context, SplashActivity::class.java)
        setOnClickPendingIntent(
            R.id.bgIv,
            PendingIntent.getActivity(
                AppContextHolder.context,
                UUID.randomUUID().hashCode(),
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        // Battery level image
        val level = BatteryStatus.level
        // Only the entry whose name equals keyFor(level) is used; other level images in the list
        // are ignored for this build.
        widgetResList.firstOrNull { it.name == ChargingKeys.keyFor(level) }?.let { powerWidgetRes ->
            val path =
                "${AppContextHolder.context!!.filesDir.path}/wallpaper/${widgetInfo.id}/${powerWidgetRes.pic}"
            setImageViewBitmap(
                R.id.powerIv, BitmapLoader.loadBitmap(
                    AppContextHolder.context!!, path
                )
            )
        }
        // Battery text
        val (fontColor, fontSize, fontFamilyPath) = listOf("font_color", "font_size", "font_family").map { k ->
            widgetResList.firstOrNull { it.name == k }?.let {
                when (k) {
                    "font_color" -> it.color
                    "font_size" -> it.fontSize
                    "font_family" -> it.fontFamily
                    else -> null
                }
            }
        }
        // Falls back to black exactly as the smaller sizes do, so a bad theme color never stops
        // the build.
        val color = try {
            Color.parseColor(fontColor as String?)
        } catch (e: Exception) {
            Color.parseColor("#ff000000")
        }
        // The size 30 default is shared by all three sizes, not scaled per layout.
        val sizeSp = (fontSize as Int?) ?: 30
        val fontPath = (fontFamilyPath as String?) ?: ""
        val typeface = FontProvider.loadTypeface(fontPath)
        setImageViewBitmap(
            R.id.powerTextIv,
            BatteryTextRenderer.render("${level}%", sizeSp, color, typeface)
        )
        // Visibility is set on every build, so an icon shown earlier is hidden again once charging
        // stops.
        setViewVisibility(
            R.id.chargingIv, if (BatteryStatus.isCharging()) View.VISIBLE else View.GONE
        )
    }
}
