/*
 * Empty subclass of SpanConfig that adds no fields or behaviour.
 */
package app.chat;

import app.config3.SpanConfig;

public class ChatBase extends SpanConfig {

}
