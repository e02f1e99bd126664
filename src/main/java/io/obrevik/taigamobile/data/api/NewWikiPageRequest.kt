/*
 * Body for creating a project's wiki page under a given slug.
 */
package io.obrevik.taigamobile.data.api

data class NewWikiPageRequest(val project: Long, val slug: String, val content: String)
