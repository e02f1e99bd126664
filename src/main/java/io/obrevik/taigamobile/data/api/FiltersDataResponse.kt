/*
 * Filter choices and their counts for one kind; TasksRepository.getFiltersData turns each list
 * into a FilterGroup. A group that is null here is dropped, and an option with a null id falls
 * back to its name as its key.
 */
package io.obrevik.taigamobile.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FiltersDataResponse(
    val statuses: List<Filter>,
    val tags: List<Filter>?,
    val roles: List<Filter>?,
    val assigned_to: List<UserFilter>,
    val owners: List<UserFilter>,
    val epics: List<EpicsFilter>?,
    val priorities: List<Filter>?,
    val severities: List<Filter>?,
    val types: List<Filter>?
) {
    @JsonClass(generateAdapter = true)
    data class Filter(val id: Long?, val name: String?, val color: String?, val count: Int)

    @JsonClass(generateAdapter = true)
    data class UserFilter(val id: Long?, val full_name: String, val count: Int)

    @JsonClass(generateAdapter = true)
    data class EpicsFilter(val id: Long?, val ref: Int?, val subject: String?, val count: Int)
}
