/*
 * Holds attribute values keyed by Long plus an Int version for Moshi.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditCustomAttributesValuesRequest(
        val attributes_values: Map<Long, Any?>,
        val version: Int
)
