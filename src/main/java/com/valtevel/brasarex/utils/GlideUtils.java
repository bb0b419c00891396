/*
 * Thin static wrappers over Glide: request managers scoped to a view or a context, and the shared
 * Glide instance.
 */
package com.valtevel.brasarex.utils;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public abstract class GlideUtils {

	/**
	 * Ties requests to the lifecycle of the fragment or activity that hosts the view, so loads
	 * stop when it is destroyed.
	 */
	public static RequestManager getRequestManagerForView(View view) {
		return Glide.with(view);
	}

	public static RequestManager getRequestManager(Context context) {
		return Glide.with(context);
	}

	public static Glide getGlide(Context context) {
		return Glide.get(context);
	}
}
