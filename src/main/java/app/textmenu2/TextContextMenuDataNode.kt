/*
 * A UI node that supplies context-menu data and a selection rectangle, registering itself with a
 * ContextMenuHandler while attached. startSelection launches at most one active coroutine, which
 * runs onStart, hands the node to a provider read from Providers.secondProvider, and then runs
 * onEnd; cancelSelection stops it. resolve and lastSyncTime fall back to the last good rectangle.
 */
package app.textmenu2

import app.data.flow.DataSource
import app.data.flow.Providers
import app.layout.LayoutParams
import app.state.createValueState
import app.textmenu.ContextMenuData
import app.ui.node.BaseNode
import app.ui.node.LocalReaderNode
import app.ui.node.readLocal
import geometry.ActionModeRect
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TextContextMenuDataNode(
    var handler: ContextMenuHandler,
    onStart: (suspend () -> Unit)?,
    onEnd: (suspend () -> Unit)?,
    resolver: (LayoutParams) -> ActionModeRect?,
) : BaseNode(), LocalReaderNode, DataSource {

    var onStart: (suspend () -> Unit)? = onStart

    var onEnd: (suspend () -> Unit)? = onEnd

    var resolver: (LayoutParams) -> ActionModeRect? = resolver

    /**
     * Holds the last non-null rectangle from resolver, starting at zero; it is returned while
     * detached or when resolver yields null.
     */
    private var fallbackResult: ActionModeRect = ActionModeRect.zero()
    private var selectionJob: Job? = null
    private val contextMenuData: ContextMenuData by createValueState { buildContextMenuData() }

    override fun resolve(p: LayoutParams): ActionModeRect {
        if (!isAttached()) {
            return fallbackResult
        }

        val result = resolver(p) ?: return fallbackResult
        fallbackResult = result

        return result
    }

    fun cancelSelection() {
        val selectionJob = selectionJob ?: return
        selectionJob.cancel()
        this.selectionJob = null
    }

    fun startSelection() {
        if (!isAttached()) {
            return
        }

        // A finished job stays in the field, so only an active one blocks a new launch.
        if (selectionJob?.isActive == true) {
            // avoid redundant operations
            return
        }

        val provider = readLocal(Providers.secondProvider) ?: return
        // UNDISPATCHED runs onStart in the caller's frame up to its first suspension.
        selectionJob = coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                onStart?.invoke()
                provider.run(this@TextContextMenuDataNode)
            } finally {
                onEnd?.invoke()
            }
        }
    }

    override fun data(): ContextMenuData = contextMenuData

    override fun onAttach() {
        super.onAttach()

        handler.attach(this)
    }

    override fun onDetach() {
        handler.attach(null)

        super.onDetach()
    }

    override fun lastSyncTime(p: LayoutParams): Long = resolve(p).toTime()
}

private fun TextContextMenuDataNode.buildContextMenuData(): ContextMenuData {
    return if (isAttached()) {
        createContextMenuData(this)
    } else {
        ContextMenuData.empty()
    }
}
