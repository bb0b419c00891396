/*
 * Builds ContextMenuData by walking the node's ancestors under TraverseKeyType.KEY and letting
 * each contributor apply its builder to one shared ContextMenuBuilder.
 */
package app.textmenu2

import app.textmenu.ContextMenuData
import app.textmenu.builder.ContextMenuBuilder
import app.ui.node.UiNode
import app.ui.node.visitAncestors

fun createContextMenuData(
    node: UiNode,
): ContextMenuData {
    val builder = ContextMenuBuilder()
    node.attachTraversal(
        addFilter = { builder.addFilter(it) },
        applier = { builder.apply(it) }
    )
    return builder.build()
}

private fun UiNode.attachTraversal(
    addFilter: ((Any) -> Boolean) -> Unit,
    applier: ((ContextMenuBuilder) -> Unit) -> Unit
) {
    visitAncestors(TraverseKeyType.KEY) { key ->
        if (key !is TextContextMenuContributorNode) {
            error("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
        }
        applier(key.contextMenuBuilder)
        true
    }
}
