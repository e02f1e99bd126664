/*
 * Login call body and reply: credentials go out, and a user id and token come back.
 */
package io.obrevik.taigamobile.data.api

data class AuthRequest(val type: String, val username: String, val password: String)

data class AuthResponse(val id: Long, val auth_token: String)
