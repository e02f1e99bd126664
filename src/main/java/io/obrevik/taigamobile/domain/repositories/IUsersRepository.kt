package io.obrevik.taigamobile.domain.repositories

import io.obrevik.taigamobile.domain.entities.TeamMember
import io.obrevik.taigamobile.domain.entities.User
import io.obrevik.taigamobile.domain.entities.UserStats

interface IUsersRepository {
    suspend fun getMe(): User
    suspend fun getUser(id: Long): User
    suspend fun getUserStats(id: Long): UserStats

    /** A project's members with their roles: the current project's by default. */
    suspend fun getTeam(projectId: Long? = null): List<TeamMember>
}
