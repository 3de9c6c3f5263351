/*
 * Declares the metric marker types and a render reporter that combines histogram configuration, a
 * recorder and an executor. The filter factory's provider makes a new HistogramFilter on each
 * get().
 */
package metrics

import histogram.HistogramRecorder
import java.util.concurrent.ExecutorService
import javax.inject.Provider

object HistogramFilterFactory {
    @JvmStatic fun create(): Provider<HistogramFilter> = Provider { HistogramFilter() }
}

class DivBinder

class HistogramBridge

class HistogramConfiguration

class HistogramFilter

class HistogramSender

class RenderHistogramReporter(
    val histogramConfiguration: HistogramConfiguration, val histogramRecorder: HistogramRecorder,
    val executorService: ExecutorService
)
