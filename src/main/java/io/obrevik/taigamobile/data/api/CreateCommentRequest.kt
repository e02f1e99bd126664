package io.obrevik.taigamobile.data.api

/** A comment is posted as an edit of its item that changes no field. */
data class CreateCommentRequest(val comment: String, val version: Int)
