/*
 * Removes an asset's journal entry by key on CacheController, logging and reporting a journal
 * error when removal fails.
 */
package com.draratix.android.sdk.preload

import com.draratix.android.sdk.utility.DraraTixErrorType
import com.draratix.android.sdk.utility.DraraTixLog

/**
 * Remove an asset from the disk, and update the backing journal.
 * @param assetKey the key to find the asset in the cache.
 */
internal suspend fun CacheController.removeAssetFromDiskByAssetKey(assetKey: String) {
    DraraTixLog.d("Removing asset from disk with key: $assetKey")
    // Failure comes back as false, not an exception, so callers continue regardless.
    if (!journal.removeAsset(assetKey)) {
        val errorMessage = "There was an error removing the asset with assetKey: $assetKey"
        DraraTixLog.e(errorMessage)
        errorReporter.report(DraraTixErrorType.HYPRErrorTypeCacheJournal, errorMessage, 4)
    }
}
