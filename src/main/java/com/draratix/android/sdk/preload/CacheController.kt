/*
 * The preload cache. Its default error reporter is a stand-in that only logs.
 */
package com.draratix.android.sdk.preload

import com.draratix.android.sdk.api.data.DownloadItem
import com.draratix.android.sdk.utility.*
import java.net.URL
import java.nio.file.Path
import kotlin.io.path.*
import kotlinx.coroutines.CoroutineScope

class MraidPreloadedWebView(val holdId: String, val listener: Listener) {
    fun interface Listener {
        fun onHoldTimerFinished(holdId: String, finished: Boolean)
    }
}

fun interface ErrorReporter {
    fun report(type: DraraTixErrorType, message: String, level: Int)
}

/**
 * Creating the object creates the cache directory and any missing parents. The default reporter
 * logs the type and message and ignores the level.
 */
class CacheController(
    cacheDir: Path,
    val scope: CoroutineScope,
    val errorReporter: ErrorReporter = ErrorReporter { type, message, _ -> DraraTixLog.e("$type: $message") }
) {
    val assetDiskStore = cacheDir.createDirectories()
    // The journal maps each asset key to whether its file is on disk.
    val journal = Journal(assetDiskStore)

    internal fun processVideoDownload(found: Path?, asset: DownloadItem) {
        // A non-null found path counts as downloaded without any fetch. Otherwise any exception
        // from saveAsset, such as a bad URL, is logged and gives false instead of being thrown.
        asset.isDownloaded = found != null || runCatching { assetDiskStore.saveAsset(asset) }
            .onFailure { DraraTixLog.e("Download failed: $it") }.isSuccess
        // Failed downloads are journaled too, as false.
        journal[asset.assetKey] = asset.isDownloaded
    }
}

/**
 * Gives null when the key names a missing entry or a directory.
 */
internal fun Path.lookupAsset(assetKey: String) = resolve(assetKey).takeIf { it.isRegularFile() }

internal fun Path.saveAsset(asset: DownloadItem) = URL(asset.url).openStream().use {
    // The stream is copied into a temp file first and then moved over the key's path with
    // replacement, so the key only gets a file after a full copy.
    createTempFile().apply { outputStream().use(it::copyTo) }.moveTo(resolve(asset.assetKey), true)
}

class Journal(private val store: Path) : HashMap<String, Boolean>() {
    /**
     * The file is deleted only if the key was journaled; the result is true only when both the
     * entry and the file existed.
     */
    fun removeAsset(assetKey: String) = remove(assetKey) != null && store.resolve(assetKey).deleteIfExists()
}
