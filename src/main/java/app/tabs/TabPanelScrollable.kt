/*
 * Draws a horizontally scrollable row of tabs with flush edges and fixed height, whose labels come
 * from a list of strings. The public function hands the selected index and accent color to two
 * private helpers: one places the underline indicator and one emits the tabs. Each label is
 * upper-cased, and only the selected tab takes the accent color. Clicks report the tab's list
 * position to the caller.
 */
package app.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import app.theme.Colors
import app.theme.Dimens
import app.theme.ThemeDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Stateless: the caller keeps selectedIndex and must update it from onTabClick. It must be a valid
 * index into tabsList.
 */
@Composable
fun tabPanelScrollable(
    selectedIndex: Int,
    tabsList: List<String>,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary
) {
    val applyModifier = modifier
        .height(Dimens.tabRowHeight)

    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = applyModifier,
        edgePadding = 0.dp,
        indicator = { tabPositions -> drawTabIndicator(selectedIndex, color, tabPositions) },
        tabs = { tabItems(tabsList = tabsList, selectedIndex = selectedIndex, onClickTabs = onTabClick, color = color) }
    )

}

/**
 * The row calls this with one TabPosition per tab, in list order.
 */
@Composable
private fun drawTabIndicator(
    selectedIndex: Int,
    color: Color,
    tabPositions: List<TabPosition>
) {
    // Direct indexing throws if selectedIndex is outside tabPositions, for example -1 or 3 with
    // three tabs.
    val currentTab = tabPositions[selectedIndex]
    // The offset modifier moves and sizes the bar to the tab's left edge and width.
    val indicatorModifier =
        Modifier.tabIndicatorOffset(currentTab).height(Dimens.paddingSmall)
    TabRowDefaults.SecondaryIndicator(
        modifier = indicatorModifier,
        color = color
    )
}

@Composable
private fun tabItems(
    tabsList: List<String>,
    selectedIndex: Int,
    onClickTabs: (Int) -> Unit,
    color: Color
) {
    tabsList.forEachIndexed { index, label ->
        val setIsSelected = selectedIndex == index
        val applyModifier = Modifier.background(Colors.tabBackground())
        val contentColor = Colors.tabContent()
        // The lambda is reused across recompositions and rebuilt only when the callback or the
        // index changes.
        val onClick = remember(onClickTabs, index) { { onClickTabs(index) } }
        val text: @Composable () -> Unit = { tabLabelText(label) }
        Tab(
            selected = setIsSelected,
            onClick = onClick,
            modifier = applyModifier,
            text = text,
            selectedContentColor = color,
            unselectedContentColor = contentColor
        )
    }
}

@Composable
private fun tabLabelText(text: String) {
    // The caller's string is only upper-cased here; tabsList keeps its original casing.
    val textUpper = text.uppercase()
    val style = ThemeDefaults.tabLabelStyle()
    Text(text = textUpper, style = style)
}
