/*
 * An item's due-date state; Moshi maps it from the snake_case names in the JSON.
 */
package io.obrevik.taigamobile.domain.entities

import com.squareup.moshi.Json

enum class DueDateStatus {
    @Json(name = "not_set") NotSet,
    @Json(name = "set") Set,
    @Json(name = "due_soon") DueSoon,
    @Json(name = "past_due") PastDue,
    @Json(name = "no_longer_applicable") NoLongerApplicable
}
