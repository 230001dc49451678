/*
 * Waits holdTime milliseconds, then notifies the web view's listener that the hold timer for its
 * holdId finished.
 */
package com.draratix.android.sdk.preload

import com.draratix.android.sdk.utility.DraraTixLog
import kotlinx.coroutines.delay

/**
 * Run the hold timer for the cached ad code.
 */
internal suspend fun startPageHoldTimer(holdTime: Long, webView: MraidPreloadedWebView) {
    DraraTixLog.d("Starting Mraid Page Hold Timer for $holdTime")
    // Cancelling the coroutine during this delay throws, so the listener is not notified.
    delay(holdTime)
    DraraTixLog.d("Mraid Page Hold Timer timeout.")
    webView.listener.onHoldTimerFinished(webView.holdId, true)
}
