/*
 * Builds lazy-list item content that draws a vertical gap three times the given section padding.
 */
package io.obrevik.taigamobile.ui.screens.commontask

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * With sectionsPadding of 16.dp the spacer is 48.dp tall.
 */
internal fun CommonTaskScreenTripleSectionSpacer(
    sectionsPadding: Dp
): @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(sectionsPadding * 3))
}
