/*
 * Shows a PDF as a vertical list of page bitmaps under a top bar, with pinch zoom, drag panning
 * and a double-tap reset applied to the whole list. The root composable reads state from a view
 * model, forwards refresh and navigate-up events, and passes a plain state object to the screen,
 * which shows a spinner, an error or the page list. The page list records its container size and
 * each page's measured height, and those values key the drag handler, whose offset is clamped
 * against the container. Scale and offset live in remembered state and reach the drawing layer
 * through a PdfTransformState that is rebuilt when they change.
 */
package app.pdfviewer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.designsystem.components.errorMessage
import app.designsystem.components.loadingSpinner

import app.theme.SurfaceContainerColor as BackgroundColor
import app.theme.Dimens
import app.theme.OnPrimaryColor
import app.theme.PrimaryColor
import app.theme.SelectedColor

import common.ShiftsCalendarEffects
import common.ShiftsCalendarRefreshEffect

import kotlinx.collections.immutable.ImmutableList

import app.locale.keys.MessageKey

import org.koin.compose.viewmodel.koinViewModel

import app.pdf.PdfPage as PdfPageItem

import app.environments.state.ScaffoldState

// Sum of the measured heights of all pages.
private fun pageCount(pageSizes: SnapshotStateMap<Int, Int>): Int = pageSizes.values.sum()

/**
 * Despite its name, this reads the derived sum of page heights, and that total is used only as a
 * key that restarts the drag handler.
 */
private fun currentPageIndex(scrollState: State<Int>): Int = scrollState.value

/**
 * Stores the container's measured size, and it is called from onSizeChanged after each layout that
 * changes that size.
 */
private fun MutableState<IntSize>.updateScrollOffset(offset: IntSize) {
    value = offset
}

/**
 * With the origin at the top-left corner, scaling grows the content right and down. A zero
 * translation then pins that corner, and only negative offsets reveal the rest, which matches the
 * range allowed by clampOffset.
 */
private fun GraphicsLayerScope.applyTransform(transform: PdfTransformState) {
    transformOrigin = TransformOrigin(0f, 0f)
    scaleX = transform.scale
    scaleY = transform.scale
    translationX = transform.offset.x
    translationY = transform.offset.y
}

/**
 * A later report for the same key overwrites the earlier one, so the map holds one height per page
 * id and the sum stays right when a page is measured again.
 */
private fun SnapshotStateMap<Int, Int>.putItemSize(key: Int, height: Int) {
    this[key] = height
}

@Composable
internal fun PdfViewerScreenRoot(
    scaffoldState: ScaffoldState,
    onNavigateUp: () -> Unit,
    viewModel: PdfViewModel = koinViewModel(),
) {
    val state = viewModel.state
    // Remembering per view model gives the refresh effect a stable callback across recompositions.
    val onRefresh = remember(viewModel) { viewModel::downloadIfRemote }
    ShiftsCalendarRefreshEffect(onRefresh)
    ShiftsCalendarEffects(
        viewModel.eventFlow,
        onEvent = remember(onNavigateUp) {
            { event: ViewerAction ->
                when (event) {
                    ViewerAction.NavigateUp -> onNavigateUp()
                }
            }
        },
    )
    // Reading state.value here makes this root recompose on each new state.
    PdfViewerScreen(
        scaffoldState = scaffoldState,
        state = state.value,
        action = viewModel::onEvent,
    )
}

@Composable
internal fun PdfViewerScreen(
    scaffoldState: ScaffoldState,
    state: PDFViewerState,
    action: (ViewerEvent) -> Unit,
) {
    scaffoldState.initState(
        topBar = { PdfViewerContent(state, action) },
    )
    // Branch order sets priority: loading wins over an error, and an error wins over pages. When
    // none of the cases applies, nothing is drawn below the bar.
    when {
        state.isLoading -> loadingSpinner()
        state.error != null -> errorMessage(error = state.error)
        state.renderedPages != null -> PdfFileContent(
            pages = state.renderedPages,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PdfViewerContent(state: PDFViewerState, action: (ViewerEvent) -> Unit) {
    TopAppBar(
        title = { PdfViewerTitle(state) },
        navigationIcon = { PdfViewerNavigationIcon(action) },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = PrimaryColor,
            navigationIconContentColor = Color(SelectedColor.instance.selectedColor.toULong()),
            titleContentColor = OnPrimaryColor,
        ),
    )
}

@Composable
private fun PdfViewerTitle(state: PDFViewerState) {
    // A single line with an ellipsis keeps a long title from growing the bar.
    Text(
        modifier = Modifier.testTag("PDFViewer"),
        text = state.strings[MessageKey.DOCUMENT],
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
private fun PdfViewerNavigationIcon(action: (ViewerEvent) -> Unit) {
    // Keying the remembered lambda on action gives IconButton the same instance while action is
    // unchanged.
    val onClick = remember(action) {
        { action(ViewerEvent.OnNavigateUp) }
    }
    IconButton(
        onClick = onClick,
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
        )
    }
}

// Keeps the width and replaces the height.
private fun packOffset(packedOffset: IntSize, pageKey: Int): IntSize {
    return IntSize(packedOffset.width, pageKey)
}

@Composable
private fun rememberPdfTransformState(packedOffset: IntSize, pageSize: Int): PdfTransformState {
    val scale = remember { mutableFloatStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    // Only the zoom factor is used, and this gesture's pan and rotation are ignored. For example,
    // at scale 4 a pinch of 1.5 gives 6, clamped to 5, while a pinch of 0.2 gives 0.8, clamped to
    // 1, which also resets the offset.
    val gesture = rememberTransformableState { zoom, _, _ ->
        scale.floatValue = (scale.floatValue * zoom).coerceIn(
            minimumValue = 1f,
            maximumValue = 5f,
        )
        if (scale.floatValue <= 1f) {
            offset.value = Offset.Zero
        }
    }
    val modifier = Modifier
        .transformable(
            state = gesture,
        )
        .pointerInput(Unit) {
            // A double tap returns to the unzoomed, unshifted view.
            detectTapGestures(
                onDoubleTap = {
                    scale.floatValue = 1f
                    offset.value = Offset.Zero
                },
            )
        }
        .pointerInput(scale.floatValue, packedOffset, pageSize) {
            // The block is keyed on scale, container size and total page height, so it restarts
            // when any of them changes. At scale 1 no drag detector is installed, and drags reach
            // the list's own scrolling instead.
            if (scale.floatValue > 1f) {
                detectDragGestures { change, pan ->
                    change.consume()
                    // The pan is multiplied by the current scale before clamping. The size used
                    // for clamping is the container size, since that is the box being scaled,
                    // so panning stays within the drawn content.
                    offset.value = (offset.value + pan * scale.floatValue).clampOffset(
                        scale.floatValue,
                        packedOffset,
                        packedOffset,
                    )
                }
            }
        }
    // A new PdfTransformState is built only when scale, offset or the modifier instance differs,
    // so the graphics layer sees each change.
    return remember(scale.floatValue, offset.value, modifier) {
        PdfTransformState(
            scale = scale.floatValue,
            offset = offset.value,
            modifier = modifier,
        )
    }
}

private fun Offset.clampOffset(
    scale: Float,
    packedOffset: IntSize,
    packedVisibleArea: IntSize,
): Offset {
    // The offset may range from minus the overflow up to zero. For example, width 1000 at scale 2
    // gives minX = 1000 - 2000 = -1000, so x stays within [-1000, 0]. At scale 1 the minimum is 0,
    // so the offset is pinned.
    val minX = 0f.coerceAtMost(packedOffset.width - packedVisibleArea.width * scale)
    val minY = 0f.coerceAtMost(packedOffset.height - packedVisibleArea.height * scale)
    val newOffsetX = x.coerceIn(minX, 0f)
    val newOffsetY = y.coerceIn(minY, 0f)
    return Offset(newOffsetX, newOffsetY)
}

@Composable
internal fun PdfFileContent(pages: ImmutableList<PdfPageItem>, modifier: Modifier = Modifier) {
    // This holds the container's measured size rather than a scroll position, and it feeds both
    // the clamping and the drag handler keys.
    val scrollState = remember { mutableStateOf(IntSize.Zero) }
    val pageSizes = remember { mutableStateMapOf<Int, Int>() }
    val currentPageIndex = remember {
        // Structural equality means readers are invalidated only when the summed height actually
        // changes, not on every map write that leaves the total the same.
        derivedStateOf(structuralEqualityPolicy()) { pageCount(pageSizes) }
    }
    val packedOffset = scrollState.value
    val pageSize = currentPageIndex(currentPageIndex)
    val transform = rememberPdfTransformState(packedOffset, pageSize)
    val contentModifier = modifier
        .background(BackgroundColor)
        .fillMaxSize()
    // The outer box is measured without scaling, so the size it reports is the viewport, while the
    // inner box carries the scale and translation.
    Box(
        modifier = contentModifier.onSizeChanged { offset ->
            scrollState.updateScrollOffset(offset)
        },
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    applyTransform(transform)
                }
                .then(transform.modifier)
                .testTag("PDFLazyColumn"),
        ) {
            // Each page's measured height is stored under its page id, which feeds the summed
            // height used as a gesture key.
            PdfContentList(
                items = pages,
                scale = transform.scale,
                onPageFirstPixelDrawn = { key, firstPixelOffset ->
                    pageSizes.putItemSize(key, firstPixelOffset)
                },
            )
        }
    }
}

@Composable
private fun PdfContentList(
    items: ImmutableList<PdfPageItem>,
    scale: Float,
    onPageFirstPixelDrawn: (key: Int, firstPixelOffset: Int) -> Unit,
) {
    val listContent = remember(items, onPageFirstPixelDrawn) {
        { scope: LazyListScope ->
            scope.items(
                items,
                key = { it.id },
            ) { item ->
                val onPlaced = remember(onPageFirstPixelDrawn, item) {
                    { size: IntSize ->
                        onPageFirstPixelDrawn(
                            item.id,
                            size.height,
                        )
                    }
                }
                // onSizeChanged comes before PdfPage's own padding in the modifier chain, so the
                // reported height includes the vertical padding.
                PdfPage(item, Modifier.onSizeChanged(onPlaced))
            }
        }
    }
    // Scrolling is disabled whenever the view is zoomed, so one-finger drags go to panning rather
    // than to the list.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .clipToBounds(),
        userScrollEnabled = scale == 1f,
        content = listContent,
    )
}

@Composable
internal fun PdfPage(
    page: PdfPageItem,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so attach runs once when the page enters composition and detach runs when it
    // leaves. List items are keyed by id, which keeps each page in its own slot.
    DisposableEffect(Unit) {
        page.attach()
        onDispose { page.detach() }
    }
    val padding = Dimens.paddingMedium
    val radius = Dimens.radiusLarge
    // Lifecycle-aware collection stops reading the bitmap flow while the lifecycle is below the
    // started state.
    val pdfPage by page.bitmap.collectAsStateWithLifecycle()
    val image = pdfPage?.asImageBitmap()
    val pageModifier = modifier
        .padding(
            horizontal = radius,
            vertical = padding,
        )
        .fillMaxWidth()
        .aspectRatio(
            ratio = page.aspectRatio,
        ).testTag("PdfPage")
    // Until a bitmap arrives, a colored box with the same padding, width and aspect ratio holds
    // the page's place, so the reported height does not change when the image loads.
    if (image == null) {
        Box(modifier = pageModifier.background(PrimaryColor))
        return
    }
    Image(
        bitmap = image,
        contentDescription = null,
        modifier = pageModifier,
    )
}
