/*
 * Declares one process call taking a layout node, a no-argument Kotlin function and a
 * Continuation, returning an Object.
 */
package app.network2;

import app.layout.LayoutNode;

import app.ui.node.KeyEventBase;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;

public interface Dispatcher extends KeyEventBase {
    Object process(LayoutNode layoutNode, Function0 function0, Continuation continuation);
}
