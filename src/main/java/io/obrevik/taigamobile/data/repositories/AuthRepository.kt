/*
 * Logs a user in: it points Session at the chosen server, posts the credentials with the auth
 * type's wire name, then stores the returned user id and token in Session. If the call fails, the
 * new server stays set while the old id and token remain.
 */
package io.obrevik.taigamobile.data.repositories

import io.obrevik.taigamobile.data.api.AuthRequest
import io.obrevik.taigamobile.data.api.TaigaApi
import io.obrevik.taigamobile.domain.entities.AuthType
import io.obrevik.taigamobile.domain.repositories.IAuthRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class AuthRepository @Inject constructor(
    private val taigaApi: TaigaApi,
    private val session: Session
) : IAuthRepository {
    override suspend fun auth(server: String, authType: AuthType, login: String, password: String) {
        // This must come before the call, because the interceptor reads session.server on each
        // request.
        session.server = server
        val type = when (authType) {
            AuthType.Normal -> "normal"
            AuthType.LDAP -> "ldap"
        }
        val response = taigaApi.auth(AuthRequest(type, login, password))
        session.currentUserId = response.id
        session.changeToken(response.auth_token)
    }
}
