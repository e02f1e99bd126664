package io.obrevik.taigamobile.domain.repositories

import io.obrevik.taigamobile.domain.entities.WikiLink
import io.obrevik.taigamobile.domain.entities.WikiPage

/** The current project's wiki. */
interface IWikiRepository {
    suspend fun getPages(): List<WikiPage>
    suspend fun getLinks(): List<WikiLink>
    suspend fun getPage(slug: String): WikiPage
    suspend fun editPage(page: WikiPage, content: String)

    /** Deletes the page and the links that open it. */
    suspend fun deletePage(page: WikiPage)

    /** Makes a page whose slug comes from [title], and its link; returns the slug. */
    suspend fun createPage(title: String, content: String): String
}
