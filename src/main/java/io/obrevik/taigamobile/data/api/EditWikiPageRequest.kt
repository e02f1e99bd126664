/*
 * Holds new page content plus a version number for a wiki edit request.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditWikiPageRequest(
    val content: String,
    val version: Int
)
