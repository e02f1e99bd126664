/*
 * Retrofit description of the server's REST calls, all of them suspending. Paths are relative to
 * the placeholder base URL built in DataModule, whose interceptor moves each call onto the
 * logged-in server and adds the token. Most item calls take the kind as a path segment, so one
 * method serves user stories, tasks, epics and issues, while history and custom-attribute
 * definitions use a different per-kind name. Bodies in both directions go through the Moshi
 * converter with null serialization.
 */
package io.obrevik.taigamobile.data.api

import io.obrevik.taigamobile.domain.entities.Attachment
import io.obrevik.taigamobile.domain.entities.Comment
import io.obrevik.taigamobile.domain.entities.Project
import io.obrevik.taigamobile.domain.entities.User
import io.obrevik.taigamobile.domain.entities.WikiLink
import io.obrevik.taigamobile.domain.entities.WikiPage
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface TaigaApi {
    /**
     * Authorization is only added when Session already holds a token, so a first login goes
     * without it.
     */
    @POST("auth")
    suspend fun auth(@Body request: AuthRequest): AuthResponse

    @GET("users/me")
    suspend fun getMyself(): User

    @GET("users/{id}")
    suspend fun getUser(@Path("id") id: Long): User

    @GET("users/{id}/stats")
    suspend fun getUserStats(@Path("id") id: Long): UserStatsResponse

    /**
     * Lists the projects where the given user id is a member, passed as the member query.
     */
    @GET("projects")
    suspend fun getProjects(@Query("member") memberId: Long): List<Project>

    @GET("projects/{id}")
    suspend fun getProject(@Path("id") id: Long): ProjectResponse

    /** [kind] is a [io.obrevik.taigamobile.domain.entities.CommonTaskType.path]; [filters] are the server's list filters. */
    @GET("{kind}")
    suspend fun getCommonTasks(@Path("kind") kind: String, @QueryMap filters: Map<String, String>): List<CommonTaskResponse>

    /**
     * The same URL shape serves every kind; the reply never says which kind it is, so callers must
     * remember it.
     */
    @GET("{kind}/{id}")
    suspend fun getCommonTask(@Path("kind") kind: String, @Path("id") id: Long): CommonTaskResponse

    @POST("{kind}")
    suspend fun createCommonTask(@Path("kind") kind: String, @Body request: CreateTaskRequest): CommonTaskResponse

    /**
     * Kept apart from createCommonTask because an issue's body carries no story id;
     * TasksRepository routes the Issue kind here.
     */
    @POST("issues")
    suspend fun createIssue(@Body request: CreateIssueRequest): CommonTaskResponse

    /**
     * The whole edit body is sent as a PATCH, and the reply is decoded as the item's updated form.
     */
    @PATCH("{kind}/{id}")
    suspend fun editCommonTask(@Path("kind") kind: String, @Path("id") id: Long, @Body request: EditCommonTaskRequest): CommonTaskResponse

    @DELETE("{kind}/{id}")
    suspend fun deleteCommonTask(@Path("kind") kind: String, @Path("id") id: Long)

    @POST("epics/{id}/related_userstories")
    suspend fun linkToEpic(@Path("id") epicId: Long, @Body request: LinkToEpicRequest)

    @DELETE("epics/{id}/related_userstories/{storyId}")
    suspend fun unlinkFromEpic(@Path("id") epicId: Long, @Path("storyId") storyId: Long)

    /**
     * Uses the same method and URL as editCommonTask and differs only in its body; the reply body
     * is discarded.
     */
    @PATCH("{kind}/{id}")
    suspend fun createComment(@Path("kind") kind: String, @Path("id") id: Long, @Body request: CreateCommentRequest)

    /**
     * The fixed type=comment query is part of the relative URL, and the interceptor copies the
     * encoded query onto the rewritten URL, so the filter reaches the server.
     */
    @GET("history/{type}/{id}?type=comment")
    suspend fun getComments(@Path("type") historyName: String, @Path("id") id: Long): List<Comment>

    /**
     * The item id goes in the path while the comment id, a string, goes as the id query.
     */
    @POST("history/{type}/{id}/delete_comment")
    suspend fun deleteComment(@Path("type") historyName: String, @Path("id") id: Long, @Query("id") commentId: String)

    /**
     * Attachments are found by object_id together with the project, not by an item path.
     */
    @GET("{kind}/attachments")
    suspend fun getAttachments(@Path("kind") kind: String, @Query("object_id") id: Long, @Query("project") projectId: Long): List<Attachment>

    /** [type] is the singular of the kind: `userstory`, `task`, `epic`, `issue`. */
    @GET("{type}-custom-attributes")
    suspend fun getCustomAttributes(@Path("type") type: String, @Query("project") projectId: Long): List<CustomAttributeResponse>

    /**
     * Stored values are keyed by the kind's path and the item id; their version is needed for the
     * PATCH below.
     */
    @GET("{kind}/custom-attributes-values/{id}")
    suspend fun getCustomAttributesValues(@Path("kind") kind: String, @Path("id") id: Long): CustomAttributesValuesResponse

    @PATCH("{kind}/custom-attributes-values/{id}")
    suspend fun editCustomAttributesValues(
        @Path("kind") kind: String,
        @Path("id") id: Long,
        @Body request: EditCustomAttributesValuesRequest
    ): CustomAttributesValuesResponse

    @GET("wiki")
    suspend fun getWikiPages(@Query("project") projectId: Long): List<WikiPage>

    @GET("wiki/by_slug")
    suspend fun getWikiPage(@Query("slug") slug: String, @Query("project") projectId: Long): WikiPage

    @POST("wiki")
    suspend fun createWikiPage(@Body request: NewWikiPageRequest): WikiPage

    @PATCH("wiki/{id}")
    suspend fun editWikiPage(@Path("id") id: Long, @Body request: EditWikiPageRequest): WikiPage

    @DELETE("wiki/{id}")
    suspend fun deleteWikiPage(@Path("id") id: Long)

    @GET("wiki-links")
    suspend fun getWikiLinks(@Query("project") projectId: Long): List<WikiLink>

    @POST("wiki-links")
    suspend fun createWikiLink(@Body request: NewWikiLinkRequest): WikiLink

    @DELETE("wiki-links/{id}")
    suspend fun deleteWikiLink(@Path("id") id: Long)

    /**
     * Filter choices and counts for a kind within one project.
     */
    @GET("{kind}/filters_data")
    suspend fun getFiltersData(@Path("kind") kind: String, @Query("project") projectId: Long): FiltersDataResponse

    /**
     * Sprints are the server's milestones; SprintsRepository maps the reply to Sprint.
     */
    @GET("milestones")
    suspend fun getSprints(@Query("project") projectId: Long): List<SprintResponse>

    @GET("milestones/{id}")
    suspend fun getSprint(@Path("id") id: Long): SprintResponse

    @POST("milestones")
    suspend fun createSprint(@Body request: CreateSprintRequest): SprintResponse

    @PATCH("milestones/{id}")
    suspend fun editSprint(@Path("id") id: Long, @Body request: EditSprintRequest): SprintResponse

    @DELETE("milestones/{id}")
    suspend fun deleteSprint(@Path("id") id: Long)
}
