/*
 * Declares a recorder built from histogram configuration, a bridge and a filter, and a reporter
 * holding one recorder.
 */
package histogram

import metrics.HistogramBridge
import metrics.HistogramConfiguration
import metrics.HistogramFilter

class HistogramRecorder(
    val histogramConfiguration: HistogramConfiguration, val histogramBridge: HistogramBridge,
    val histogramFilter: HistogramFilter
)

class HistogramReporter(val histogramRecorder: HistogramRecorder)
