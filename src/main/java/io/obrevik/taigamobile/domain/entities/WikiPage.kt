package io.obrevik.taigamobile.domain.entities

import com.squareup.moshi.Json
import java.time.LocalDateTime

data class WikiPage(
    val id: Long,
    val slug: String,
    val content: String,
    @Json(name = "last_modifier") val lastModifierId: Long?,
    @Json(name = "modified_date") val modifiedDate: LocalDateTime,
    val version: Int
)

/** A bookmark of the wiki: its title and the slug of the page it opens. */
data class WikiLink(
    val id: Long,
    val title: String,
    @Json(name = "href") val slug: String
)
