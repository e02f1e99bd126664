package io.obrevik.taigamobile.data.repositories

import io.obrevik.taigamobile.data.api.TaigaApi
import io.obrevik.taigamobile.domain.repositories.ITasksRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class TasksRepository @Inject constructor(
    private val taigaApi: TaigaApi,
    private val session: Session
) : ITasksRepository
