package com.valtevel.brasarex.ui.login.login;

import android.widget.ImageView;

/**
 * Hands out the {@link LogoImage} that shows the login screen's logo in the given view.
 */
public final class LogoImages
{
	private LogoImages()
	{
	}

	public static LogoImage of( ImageView view )
	{
		return new LogoImage( view );
	}
}
