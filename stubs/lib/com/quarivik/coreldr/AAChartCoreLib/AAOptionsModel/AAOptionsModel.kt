/*
 * Stand-in for the vendored AAChartCore option models the dashboard builds (the library itself is
 * not in this tree): each keeps what the app sets, for AAChartView to draw.
 */
package com.quarivik.coreldr.AAChartCoreLib.AAOptionsModel

class AADataLabels {
    var enabled = false
    var format: String? = null
    fun enabled(enabled: Boolean) = apply { this.enabled = enabled }
    fun useHTML(useHTML: Boolean) = this
    fun distance(distance: Float) = this
    fun format(format: String) = apply { this.format = format }
}

/** A pie series: its slices as (name, value) pairs, drawn from startAngle to endAngle (0 is up). */
class AAPie {
    var startAngle = 0f
    var endAngle = 360f
    var innerSize: String? = null
    var data: Array<out Any> = emptyArray()
    var dataLabels: AADataLabels? = null
    fun innerSize(innerSize: String) = apply { this.innerSize = innerSize }
    fun size(size: Float) = this
    fun startAngle(startAngle: Float) = apply { this.startAngle = startAngle }
    fun endAngle(endAngle: Float) = apply { this.endAngle = endAngle }
    fun dataLabels(dataLabels: AADataLabels) = apply { this.dataLabels = dataLabels }
    fun data(data: Array<out Any>) = apply { this.data = data }
}
