// Stand-in for the Flutter embedding's activity-aware plugin interface, which no registry serves.
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity

interface ActivityAware {
    fun onAttachedToActivity(binding: ActivityPluginBinding)
    fun onDetachedFromActivityForConfigChanges()
    fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding)
    fun onDetachedFromActivity()
}

/**
 * Flutter's also takes result listeners.
 */
class ActivityPluginBinding(val activity: Activity)
