/*
 * Holds a menu button's label, hint, position and click listener, all set once in the constructor;
 * only the listener field is final, and no setters exist.
 */
package model.menu;

import android.view.View;

public class MenuButton {

	private int position;
	private String label;
	private final View.OnClickListener clickListener;
	private String hint;

	public MenuButton(String label, String hint, int position, View.OnClickListener clickListener) {
		this.label = label;
		this.hint = hint;
		this.position = position;
		this.clickListener = clickListener;
	}

	public int getPosition() {
		return position;
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public String getLabel() {
		return label;
	}

	public String getHint() {
		return hint;
	}
}
