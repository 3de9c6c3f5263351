/*
 * Carries what binding needs: another, nullable DivBindingContext, an Android context and two
 * recorders.
 */
package binding

import android.content.Context
import histogram.HistogramRecorder
import metrics.RenderHistogramReporter

class DivBindingContext(
    val bindingContextInstance: DivBindingContext?, val context: Context, val histogramRecorder: HistogramRecorder,
    val renderHistogramReporter: RenderHistogramReporter
)
