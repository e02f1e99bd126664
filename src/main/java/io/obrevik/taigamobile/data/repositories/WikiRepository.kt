/*
 * Serves the current project's wiki through TaigaApi, reading the project id from the session on
 * every call, so a change of project takes effect without a new repository. A page and the link
 * that opens it are separate server objects. Creating makes both. Deleting removes the matching
 * links before the page.
 */
package io.obrevik.taigamobile.data.repositories

import io.obrevik.taigamobile.data.api.EditWikiPageRequest
import io.obrevik.taigamobile.data.api.NewWikiLinkRequest
import io.obrevik.taigamobile.data.api.NewWikiPageRequest
import io.obrevik.taigamobile.data.api.TaigaApi
import io.obrevik.taigamobile.domain.entities.WikiPage
import io.obrevik.taigamobile.domain.repositories.IWikiRepository
import io.obrevik.taigamobile.state.Session
import javax.inject.Inject

class WikiRepository @Inject constructor(
    private val taigaApi: TaigaApi,
    private val session: Session
) : IWikiRepository {
    private val projectId get() = session.currentProjectId.value

    override suspend fun getPages() = taigaApi.getWikiPages(projectId)

    override suspend fun getLinks() = taigaApi.getWikiLinks(projectId)

    override suspend fun getPage(slug: String) = taigaApi.getWikiPage(slug, projectId)

    override suspend fun editPage(page: WikiPage, content: String) {
        taigaApi.editWikiPage(page.id, EditWikiPageRequest(content, page.version))
    }

    override suspend fun deletePage(page: WikiPage) {
        getLinks().filter { it.slug == page.slug }.forEach { taigaApi.deleteWikiLink(it.id) }
        taigaApi.deleteWikiPage(page.id)
    }

    override suspend fun createPage(title: String, content: String): String {
        // The slug is the lowercased title with each run of other characters turned into one dash
        // and the dashes trimmed from both ends: "My Page!" becomes "my-page-" and then "my-page".
        val slug = title.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')
        taigaApi.createWikiPage(NewWikiPageRequest(projectId, slug, content))
        taigaApi.createWikiLink(NewWikiLinkRequest(slug, projectId, title))
        return slug
    }
}
