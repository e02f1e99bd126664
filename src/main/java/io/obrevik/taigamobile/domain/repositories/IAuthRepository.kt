/*
 * Signs in to a server with the given method and credentials.
 */
package io.obrevik.taigamobile.domain.repositories

import io.obrevik.taigamobile.domain.entities.AuthType

interface IAuthRepository {
    suspend fun auth(server: String, authType: AuthType, login: String, password: String)
}
