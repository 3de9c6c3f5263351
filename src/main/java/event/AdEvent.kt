package event

import com.lambda.um_ad.utils.AdLog

/** What one ad event carries; unset values stay null. */
data class AdEventData(
    var network: String? = null,
    var duration: Long? = null,
    var revenue: Double? = null,
    var visible: Boolean? = null,
    var code: Int? = null,
    var msg: String? = null,
    var price: Double? = null
)

object AdEventLogger {
    /**
     * Names for event codes; log writes any code not listed here as its bare number, so an event
     * stays loggable without an entry.
     */
    private val events = mapOf(
        1 to "load", 2 to "fill", 3 to "load_failed", 4 to "discard", 5 to "show", 6 to "expired", 7 to "click", 8 to "paid"
    )

    /** The text for an error code sent to Dart. */
    fun message(code: Int) = if (code == 4) "not ready" else "error $code"

    /** Writes one ad event, with the ad that it concerns. */
    fun log(event: Int, type: Int, network: String?, adId: String?, adSource: String?, data: AdEventData, ad: Any? = null) =
        AdLog.info("event ${events[event] ?: event} type=$type network=$network adId=$adId adSource=$adSource $data${ad?.let { " $it" } ?: ""}")
}
