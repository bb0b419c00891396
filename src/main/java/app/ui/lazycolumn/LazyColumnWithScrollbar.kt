package app.ui.lazycolumn

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.theme.Spacing
import app.theme.black

/**
 * Используйте его вместо [LazyColumn], чтобы построить список с функцией Scrollbar.
 *
 * @param modifier [Modifier].
 * @param listState состояние [LazyColumn].
 * @param contentPadding внутренний отступ, чтобы контент отображался с окружающими границами.
 * @param reverseLayout Если true, будет анимировано уменьшено прокрутки с конца,
 * и 0 будет последним (нижним) индексом, также будет находиться снизу.
 * @param verticalArrangement способ распределения элементов по вертикали.
 * @param horizontalAlignment Выравнивание слоев по горизонтали содержит небольшие дочерние элементы.
 * @param flingBehavior логика, которая будет учитывать добавление разброса и оценку.
 * @param userScrollEnabled Если задано значение true, прокрутка иерархии будет включена или нет.
 * @param thumbPadding ширина бегунка [Scrollbar].
 * @param content контент

 * @see androidx.compose.foundation.lazy.LazyColumn
 */
@Composable
fun LazyColumnWithScrollbar(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    thumbPadding: Dp = Dimens.paddingSmall,
    content: LazyListScope.() -> Unit
) {
    // derivedStateOf notifies readers only when the count itself changes, not on every scroll
    // frame.
    val itemCount =  remember { derivedStateOf { listState.getItemCount() } }

    val visibleItemCount = remember { derivedStateOf { listState.getVisibleItemCount() } }

    // Kept across recompositions and never reset, so the thumb length stays fixed once a nonzero
    // count is stored.
    val scrollValue = remember { mutableIntStateOf(0) }

    val firstVisibleIndex = remember { derivedStateOf { listState.getFirstVisibleIndex() } }

    // The visible item count is captured once, on the first composition that has visible items
    scrollValue.setScrollValue(if (scrollValue.getScrollValue() == 0) visibleItemCount.getViewportSize() else scrollValue.getScrollValue())

    // Thumb length is the captured visible count over the total count, so 10 of 100 items gives
    // 0.1 of the height. An empty list gives 0, which hides the thumb.
    val thumbHeightFraction = if (itemCount.getContentSize() > 0) (scrollValue.getScrollValue().toFloat() / itemCount.getContentSize()) else 0f
    // Offset fraction is the first visible index divided by (total count − captured visible count),
    // capped at 1. Example: 100 items, 10 visible, first index 45 gives 45 / 90 = 0.5. When the
    // visible count is not below the total, it is 0.
    val thumbOffsetFraction = if (itemCount.getContentSize() > scrollValue.getScrollValue()) (firstVisibleIndex.getScrollOffset().toFloat() / (itemCount.getContentSize() - scrollValue.getScrollValue())).coerceAtMost(1f) else 0f

    BoxWithConstraints(modifier = modifier) {
        BoxWithConstraintsContent(
            thumbHeightFraction = thumbHeightFraction,
            thumbOffsetFraction = thumbOffsetFraction,
            listState = listState,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            flingBehavior = flingBehavior,
            userScrollEnabled = userScrollEnabled,
            content = content,
            thumbPadding = thumbPadding,
            itemCount = itemCount,
            scrollValue = scrollValue
        )
    }
}

@Composable
private fun BoxWithConstraintsScope.BoxWithConstraintsContent(
    thumbHeightFraction: Float,
    thumbOffsetFraction: Float,
    listState: LazyListState,
    contentPadding: PaddingValues,
    reverseLayout: Boolean,
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal,
    flingBehavior: FlingBehavior,
    userScrollEnabled: Boolean,
    content: LazyListScope.() -> Unit,
    thumbPadding: Dp,
    itemCount: State<Int>,
    scrollValue: MutableIntState
) {
    // Full height of the box; contentPadding is not subtracted, so the thumb spans the whole box.
    val maxHeight = maxHeight
    val thumbHeight = maxHeight * thumbHeightFraction
    // The target offset only changes when the first visible index changes, so the animation
    // smooths these whole-item jumps.
    val thumbOffset = animateDpAsState((maxHeight - thumbHeight) * (if (reverseLayout) 1f - thumbOffsetFraction else thumbOffsetFraction), label = "")

    // The list and the thumb share the box, and the thumb, placed later, draws over the list's top
    // end corner.
    LazyColumn(
        state = listState,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        content = content
    )

    // The thumb is drawn only for a nonzero length, a non-negative offset, and a list longer than
    // the captured visible count.
    if (thumbHeightFraction > 0f && thumbOffsetFraction >= 0f && itemCount.getContentSize() > scrollValue.getScrollValue()) {
        Spacer(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .width(thumbPadding)
                .height(thumbHeight)
                .offset {
                    // Reading the animated offset inside the lambda defers the read to placement,
                    // so each animation frame moves the thumb without recomposing.
                    IntOffset(x = 0, y = thumbOffset.getThumbOffset().roundToPx())
                }
                .background(black, RoundedCornerShape(Spacing.spaceMedium))
        )
    }
}

private fun LazyListState.getItemCount(): Int = this.layoutInfo.totalItemsCount
private fun State<Int>.getContentSize(): Int = this.value
private fun LazyListState.getVisibleItemCount(): Int = this.layoutInfo.visibleItemsInfo.count()
private fun State<Int>.getViewportSize(): Int = this.value
private fun MutableIntState.getScrollValue(): Int = this.intValue
private fun MutableIntState.setScrollValue(scroll: Int) { this.intValue = scroll }
private fun LazyListState.getFirstVisibleIndex(): Int = this.firstVisibleItemIndex
private fun State<Int>.getScrollOffset(): Int = this.value
private fun State<Dp>.getThumbOffset(): Dp = this.value
