/*
 * Skips already downloaded assets, looks the asset up in the disk store on the IO dispatcher, then
 * hands the result to processVideoDownload.
 */
package com.draratix.android.sdk.preload

import com.draratix.android.sdk.api.data.DownloadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Download asset and move it to the asset disk store. The cache
 * state will be updated even if the asset download is unsuccessful.
 */
internal suspend fun CacheController.startVideoDownload(
    asset: DownloadItem
) {
    if (asset.isDownloaded) {
        return
    }

    val assetLookupResult = withContext(Dispatchers.IO) {
        assetDiskStore.lookupAsset(asset.assetKey)
    }

    // Processing leaves the IO dispatcher and runs in the controller scope's context.
    withContext(scope.coroutineContext) {
        processVideoDownload(assetLookupResult, asset)
    }
}
