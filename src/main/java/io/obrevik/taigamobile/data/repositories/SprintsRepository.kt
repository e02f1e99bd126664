package io.obrevik.taigamobile.data.repositories

import io.obrevik.taigamobile.data.api.TaigaApi
import io.obrevik.taigamobile.domain.repositories.ISprintsRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class SprintsRepository @Inject constructor(
    private val taigaApi: TaigaApi,
    private val session: Session
) : ISprintsRepository
