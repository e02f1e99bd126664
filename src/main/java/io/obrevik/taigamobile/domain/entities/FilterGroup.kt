package io.obrevik.taigamobile.domain.entities

/** One filter of a list: the query parameter it sets and its options, each with its count. */
data class FilterGroup(val param: String, val options: List<FilterOption>)

/** [value] is what the query parameter takes: an id, `null` for none, or a tag's name. */
data class FilterOption(val value: String, val name: String, val count: Int)
