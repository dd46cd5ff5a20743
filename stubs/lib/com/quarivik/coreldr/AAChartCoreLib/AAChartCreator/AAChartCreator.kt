/*
 * Stand-in for the vendored AAChartCore chart model and view (the library itself, a web-based
 * renderer, is not in this tree): the model keeps what the app sets, and the view draws it plainly,
 * a pie as coloured slices and a column series as bars.
 */
package com.quarivik.coreldr.AAChartCoreLib.AAChartCreator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.quarivik.coreldr.AAChartCoreLib.AAOptionsModel.AAPie

/**
 * The view draws only the first series, as pie slices or plain bars, with no title, categories or
 * donut hole, while AAChartCore renders every series with these in a web view.
 */
class AASeriesElement {
    var name: String? = null
    var data: Array<out Any> = emptyArray()
    fun name(name: String) = apply { this.name = name }
    fun data(data: Array<out Any>) = apply { this.data = data }
}

class AAChartModel {
    var chartType: String? = null
    var colorsTheme: Array<String> = emptyArray()
    var backgroundColor: String? = null
    var title: String? = null
    var categories: Array<String> = emptyArray()
    var series: Array<out Any> = emptyArray()
    fun chartType(chartType: String) = apply { this.chartType = chartType }
    fun colorsTheme(colorsTheme: Array<String>) = apply { this.colorsTheme = colorsTheme }
    fun backgroundColor(backgroundColor: String) = apply { this.backgroundColor = backgroundColor }
    fun title(title: String) = apply { this.title = title }
    /**
     * These three settings are ignored here, though AAChartCore applies them.
     */
    fun dataLabelsEnabled(enabled: Boolean) = this
    fun yAxisTitle(title: String) = this
    fun polar(polar: Boolean) = this
    fun categories(categories: Array<String>) = apply { this.categories = categories }
    fun series(series: Array<out Any>) = apply { this.series = series }
}

class AAChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var chartModel: AAChartModel? = null
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun aa_drawChartWithChartModel(model: AAChartModel?) {
        chartModel = model
        invalidate()
    }

    private fun color(model: AAChartModel, index: Int) =
        if (model.colorsTheme.isEmpty()) Color.rgb(26, 77, 143) else Color.parseColor(model.colorsTheme[index % model.colorsTheme.size])

    override fun onDraw(canvas: Canvas) {
        val model = chartModel ?: return
        model.backgroundColor?.let { canvas.drawColor(Color.parseColor(it)) }
        val pie = model.series.firstOrNull() as? AAPie
        if (pie != null) {
            val values = pie.data.map { ((it as Array<*>)[1] as Number).toFloat() }
            val total = values.sum()
            if (total <= 0f) return
            val radius = minOf(width / 2f, height.toFloat())
            val box = RectF(width / 2f - radius, height - radius, width / 2f + radius, height + radius)
            var start = pie.startAngle - 90f
            values.forEachIndexed { i, value ->
                val sweep = (pie.endAngle - pie.startAngle) * value / total
                paint.color = color(model, i)
                canvas.drawArc(box, start, sweep, true, paint)
                start += sweep
            }
        } else {
            val values = (model.series.firstOrNull() as? AASeriesElement)?.data?.map { (it as Number).toFloat() } ?: return
            val max = values.maxOrNull() ?: return
            if (max <= 0f) return
            val slot = width / values.size.toFloat()
            paint.color = color(model, 0)
            values.forEachIndexed { i, value ->
                canvas.drawRect(i * slot + slot / 4, height * (1 - value / max), (i + 1) * slot - slot / 4, height.toFloat(), paint)
            }
        }
    }
}
