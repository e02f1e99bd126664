/*
 * Looks up users: the current user, any user by id, a user's counters as UserStats, and a
 * project's team from its member list.
 */
package io.obrevik.taigamobile.data.repositories

import io.obrevik.taigamobile.data.api.TaigaApi
import io.obrevik.taigamobile.domain.entities.TeamMember
import io.obrevik.taigamobile.domain.entities.UserStats
import io.obrevik.taigamobile.domain.repositories.IUsersRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class UsersRepository @Inject constructor(
    private val taigaApi: TaigaApi,
    private val session: Session
) : IUsersRepository {
    override suspend fun getMe() = taigaApi.getMyself()

    override suspend fun getUser(id: Long) = taigaApi.getUser(id)

    override suspend fun getUserStats(id: Long) = taigaApi.getUserStats(id).let {
        UserStats(it.total_num_projects, it.total_num_contacts, it.total_num_closed_userstories)
    }

    /**
     * A null projectId means Session's current project. Each member keeps its id, display name and
     * role name, and the username is dropped.
     */
    override suspend fun getTeam(projectId: Long?) = taigaApi.getProject(projectId ?: session.currentProjectId.value).members
        .map { TeamMember(it.id, it.full_name_display, it.role_name) }
}
