package util

import android.os.BatteryManager

/** The device's battery, read from BatteryManager each time it is asked. */
object BatteryStatus {
    /**
     * Fetched again on every read; each !! throws when the context is unset or the service is
     * missing.
     */
    private val manager: BatteryManager
        get() = AppContextHolder.context!!.getSystemService(BatteryManager::class.java)!!

    /** 0 to 100. */
    val level: Int
        get() = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

    fun isCharging(): Boolean = manager.isCharging
}

/**
 * For example, 0 gives battery_20, 21 gives battery_40, and 100 or 150 give battery_100.
 */
object ChargingKeys {
    /** The manifest name of the level picture: the level rounded up to a multiple of 20, at least 20. */
    fun keyFor(level: Int): String = "battery_" + ((level + 19) / 20).coerceIn(1, 5) * 20
}
