package app.publish;

import app.config3.SpanConfig;

/**
 * The publishing form's attachment options: as many images as the span config's columns.
 */
public class AddStoryOptions extends SpanConfig {
}
