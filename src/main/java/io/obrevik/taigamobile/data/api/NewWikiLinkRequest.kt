/*
 * Carries a wiki link's href, project and title as JSON.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's JSON adapter at compile time.
 */
@JsonClass(generateAdapter = true)
data class NewWikiLinkRequest(val href: String, val project: Long, val title: String)
