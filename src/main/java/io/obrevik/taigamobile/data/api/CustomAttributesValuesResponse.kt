/*
 * Holds custom attribute values keyed by attribute id, with a version.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomAttributesValuesResponse(
    val attributes_values: Map<Long, Any?>,
    val version: Int
)
