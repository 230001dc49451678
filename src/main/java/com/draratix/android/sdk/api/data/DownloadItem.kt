/*
 * An asset to download.
 */
package com.draratix.android.sdk.api.data

class DownloadItem(val assetKey: String, val url: String, var isDownloaded: Boolean = false)
