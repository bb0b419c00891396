package com.valtevel.brasarex.ui.login.login;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.GlideUtils;

/**
 * The logo of the login screen: the app's own drawable, or the client's logo loaded from its URL.
 */
public final class LogoImage
{
	private final ImageView view;

	LogoImage( ImageView view )
	{
		this.view = view;
	}

	public void showResource( int resId )
	{
		view.setImageResource( resId );
	}

	/**
	 * fitCenter scales the logo inside the view; withPlaceholder shows the app logo until the
	 * client's one has loaded, and when it fails.
	 */
	public void showUrl( String url, boolean fitCenter, boolean withPlaceholder )
	{
		RequestBuilder<Drawable> request = GlideUtils.getRequestManagerForView( view ).load( url );
		if ( fitCenter )
		{
			request = request.fitCenter();
		}
		if ( withPlaceholder )
		{
			request = request.placeholder( R.drawable.login_logo ).error( R.drawable.login_logo );
		}
		request.into( view );
	}
}
