/*
 * A view pool tied to one Context and its pool settings.
 */
package pool

import android.content.Context

class ViewPool(val context: Context, val viewPoolSettings: ViewPoolSettings)

class ViewPoolSettings
