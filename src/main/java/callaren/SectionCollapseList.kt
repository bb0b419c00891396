/*
 * Renders a scrollable list of sections, each with a header that switches between showing every
 * item and showing only the first one. SectionCollapseList keeps one Boolean per section index in
 * a snapshot map. A custom Saver flattens that map to a list of pairs so it survives recreation.
 * On each composition buildSectionItems reads the map and calls section to decide which lazy items
 * to emit. Header taps flip the map entry, which recomposes the list, and item taps send the item
 * id upward with a flag for whether the item belongs to the first section.
 */
package callaren

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lacasadelascarcasas.casebook.R.drawable
import app.theme.Colors
import app.theme.Dimens
import app.theme.TextSizes

/**
 * Every section starts collapsed, and the caller's onClick receives an item id plus true only for
 * items of section index 0.
 */
@Composable
fun SectionCollapseList(
    sections: List<SectionData>,
    onClick: (String, Boolean) -> Unit
) {
    // The map is created only once because rememberSaveable gets no keys, so a later change to
    // sections does not rebuild it and sections at new indices have no entry and render expanded.
    // For example, three sections give {0=false, 1=false, 2=false}, and adding a fourth leaves
    // index 3 unset.
    val collapseStates = rememberSavableSnapshotStateMap { initialCollapseState(sections) }

    LazyColumn {
        buildSectionItems(sections, collapseStates, onClick)
    }
}

@Composable
fun rememberSavableSnapshotStateMap(
    init: () -> SnapshotStateMap<Int, Boolean>
): SnapshotStateMap<Int, Boolean> {
    return rememberSaveable(saver = collapseStateSaver(), init = init)
}

/**
 * Saving turns the state map into a plain list of pairs, and restoring copies those pairs into a
 * new snapshot map, so toggles outlive the composition that rememberSaveable restores.
 */
fun collapseStateSaver(): Saver<SnapshotStateMap<Int, Boolean>, Any> = Saver(
    save = { saveCollapseState(it) },
    restore = { restoreCollapseState(it) }
)

private fun saveCollapseState(state: SnapshotStateMap<Int, Boolean>): Any {
    return state.toList()
}

@Suppress("UNCHECKED_CAST")
private fun restoreCollapseState(value: Any): SnapshotStateMap<Int, Boolean> {
    // Because of type erasure, the as? only checks that the value is a List; otherwise an empty
    // map is restored and every section falls back to expanded in buildSectionItems.
    return (value as? List<Pair<Int, Boolean>>)
        ?.let { mutableStateMapOf(*it.toTypedArray()) }
        ?: mutableStateMapOf()
}


private fun initialCollapseState(list: List<SectionData>): SnapshotStateMap<Int, Boolean> {
    return mutableStateMapOf<Int, Boolean>().apply {
        list.indices.forEach { set(it, false) } // True: expandido, False: contraído
    }
}


private fun LazyListScope.buildSectionItems(
    sections: List<SectionData>,
    states: SnapshotStateMap<Int, Boolean>,
    onItemClick: (String, Boolean) -> Unit,
) {
    // A missing entry counts as expanded, which matches the default in toggleSection, so the first
    // tap on an unset index collapses it.
    sections.forEachIndexed { i, sectionData ->
        val expanded = states[i] ?: true
        section(
            sectionData = sectionData, expanded = expanded,
            onHeaderClick = { toggleSection(states, i) },
            onItemClick = { text -> onClick(onItemClick, i, text) }
        )
    }
}
private fun toggleSection(
    states: SnapshotStateMap<Int, Boolean>,
    i: Int,
) {
    // Writing to the snapshot map triggers recomposition, which runs buildSectionItems again with
    // the new value.
    states[i] = !(states[i] ?: true)
}

private fun onClick(onClick: (String, Boolean) -> Unit, i: Int, text: String) {
    // The flag is true only for items under the first section, whatever their position inside it.
    onClick(text, i == 0)
}
/**
 * The caller decides expansion, and this function reads no state; it only emits lazy items into
 * the surrounding LazyListScope.
 */
fun LazyListScope.section(
    sectionData: SectionData,
    expanded: Boolean,
    onHeaderClick: () -> Unit,
    onItemClick: (String) -> Unit,
) {
    item {
        lazyHeaderItem(sectionData, expanded, onHeaderClick)
    }

    // An expanded section emits one lazy item per entry and a collapsed one emits a single summary
    // item, so the list's item count changes with each toggle.
    if (expanded) {
        items(sectionData.items.size) { index ->
            val item = sectionData.items[index]
            AnimatedVisibility(true,
                enter = fadeIn(tween(256)) + expandVertically(tween(256)),
                exit = fadeOut(tween(256)) + shrinkVertically(tween(256))
            ) {
                SectionItem(
                    date = item.text,
                    isAccepted = item.isAccepted,
                    onClick = { onItemClick(item.id) }
                )
            }
        }
    } else {
        item {
            lazySectionItem(sectionData, onItemClick)
        }
    }
}

@Composable
private fun LazyItemScope.lazyHeaderItem(
    sectionData: SectionData,
    expanded: Boolean,
    onHeaderClick: () -> Unit,
) {
    SectionHeader(
        text = sectionData.headerText,
        expanded = expanded,
        onHeaderClick = onHeaderClick
    )
}

// A collapsed section shows only its first item
@Composable
private fun LazyItemScope.lazySectionItem(
    sectionData: SectionData,
    onItemClick: (String) -> Unit,
) {
    val firstItem = sectionData.items.firstOrNull()
    // An empty section still shows one row with placeholder text marked as not accepted, and
    // tapping it falls back to an empty id.
    val text = firstItem?.text ?: "No hay item"
    val isAccepted = firstItem?.isAccepted ?: false

    SectionItem(
        date = text,
        isAccepted = isAccepted,
        onClick = { onItemClick(firstItem?.id ?: "") }
    )
}


@Composable
fun SectionHeader(
    text: String,
    expanded: Boolean,
    onHeaderClick: () -> Unit,
) {
    // The chevron turns to -180 degrees when expanded and back to 0 when collapsed, animated over
    // 250 ms.
    val rotationAngle by
    animateFloatAsState(
        targetValue = if (expanded) -180f else 0f,
        animationSpec = tween(250), label = ""
    )

    // clickable comes before background and padding, so the whole padded header responds to taps.
    Row(
        modifier = Modifier
            .clickable(onClick = onHeaderClick)
            .background(Colors.surface)
            .padding(
                horizontal = Dimens.radiusLarge,
                vertical = Dimens.paddingMedium
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title the remaining width and pushes the icon circle to the end of
        // the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default
            )
        )
        Box(
            modifier = Modifier
                .background(Colors.blue50, CircleShape)
                .size(Dimens.iconSize),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(drawable.ic_expand),
                contentDescription = null,
                modifier = Modifier
                    .rotate(rotationAngle)
                    .fillMaxSize()
                    .padding(6.dp),
                tint = Colors.background,
            )
        }
    }
}

@Composable
fun SectionItem(
    date: String,
    isAccepted: Boolean,
    onClick: () -> Unit,
) {
    // Because clickable follows padding here, only the inner content area responds to taps, while
    // the background still covers the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.background)
            .padding(
                horizontal = Dimens.radiusLarge,
                vertical = Dimens.paddingLarge
            )
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = date,
            color = Colors.black,
            style = TextStyle(
                fontSize = TextSizes.textLarge,
                fontFamily = FontFamily.Default
            )
        )

        Box {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Both the label text and its colour follow isAccepted.
                Text(
                    text = if (isAccepted) "Accepted" else "Rechazado",
                    color = if (isAccepted) Colors.success else Colors.error,
                    style = TextStyle(
                        fontSize = TextSizes.textLarge,
                        fontFamily = FontFamily.Default
                    )
                )
                Box(
                    modifier = Modifier.size(Dimens.iconSize),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(drawable.ic_check),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(Dimens.paddingSmall),
                        tint = Colors.blue50,
                    )
                }
            }
        }
    }

    // The divider sits outside the Row, so each item composable emits a separator below its row.
    HorizontalDivider(
        color = Colors.surface
    )
}
