package com.valtevel.brasarex.ui.login.login;

/**
 * The login button a client's login type offers (Microsoft 365, Google, an external platform):
 * its text and what a tap on it starts.
 */
public class ClientOption
{
	public interface Callback
	{
		void execute();
	}

	private final String buttonText;
	private final Callback callback;

	public ClientOption( String buttonText, Callback callback )
	{
		this.buttonText = buttonText;
		this.callback = callback;
	}

	public String getButtonText()
	{
		return buttonText;
	}

	public Callback getCallback()
	{
		return callback;
	}
}
