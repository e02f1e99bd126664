/*
 * Lists the projects a user belongs to, using the logged-in user from Session when the id is null.
 */
package io.obrevik.taigamobile.data.repositories

import io.obrevik.taigamobile.data.api.TaigaApi
import io.obrevik.taigamobile.domain.repositories.IProjectsRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class ProjectsRepository @Inject constructor(
    private val taigaApi: TaigaApi,
    private val session: Session
) : IProjectsRepository {
    override suspend fun getProjects(userId: Long?) = taigaApi.getProjects(userId ?: session.currentUserId)
}
