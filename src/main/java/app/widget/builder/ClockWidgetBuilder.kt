/*
 * Builds the home-screen clock widget views in three sizes from a theme manifest. Each build
 * method inflates its own size layout and takes that size's resource list from the manifest entry
 * at info.index. It draws the "bg" picture from the app's files directory, attaches a tap that
 * opens SplashActivity, and shows one of three clock views chosen by the "clock_style" entry. The
 * methods share no state and differ only in layout and resource list, so a change to one usually
 * belongs in all three.
 */
package app.widget.builder

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.theme.wallpaper.widget.dynamicdash.R
import com.theme.wallpaper.widget.theme.SplashActivity
import com.theme.wallpaper.widget.theme.model.ManifestBean
import com.theme.wallpaper.widget.theme.model.WidgetInfo
import java.util.UUID
import util.AppContextHolder
import util.BitmapLoader

class ClockWidgetBuilder : WidgetBuilder {
    @SuppressLint("RemoteViewLayout")
    override suspend fun buildMediumWidget( context: Context, info: WidgetInfo, bean: ManifestBean): RemoteViews {
        val view: RemoteViews = RemoteViews(context.packageName, R.layout.widget_clock_m)
        // This throws if info.index is outside bean.widgets. The medium size reads widgetResMid.
        val resList = bean.widgets[info.index].widgetResMid
        var res = resList.find { it.name == "bg" }

        res?.let {
            // The picture is read from <filesDir>/wallpaper/<info.id>/<pic>; for example, id 7
            // with pic bg.png gives .../files/wallpaper/7/bg.png. The !! throws if
            // AppContextHolder holds no context. Without a "bg" entry, bgIv keeps whatever the
            // layout gives it.
            val path = AppContextHolder.context!!.filesDir.path + "/wallpaper/" + info.id + "/" + it.pic
            val bitmap = BitmapLoader.loadBitmap(AppContextHolder.context!!, path, 10f)
            view.setImageViewBitmap(R.id.bgIv, bitmap)
        }

        var intent = Intent(AppContextHolder.context, SplashActivity::class.java)
        // A fresh random request code makes PendingIntent.getActivity create a separate
        // PendingIntent for each build instead of matching an earlier one with an equal intent.
        // FLAG_IMMUTABLE stops the receiving side from altering the intent.
        var reqCode = UUID.randomUUID().hashCode()
        var pendingIntent = PendingIntent.getActivity(AppContextHolder.context, reqCode,intent, PendingIntent.FLAG_IMMUTABLE)
        view.setOnClickPendingIntent(R.id.bgIv, pendingIntent)


        res = resList.find { it.name == "clock_style" }
        val style = res?.clockStyle
        // Only "arabic" and "roman" select clock1Ac and clock2Ac. A missing entry, a null
        // clockStyle or any other text falls through to clock3Ac. Only one view is set visible
        // here, so the other two keep the visibility the layout gives them.
        if (style == "arabic") {
            view.setViewVisibility(R.id.clock1Ac, View.VISIBLE)
        } else if (style == "roman") {
            view.setViewVisibility(R.id.clock2Ac, View.VISIBLE)
        } else {
            view.setViewVisibility(R.id.clock3Ac, View.VISIBLE)
        }

        return view
    }

    @SuppressLint("RemoteViewLayout")
    override suspend fun buildSmallWidget(context: Context, info: WidgetInfo, bean: ManifestBean): RemoteViews {
        val view: RemoteViews = RemoteViews(context.packageName, R.layout.widget_clock_s)
        // These are the same steps as the medium builder, reading widgetResSmall into the
        // widget_clock_s layout.
        val resList = bean.widgets[info.index].widgetResSmall
        var res = resList.find { it.name == "bg" }

        res?.let {
            val path = AppContextHolder.context!!.filesDir.path + "/wallpaper/" + info.id + "/" + it.pic
            val bitmap = BitmapLoader.loadBitmap(AppContextHolder.context!!, path, 10f)
            view.setImageViewBitmap(R.id.bgIv, bitmap)
        }

        var intent = Intent(AppContextHolder.context, SplashActivity::class.java)
        var reqCode = UUID.randomUUID().hashCode()
        var pendingIntent = PendingIntent.getActivity(AppContextHolder.context, reqCode,intent, PendingIntent.FLAG_IMMUTABLE)
        view.setOnClickPendingIntent(R.id.bgIv, pendingIntent)


        res = resList.find { it.name == "clock_style" }
        val style = res?.clockStyle
        if (style == "arabic") {
            view.setViewVisibility(R.id.clock1Ac, View.VISIBLE)
        } else if (style == "roman") {
            view.setViewVisibility(R.id.clock2Ac, View.VISIBLE)
        } else {
            view.setViewVisibility(R.id.clock3Ac, View.VISIBLE)
        }

        return view
    }

    @SuppressLint("RemoteViewLayout")
    override suspend fun buildLargeWidget(context: Context, info: WidgetInfo, bean: ManifestBean): RemoteViews {
        val view: RemoteViews = RemoteViews(context.packageName, R.layout.widget_clock_l)
        // The large variant reads widgetResLarge into widget_clock_l. Its bg, tap and clock-style
        // steps match the other two sizes.
        val resList = bean.widgets[info.index].widgetResLarge
        var res = resList.find { it.name == "bg" }

        res?.let {
            val path = AppContextHolder.context!!.filesDir.path + "/wallpaper/" + info.id + "/" + it.pic
            val bitmap = BitmapLoader.loadBitmap(AppContextHolder.context!!, path, 10f)
            view.setImageViewBitmap(R.id.bgIv, bitmap)
        }


        var intent = Intent(AppContextHolder.context, SplashActivity::class.java)
        var reqCode = UUID.randomUUID().hashCode()
        var pendingIntent = PendingIntent.getActivity(AppContextHolder.context, reqCode,intent, PendingIntent.FLAG_IMMUTABLE)
        view.setOnClickPendingIntent(R.id.bgIv, pendingIntent)

        res = resList.find { it.name == "clock_style" }
        val style = res?.clockStyle
        if (style == "arabic") {
            view.setViewVisibility(R.id.clock1Ac, View.VISIBLE)
        } else if (style == "roman") {
            view.setViewVisibility(R.id.clock2Ac, View.VISIBLE)
        } else {
            view.setViewVisibility(R.id.clock3Ac, View.VISIBLE)
        }

        return view
    }
}
