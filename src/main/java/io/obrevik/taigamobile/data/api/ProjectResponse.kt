/*
 * Holds the project detail and user stats reply shapes. Every list in ProjectResponse defaults to
 * empty, so a reply lacking one still decodes; TasksRepository reads its statuses, swimlanes and
 * lookups, and UsersRepository reads its members.
 */
package io.obrevik.taigamobile.data.api

/** A project's detail: its members with their roles, and its statuses and lookups. */
data class ProjectResponse(
    val id: Long,
    val name: String,
    val members: List<Member> = emptyList(),
    val us_statuses: List<StatusResponse> = emptyList(),
    val task_statuses: List<StatusResponse> = emptyList(),
    val issue_statuses: List<StatusResponse> = emptyList(),
    val epic_statuses: List<StatusResponse> = emptyList(),
    val swimlanes: List<StatusResponse> = emptyList(),
    val issue_types: List<StatusResponse> = emptyList(),
    val priorities: List<StatusResponse> = emptyList(),
    val severities: List<StatusResponse> = emptyList()
) {
    data class Member(val id: Long, val full_name_display: String, val username: String, val role_name: String)

    /**
     * color and order have defaults too; callers sort by order, so entries without an order sort
     * as 0.
     */
    data class StatusResponse(val id: Long, val name: String, val color: String? = null, val order: Int = 0)
}

data class UserStatsResponse(
    val total_num_projects: Int,
    val total_num_contacts: Int,
    val total_num_closed_userstories: Int
)
