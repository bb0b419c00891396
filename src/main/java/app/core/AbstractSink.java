/*
 * Base for sinks that bind to a render target, take layout updates and input events, and report
 * their state; subclasses supply every behaviour.
 */
package app.core;

import input.InputEvent;

import layout.LayoutHandle;

import q3.m_2;

import rendering.RenderTarget;

import sinks.Sink;

public abstract class AbstractSink implements Sink {

    public abstract void bindTarget(RenderTarget target);

    public abstract m_2 getState();

    public abstract void updateLayout(LayoutHandle layout);

    public abstract void handleInput(InputEvent event);
}
