// Stand-in for the vivo ad SDK, which no registry serves (an ad service: not rebuilt). An ad loads
// for a non-empty code id and fails for an empty one, answering on the main thread; its view is a
// plain coloured strip with the code id and one control.
package com.vivo.mobilead.unified.base

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class AdParams private constructor(val positionId: String) {

    class Builder(private val positionId: String) {
        /**
         * These setters drop their values and only the position id is kept, unlike the vivo SDK's
         * builder, which keeps them.
         */
        fun setFetchTimeout(timeout: Int) = this
        fun setAppTitle(title: String) = this
        fun setAppDesc(desc: String) = this
        fun setSplashOrientation(orientation: Int) = this
        fun build() = AdParams(positionId)
    }
}

class VivoAdError(val code: Int, val msg: String)

internal val mainHandler = Handler(Looper.getMainLooper())

internal fun load(params: AdParams, failed: (VivoAdError) -> Unit, ready: () -> Unit) {
    mainHandler.post {
        if (params.positionId.isEmpty()) failed(VivoAdError(40200, "no ad for an empty code id")) else ready()
    }
}

internal fun adView(context: Context, params: AdParams, control: String, onControl: () -> Unit): View =
    LinearLayout(context).apply {
        setBackgroundColor(Color.rgb(255, 214, 0))
        addView(TextView(context).apply {
            text = "AD ${params.positionId}"
            setTextColor(Color.BLACK)
        })
        addView(Button(context).apply {
            text = control
            setOnClickListener { onControl() }
        })
    }
