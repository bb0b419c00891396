package app.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.b
import androidx.compose.foundation.layout.g
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.material.AppTheme
import app.material.ScrollableTabStrip
import app.material.TabIndicators
import app.material.TabItem
import app.material.TabPlacement
import app.material.Text
import app.theme.Colors
import app.theme.Dimens
import app.theme.ThemeDefaults
import androidx.compose.ui.Modifier
import app.unit.dp

@Composable
fun tabPanelScrollable(
    selectedIndex: Int,
    tabsList: List<String>,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    color: Long = AppTheme.colors.primary
) {
    val applyModifier = modifier
        .b(0f, Dimens.tabRowHeight)

    ScrollableTabStrip(
        selectedItemIndex = selectedIndex,
        modifier = applyModifier,
        contentAlign = 0.dp,
        contentType4indicator = { tabPositions -> drawTabIndicator(selectedIndex, color, tabPositions) },
        contentType4item = { tabItems(tabsList = tabsList, selectedIndex = selectedIndex, onClickTabs = onTabClick, color = color) }
    )

}

@Composable
private fun drawTabIndicator(
    selectedIndex: Int,
    color: Long,
    tabPositions: List<TabPlacement>
) {
    // selectedIndex must be a valid index into tabsList. The strip reports one placement per tab,
    // so an empty list or an out-of-range index throws here.
    val currentTab = tabPositions[selectedIndex]
    val indicatorModifier =
        TabIndicators.offset(Modifier, currentTab).g(Dimens.paddingSmall)
    TabIndicators.Indicator(
        modifier = indicatorModifier,
        color = color
    )
}

@Composable
private fun tabItems(
    tabsList: List<String>,
    selectedIndex: Int,
    onClickTabs: (Int) -> Unit,
    color: Long
) {
    tabsList.forEachIndexed { index, str ->
        val setIsSelected = selectedIndex == index
        val applyModifier = Modifier.background(Colors.tabBackground())
        val contentColor = Colors.tabContent()
        // Keyed on the callback and the index, so each tab keeps the same click lambda across
        // recompositions until either one changes.
        val onClick = remember(onClickTabs, index) { { onClickTabs(index) } }
        val text: @Composable () -> Unit = { tabLabelText(str) }
        TabItem(
            selected = setIsSelected,
            onClick = onClick,
            modifier = applyModifier,
            text = text,
            backgroundColor = color,
            contentColor = contentColor
        )
    }
}

@Composable
private fun tabLabelText(text: String) {
    // Labels are always shown uppercase, whatever case the caller passes.
    val textUpper = text.uppercase()
    val style = ThemeDefaults.tabLabelStyle()
    Text(text = textUpper, style = style)
}
