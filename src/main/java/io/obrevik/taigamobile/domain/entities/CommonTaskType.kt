package io.obrevik.taigamobile.domain.entities

/**
 * The four kinds of item, with the path of their endpoints and the name the history uses.
 */
enum class CommonTaskType(val path: String, val historyName: String) {
    UserStory("userstories", "userstory"),
    Task("tasks", "task"),
    Epic("epics", "epic"),
    Issue("issues", "issue")
}

/** A list's chosen filters: query parameter to the ids (or tag names) chosen for it. */
typealias Filters = Map<String, List<String>>
