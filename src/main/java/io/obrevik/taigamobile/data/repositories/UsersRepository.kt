package io.obrevik.taigamobile.data.repositories

import io.obrevik.taigamobile.data.api.TaigaApi
import io.obrevik.taigamobile.domain.repositories.IUsersRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class UsersRepository @Inject constructor(
    private val taigaApi: TaigaApi,
    private val session: Session
) : IUsersRepository {
    override suspend fun getMe() = taigaApi.getMyself()

    override suspend fun getUser(id: Long) = taigaApi.getUser(id)
}
