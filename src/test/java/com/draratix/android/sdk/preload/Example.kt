/*
 * The example program and its tests.
 */
package com.draratix.android.sdk.preload

import com.draratix.android.sdk.api.data.DownloadItem
import com.draratix.android.sdk.utility.*
import kotlin.io.path.*
import kotlin.test.*
import kotlinx.coroutines.*

fun main(args: Array<String>) = runBlocking {
    // The first argument is the cache directory, and the rest is a stream of commands.
    val cache = CacheController(Path(args[0]), this)
    // Commands take their operands from this same iterator, so "get k u rm k" runs two commands. A
    // missing operand throws NoSuchElementException, and unknown words are skipped.
    val words = args.drop(1).iterator()
    for (command in words) when (command) {
        "get" -> DownloadItem(words.next(), words.next()).also { cache.startVideoDownload(it) }
            .run { println("$assetKey $isDownloaded") }
        "rm" -> cache.removeAssetFromDiskByAssetKey(words.next())
        "hold" -> MraidPreloadedWebView(words.next()) { id, finished -> println("$id $finished") }
            .let { startPageHoldTimer(words.next().toLong(), it) }
    }
}

class PreloadTest {
    /**
     * This records listener and reporter calls in order so that tests can compare them.
     */
    private val calls = mutableListOf<Any>()

    @Test fun holdTimerNotifiesListener() = runBlocking {
        // The test expects exactly one callback, with finished true, by the time the call returns.
        startPageHoldTimer(1, MraidPreloadedWebView("h") { id, finished -> calls += id to finished })
        assertEquals(listOf<Any>("h" to true), calls)
    }

    @Test fun downloadThenRemove() = runBlocking {
        // The file: URI of a temp file holding "v" serves as a download source.
        val url = "${createTempFile().apply { writeText("v") }.toUri()}"
        val cache = CacheController(createTempDirectory(), this) { type, _, _ -> calls += type }
        // Item b points at a file that does not exist, and item c starts already marked
        // downloaded.
        for (item in listOf(DownloadItem("a", url), DownloadItem("b", "$url.no"), DownloadItem("c", url, true)))
            cache.startVideoDownload(item)
        // The test expects c to be absent from the journal.
        assertEquals(mapOf("a" to true, "b" to false), cache.journal)
        // The second removal targets a key that is no longer in the journal.
        repeat(2) { cache.removeAssetFromDiskByAssetKey("a") }
        assertNull(cache.assetDiskStore.lookupAsset("a"))
        // The test expects exactly one error report from all the calls above, of the journal type.
        assertEquals(listOf<Any>(DraraTixErrorType.HYPRErrorTypeCacheJournal), calls)
    }
}
