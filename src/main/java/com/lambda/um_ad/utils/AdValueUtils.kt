package com.lambda.um_ad.utils

import com.google.android.gms.ads.AdValue

object AdValueUtils {
    /** The value that the network sent with a loaded ad. */
    class ValueInfo(private val value: AdValue) {
        fun valueMicros() = value.valueMicros
        override fun toString() = value.toString()
    }

    /** The value that [ad] holds, found among its fields, or null when it holds none. */
    fun valueInfo(ad: Any): ValueInfo? {
        // Starts at the runtime class and climbs through superclasses, because the field may be
        // declared on a parent.
        var type: Class<*>? = ad.javaClass
        while (type != null) {
            // The first field typed AdValue wins; later or inherited ones are never looked at.
            type.declaredFields.firstOrNull { it.type == AdValue::class.java }?.let {
                it.isAccessible = true
                // A null field gives null here without searching higher classes.
                return (it.get(ad) as AdValue?)?.let(::ValueInfo)
            }
            type = type.superclass
        }
        return null
    }
}
