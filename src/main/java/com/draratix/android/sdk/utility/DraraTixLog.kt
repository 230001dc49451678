/*
 * Logging and error types.
 */
package com.draratix.android.sdk.utility

/**
 * Both levels write to standard error with a one-letter prefix, for example "E: text".
 */
object DraraTixLog {
    fun d(message: String) = System.err.println("D: $message")
    fun e(message: String) = System.err.println("E: $message")
}

enum class DraraTixErrorType { HYPRErrorTypeCacheJournal }
