/*
 * Small value types: a project member with a role, a status, and a user's counts.
 */
package io.obrevik.taigamobile.domain.entities

data class TeamMember(val id: Long, val name: String, val role: String)

data class Status(val id: Long, val name: String)

data class UserStats(val projects: Int, val contacts: Int, val closedStories: Int)
