package app.whatsup;

import whatsup.WhatsupListener;

/**
 * The activity that hosts the company areas and shows the what's up summary over them.
 */
public interface WhatsupHost extends WhatsupListener {
}
