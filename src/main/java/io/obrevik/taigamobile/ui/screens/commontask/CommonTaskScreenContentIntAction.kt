/*
 * Provides an Int-taking callback whose invoke ignores its argument entirely.
 */
package io.obrevik.taigamobile.ui.screens.commontask

internal class CommonTaskScreenContentIntAction : Function1<Int, Unit> {
    override fun invoke(it: Int) {
    }
}
