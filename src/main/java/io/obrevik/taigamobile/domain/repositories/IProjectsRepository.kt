package io.obrevik.taigamobile.domain.repositories

import io.obrevik.taigamobile.domain.entities.Project

interface IProjectsRepository {
    /** The projects that [userId] is a member of; the current user's by default. */
    suspend fun getProjects(userId: Long? = null): List<Project>
}
