package io.obrevik.taigamobile.domain.repositories

import io.obrevik.taigamobile.domain.entities.User

interface IUsersRepository {
    suspend fun getMe(): User
    suspend fun getUser(id: Long): User
}
