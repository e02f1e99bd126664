/*
 * Provides a Long-taking callback whose invoke ignores its argument entirely.
 */
package io.obrevik.taigamobile.ui.screens.commontask

internal class CommonTaskScreenContentLongAction : Function1<Long, Unit> {
    override fun invoke(it: Long) {
    }
}
