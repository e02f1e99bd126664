package io.obrevik.taigamobile.data.api

import io.obrevik.taigamobile.domain.entities.User
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface TaigaApi {
    @POST("auth")
    suspend fun auth(@Body request: AuthRequest): AuthResponse

    @GET("users/me")
    suspend fun getMyself(): User

    @GET("users/{id}")
    suspend fun getUser(@Path("id") id: Long): User
}
