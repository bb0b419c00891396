/*
 * Runs the sign-in screen, first asking for an identifier and then a password, styled with either
 * the default accent or the colour and logo of a chosen client. The presenter built in onCreate
 * makes the decisions, and calls back through the ClientScreen methods to restyle the form, show
 * dialogs, or hand off to the post-login screen. The static CommonUtils.accentColor is shared
 * state: applyThemeColor writes it, and the terms text, default colour and tints read it.
 * Sub-screens (client code, OpenID, password recovery, registration, environment panel) are
 * launched with launchForResult, and each result is routed to its own handler.
 */
package com.valtevel.brasarex.ui.login.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.textfield.TextInputLayout;
import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity;
import com.melnenix.core.presentation.composeEntry.TransparentComposeEntryActivity;
import com.melnenix.library.experiments.domain.helper.BravoVioJavaHelper;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.UniversalLink;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.ui.legal.LegalActivity;
import com.valtevel.brasarex.ui.login.client_code.ClientCodeActivity;
import com.valtevel.brasarex.ui.login.open_id.OpenIDLoginActivity;
import com.valtevel.brasarex.ui.main.messenger.DorlaTraActivity;
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity;
import com.valtevel.brasarex.ui.main.scheduler.MainSchedulerActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageLoader;

import app.image.ActivityImageRequestBuilder;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.dialogs.DialogHelper;
import app.binding.LoginBinding;
import app.bravoVio.routes.ScreenApplicationTermsOfUse;
import app.login2.ClientScreen;
import app.login2.LoginView;
import app.login.view.LoginExitView;
import app.theme.SelectedColor;
import app.tasks.TaskQueue;
import app.tasks.TaskRunner;

import environments.EnvironmentsPanelRouteKey;

import storage.SessionStorage;

import com.bumptech.glide.request.target.CustomTarget;

import app.oidc.OpenIdConfig;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.koin.java.KoinJavaComponent;

import com.bumptech.glide.request.transition.Transition;

import com.melnenix.core.media.audioplayer.presentation.provider.AudioServiceIntentProvider;

import root.detect.RootCheckRunner;

import preferences.AppPreferences;

public class LoginActivity extends BaseActivity implements ClientScreen
{
	/**
	 * Built in onCreate from this screen and the launch intent; every callback and click handler
	 * uses it, so none of them may run before onCreate.
	 */
	private LoginView presenter;

	/**
	 * View binding inflated in onCreate; every view reference in this class goes through it.
	 */
	private LoginBinding binding;

	/**
	 * Becomes true once a client comes back from the client-code screen, and is passed to
	 * bindExitClient every time client branding is applied.
	 */
	private boolean clientCodeSaved = false;

	/**
	 * Time in milliseconds of the previous tap on the version label; starting at 0 makes the first
	 * tap always start a fresh count.
	 */
	private long lastTapTime = 0;

	/**
	 * Number of consecutive version-label taps whose gaps stayed within the limit in onLogoTapped.
	 */
	private int tapCount = 0;

	@Override
	public void goBack()
	{
		setResult( RESULT_OK );
		finish();
	}

	@Override
	public void onBackPressed()
	{
		// The presenter is asked to refresh only after the default back handling has run.
		super.onBackPressed();
		presenter.refreshScreen();
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// The binding must exist before setContentView and before any bind or setup call below
		// touches its views.
		binding = LoginBinding.inflate( getLayoutInflater() );

		setContentView( binding.getRoot() );
		setStatusBarColor( getResources().getColor( R.color.colorAccent ) );

		// The presenter gets the launch intent, so it can read its extras before anything is
		// bound.
		presenter = new LoginPresenter( this, getIntent() );

		presenter.showDialog();

		// Button wiring comes before the branding step, so the client-code link already has a
		// listener when applyThemeColor rebinds it.
		bindNextButton();
		bindOpenIdButton();
		bindClientCodeButton();
		bindRegisterButton();
		setupLanguageSpinner();
		bindDevTapArea();

		// A client already known to the presenter gets its own colour and logo; otherwise the
		// screen is reset to the default accent colour.
		if ( presenter.getClient() != null )
		{
			showClientError( presenter.getClient(), presenter.getCurrentMode() );
		}
		else
		{
			applyThemeColor( androidx.core.content.ContextCompat.getColor( this, R.color.colorAccent ) );
		}

		setupHelpLink();
		// The root check runs synchronously as the last step of onCreate, so the warning row is
		// set before the first frame.
		checkRootedDevice();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Sends the audio service its stop intent each time the screen comes to the foreground.
		stopAudioService( this );
	}

	@Override
	public void onClientSelected( ResponseClientCode client, ClientOption result )
	{
		// Switches to the password step; the forgot-password link hidden here is shown again below
		// if this client allows it.
		showFormForCode();

		applyClientCodeStyle( client );

		binding.title.setText( SessionStore.getText( "HELLOW_WITH_COMMA" ) );

		updateForgotPasswordVisibility( CommonUtils.isTypeOne( client.getRememberPassword() ),
				client.getPasswordUrl(), client.getTypeLogin() );

		// A non-null option replaces the password step with its own button text, then runs its
		// callback at once. Without one, the Next button becomes the login button, and the
		// placeholder is reused in its error text.
		if ( result != null )
		{
			binding.layoutPassword.setVisibility( View.GONE );
			binding.btnNext.setText( result.getButtonText() );

			hideKeyboard2();

			result.getCallback().execute();
		}
		else
		{
			bindLoginButton( client.getIdentifierPlaceholder() );
		}
	}

	@Override
	public void showClientError( ResponseClientCode client, int typeLogin )
	{
		// An empty client colour falls back to the current accent as "#RRGGBB", so parseColor
		// below always gets a hex string.
		String color = client.getColor().isEmpty() ? defaultColorHex() : client.getColor();
		int colorInt = Color.parseColor( color );

		// Must run before the client-specific steps: it resets texts, hint and logo to their
		// defaults and clears SessionStorage, so the client values written below would be lost if
		// the order were reversed.
		applyThemeColor( colorInt );

		presenter.selectClient( client );
		presenter.setProgressVisibility( client.getTypeLogin() );

		// With no logo URL the client's bundled logo resource is used; otherwise the URL is
		// loaded.
		if ( TextUtils.isEmpty( client.getLogo() ) )
		{
			new ActivityImageRequestBuilder( binding.loginLogo.getContext() ).into( binding.loginLogo ).setImageResource( client.getLogoResource() );
		}
		else
		{
			new ActivityImageRequestBuilder( binding.loginLogo.getContext() ).into( binding.loginLogo ).load( client.getLogo(), true, true );
		}

		// Keeps the default "USER" hint from applyThemeColor when the client supplies no
		// placeholder.
		if ( !TextUtils.isEmpty( client.getIdentifierPlaceholder() ))
		{
			binding.etIdentifier.setHint(client.getIdentifierPlaceholder());
		}

		presenter.getSession().bindExitClient( clientCodeSaved, binding.clientCode );
		presenter.getSession().clearFields( binding.etIdentifier, binding.etPassword );

		binding.subtitle.setText( CommonUtils.replacePlaceholderX( SessionStore.getText( "LOGIN_WITH_XXX" ),
				getResources().getString( R.string.app_name ) ) );

		binding.forgotPassword.setTextColor( Color.parseColor( color ) );
		updateRecoveryVisibility( CommonUtils.isTypeOne( client.getRememberPassword() ), client.getPasswordUrl() );

		// A registrationEnable of 0 hides the register row; any other value shows it.
		binding.layoutRegister.setVisibility( client.getRegistrationEnable() == 0 ?
				View.GONE : View.VISIBLE );

		binding.icHelp.setColorFilter( Color.parseColor( color ), PorterDuff.Mode.SRC_ATOP );

		// Stored after applyThemeColor has cleared SessionStorage, so this id survives as the only
		// entry written here.
		SessionStorage.put( "client_id", client.getClientId() );
	}

	@Override
	public void showClientList( OpenIdConfig clientConfig )
	{
		Intent intent = new Intent( this, OpenIDLoginActivity.class );

		// OpenIDLoginActivity reads these extras; the result comes back through onLoginResult.
		intent.putExtra( "type", 1 );
		intent.putExtra( "opend_id_config", clientConfig );

		launchForResult( intent, r -> onLoginResult( ( androidx.activity.result.ActivityResult ) r ) );
	}

	@Override
	public void showNoClients()
	{
		binding.title.applyAttributeText();
		binding.subtitle.applyAttributeText();

		binding.title.setText( SessionStore.getText( "WELCOME_WITH_EXCLAMATION" ) );
		binding.subtitle.setText( CommonUtils.replacePlaceholderX
				( SessionStore.getText( "LOGIN_WITH_XXX" ), getResources().getString( R.string.app_name ) ) );

		binding.btnNext.setText( SessionStore.getText( "NEXT" ) );

		binding.forgotPassword.applyAttributeText();
		binding.register.applyAttributeText();
		binding.clientCode.applyAttributeText();
		binding.noAccount.applyAttributeText();

		setupTermsText();
	}

	@Override
	public void showTitle( String title )
	{
		// A non-empty title shows the action bar with that title and an accent-tinted back arrow.
		// An empty or null title hides the bar entirely.
		ActionBar actionBar = getSupportActionBar();

		if ( actionBar != null )
		{
			if ( !TextUtils.isEmpty( title ) )
			{
				int color = getResources().getColor( R.color.colorAccent );

				actionBar.setTitle( title );

				Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable( this, R.drawable.ic_arrow_back_24px );

				if ( icon != null )
				{
					icon.setColorFilter( color, PorterDuff.Mode.SRC_ATOP );

					actionBar.setHomeAsUpIndicator( icon );
				}

				actionBar.setHomeButtonEnabled( true );
				actionBar.setDisplayHomeAsUpEnabled( true );

				// Zero elevation removes the bar's shadow over the login layout.
				actionBar.setElevation( 0.0F );
			}
			else
			{
				actionBar.hide();
			}
		}
	}

	@Override
	public void showMessage( String verificationCode )
	{
		Editable user = binding.etIdentifier.getText();
		Editable pass = binding.etPassword.getText();

		// The 2FA dialog receives the typed identifier and password along with the code. Its
		// answer goes to onVerificationCodeEntered and from there to presenter.showFieldError.
		if ( user != null && pass != null )
		{
			DialogHelper.show2faDialog( this, SessionStore.getText( "VERIFICATION_CODE" ),
					verificationCode, user.toString(), pass.toString(), this::onVerificationCodeEntered );
		}
	}

	@Override
	public void showLoading( String message )
	{
		binding.loading.setVisibility( View.VISIBLE );
	}

	@Override
	public void errorService( HappyException error )
	{
		handleError( error );
	}

	@Override
	public void hideRetry()
	{
		hideKeyboard2();
	}

	@Override
	public void showEmptyState()
	{
		presenter.getSession().clearFields( binding.etIdentifier, binding.etPassword );
	}

	@Override
	public void showError( String title, String message )
	{
		// Skips the dialog once the activity is finishing or destroyed, and in that case the
		// loading view is left as it is.
		if ( !isFinishing() && !isDestroyed() )
		{
			binding.loading.setVisibility( View.GONE );

			DialogHelper.showMessage( this, title, message );
		}
	}

	@Override
	public void finishLoading()
	{
		binding.loading.setVisibility( View.GONE );
	}

	@Override
	public Activity getActivity()
	{
		return this;
	}

	@Override
	public Context getContext()
	{
		// Returns the application context, not the activity; callers that need an activity
		// (dialogs, launches) must use getActivity.
		return getApplicationContext();
	}

	@Override
	public void showHostsPanel( boolean visible )
	{
		if ( visible )
		{
			binding.layoutExperimental.setVisibility( View.VISIBLE );
			// Tapping the host row opens the environments panel. When it returns, updateHostLabel
			// reads the host again from ConfigJavaHelper.
			binding.layoutExperimental.setOnClickListener( this::onHostClicked );

			ConfigJavaHelper javaHelper = KoinJavaComponent.get( ConfigJavaHelper.class );
			binding.hostsPanel.setText( javaHelper.getHost() );
		}
		else
		{
			binding.layoutExperimental.setVisibility( View.GONE );
		}
	}

	@Override
	public void updateProgress( int typeLogin, boolean netEnable )
	{
		// Resets the stored "intent_consumed" flag to false before the launch intent's action,
		// data and type are forwarded to the next screen.
		AppPreferences.putBoolean( "intent_consumed", false );

		Bundle callingBundle = getIntent().getExtras();
		Intent intent = new Intent();

		// typeLogin picks the destination: 3 opens DorlaTraActivity, 2 MainSchedulerActivity and 1
		// MainLeftActivity. Any other value leaves the intent without a target class.
		if ( typeLogin == 3 )
		{
			intent = new Intent( getApplicationContext(), DorlaTraActivity.class );
		}
		else if ( typeLogin == 2 )
		{
			intent = new Intent( getApplicationContext(), MainSchedulerActivity.class );
		}
		else if ( typeLogin == 1 )
		{
			intent = new Intent( getApplicationContext(), MainLeftActivity.class );
		}

		intent.setAction( getIntent().getAction() );
		intent.setData( getIntent().getData() );
		intent.putExtra( "share_type", getIntent().getType() );
		intent.putExtra( "login", netEnable );
		// NEW_TASK with CLEAR_TASK starts the destination in a fresh task, so Back from it does
		// not return to this screen.
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );

		if ( callingBundle != null )
		{
			// Calling extras are merged last, so a caller key named "share_type" or "login"
			// replaces the value set above.
			intent.putExtras( callingBundle );
		}

		startActivity( intent );

		finish();
	}

	private String defaultColorHex()
	{
		// Masks off alpha and formats the remaining RGB as six hex digits, e.g. an accent of
		// 0xFF3366CC becomes "#3366CC".
		return String.format( "#%06X", (0xFFFFFF & CommonUtils.accentColor) );
	}

	public void applyThemeColor( int color )
	{
		// Written first because every tint and the terms span below read this static value; the
		// screens that later read it get this colour.
		CommonUtils.accentColor = color;

		SelectedColor.instance.setSelectedColor( CommonUtils.accentColor );
		setStatusBarColor( CommonUtils.accentColor );

		// Replaces any client logo with the default login logo.
		new ActivityImageRequestBuilder( binding.loginLogo.getContext() ).into( binding.loginLogo ).setImageResource( R.drawable.login_logo );

		binding.subtitle.setText( CommonUtils.replacePlaceholderX( SessionStore.getText( "LOGIN_WITH_XXX" ),
				getResources().getString( R.string.app_name ) ) );

		binding.etIdentifier.setHint( SessionStore.getText( "USER" ) );
		binding.etPassword.setHint( SessionStore.getText( "PASSWORD" ) );
		binding.btnNext.setText( SessionStore.getText( "NEXT" ) );

		binding.btnNext.getBackground().setColorFilter( CommonUtils.accentColor,
				PorterDuff.Mode.SRC_ATOP );

		setupTermsText();

		binding.clientCode.setVisibility( View.VISIBLE );
		binding.clientCode.setText( SessionStore.getText( "LOGIN_HAVE_CLIENT_CODE" ) );
		binding.clientCode.setTextColor( CommonUtils.accentColor );

		// Rebinds the client-code link after it is shown again; the form step may have hidden it.
		bindClientCodeButton();

		binding.layoutRegister.setVisibility( View.VISIBLE );
		binding.register.setTextColor( CommonUtils.accentColor );

		binding.version.setText( ContextUtils.getAppVersionName( getApplicationContext() ) );

		binding.icHelp.setColorFilter( CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP );

		CommonUtils.tintSpinner( binding.languageSpinner );

		// Clears all SessionStorage entries, including the "client_id" that showClientError
		// stores.
		SessionStorage.clear();
	}

	/**
	 * Replaces the Next-step handler, so the button now checks both fields. resetToLogin puts the
	 * Next handler back.
	 */
	private void bindLoginButton( String placeholder )
	{
		binding.btnNext.setOnClickListener( null );
		binding.btnNext.setOnClickListener( v -> onLoginClicked( placeholder, v ) );
	}

	private void bindClientCodeButton()
	{
		binding.clientCode.setOnClickListener( null );
		binding.clientCode.setOnClickListener( this::onClientCodeClicked );
	}

	private void bindOpenIdButton()
	{
		binding.forgotPassword.setOnClickListener( null );
		binding.forgotPassword.setOnClickListener( this::onOpenIdClicked );
	}

	private void bindRegisterButton()
	{
		binding.register.setOnClickListener( null );
		binding.register.setOnClickListener( this::onRegisterClicked );
	}

	private void bindNextButton()
	{
		binding.btnNext.setOnClickListener( null );
		binding.btnNext.setOnClickListener( this::onNextClicked );
	}

	private void setupTermsText()
	{
		String term = SessionStore.getText( "TERMS_OF_USE" );
		String replacedText = CommonUtils.replacePlaceholderX(
				SessionStore.getText( "LOGIN_TERMS" ), term );
		// The coloured span covers the first occurrence of the terms text in the substituted
		// sentence. It assumes that text appears there, because indexOf returns -1 when it does
		// not.
		int idxTerm = replacedText.indexOf( term );
		int idxEnd = idxTerm + term.length();

		Spannable spannable = new SpannableString( replacedText );

		spannable.setSpan( new ForegroundColorSpan( CommonUtils.accentColor ), idxTerm, idxEnd, 0 );

		binding.termsUse.setText( spannable );

		// Taps anywhere on the terms line open the terms screen through openBravoVio.
		binding.termsUse.setOnClickListener( this::onTermsClicked );
	}

	private void setupHelpLink()
	{
		if ( TextUtils.isEmpty( "https://www.vendor.example" ) )
		{
			binding.help.setVisibility( View.GONE );
			return;
		}

		// Shows the help row and sends taps to onHelpClicked, which opens the help page through
		// UniversalLink.
		binding.help.setVisibility( View.VISIBLE );
		binding.help.setOnClickListener( this::onHelpClicked );
	}

	private void checkRootedDevice()
	{
		RootCheckRunner runner = KoinJavaComponent.get( RootCheckRunner.class );

		// When the device is reported rooted, the warning row is shown with the detection phrase
		// in bold. The same phrase is set as the icon's content description for accessibility.
		if ( runner.isRootedBlocking() )
		{
			binding.rootedDeviceIcon.setContentDescription( SessionStore.getText( "ROOT_DETECTED" ) );

			Spannable spannable = CommonUtils.boldSubstring( SessionStore.getText( "ROOTED_DEVICE" ),
					SessionStore.getText( "ROOT_DETECTED" ) );

			binding.rootedDeviceDescription.setText( spannable );
			binding.layoutRootedDevice.setVisibility( View.VISIBLE );
		}
	}

	private void updateHostLabel( androidx.activity.result.ActivityResult result )
	{
		// The activity result is ignored; the label is always read again from ConfigJavaHelper,
		// whatever the panel returned.
		ConfigJavaHelper javaHelper = KoinJavaComponent.get( ConfigJavaHelper.class );
		binding.hostsPanel.setText( javaHelper.getHost() );
	}

	private void updateRecoveryVisibility( boolean enable, String passwordUrl )
	{
		// Shows recovery only when it is enabled and a recovery URL exists; either condition
		// missing hides it.
		if ( enable && !TextUtils.isEmpty( passwordUrl ) )
		{
			binding.forgotPassword.setVisibility( View.VISIBLE );
		}
		else
		{
			binding.forgotPassword.setVisibility( View.GONE );
		}
	}

	private void updateForgotPasswordVisibility( boolean enabled, String passwordUrl, int typeLogin )
	{
		List<Integer> validLogins = Arrays.asList(
				2, 5, 8
		);

		boolean hasValidLoginType = validLogins.contains( typeLogin );

		// Login types 2, 5 and 8 also need a recovery URL, while other types only need recovery
		// enabled. For example, enabled with type 4 shows the link even with an empty URL, type 5
		// with an empty URL hides it, and disabled always hides it.
		if ( enabled && !hasValidLoginType )
		{
			binding.forgotPassword.setVisibility( View.VISIBLE );
		}
		else if ( enabled && !TextUtils.isEmpty( passwordUrl ) )
		{
			binding.forgotPassword.setVisibility( View.VISIBLE );
		}
		else
		{
			binding.forgotPassword.setVisibility( View.GONE );
		}
	}

	private void openBravoVio()
	{
		TaskQueue queue = new TaskQueue();
		TaskRunner runner = new TaskRunner();
		BravoVioJavaHelper helper = KoinJavaComponent.get( BravoVioJavaHelper.class );

		// The helper check runs through TaskRunner, and the chosen screen is opened through
		// TaskQueue.post rather than called directly.
		runner.execute( () -> checkBravoVio( helper, queue ) );
	}

	private void checkBravoVio( BravoVioJavaHelper helper, TaskQueue queue )
	{
		// When the helper is enabled the terms open in the compose route; otherwise LegalActivity
		// opens.
		if ( helper.isEnabled() )
		{
			queue.post( this::openComposeEntry );
		}
		else
		{
			queue.post( this::openLegalActivity );
		}
	}

	private void resetEmailField()
	{
		// Restores the plain identifier field with a 16dp top margin, undoing the client styling
		// (18dp margin, outline, icons) and the disabled state from showFormForCode.
		final int margin = ContextUtils.dpToPx( 16 );

		LinearLayout.LayoutParams emailContainerParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		emailContainerParams.setMargins( 0, margin, 0, 0 );
		binding.layoutIdentifier.setLayoutParams( emailContainerParams );

		binding.layoutIdentifier.setStartIconDrawable( null );
		binding.layoutIdentifier.setEndIconDrawable( null );

		FrameLayout.LayoutParams editParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT );

		binding.etIdentifier.setEnabled( true );
		binding.etIdentifier.setLayoutParams( editParams );
		binding.etIdentifier.setBackground( androidx.appcompat.content.res.AppCompatResources.getDrawable( this, R.drawable.background_user_et ) );
		// Clearing the text also removes the identifier entered before the reset.
		binding.etIdentifier.setText( "" );
	}

	private void applyClientCodeStyle( ResponseClientCode client )
	{
		int width = ViewGroup.LayoutParams.WRAP_CONTENT;
		final int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		final int margin = ContextUtils.dpToPx( 18 );

		final int elevation = 3;
		final int iconSize = 35;
		// 35dp converted to pixels is the size the avatar bitmap is cropped to.
		final int iconPadding = ContextUtils.dpToPx( iconSize );

		String color = client.getColor().isEmpty() ? defaultColorHex() : client.getColor();

		LinearLayout.LayoutParams identifierContainer = new LinearLayout.LayoutParams(
				width, height );
		identifierContainer.setMargins( 0, margin, 0, 0 );
		binding.layoutIdentifier.setLayoutParams( identifierContainer );

		binding.etIdentifier.setBackground( androidx.appcompat.content.res.AppCompatResources.getDrawable( this, R.drawable.edit_text_field_outline ) );
		GradientDrawable background = ( GradientDrawable ) binding.etIdentifier.getBackground();
		// Mutating before setStroke keeps the client-coloured stroke off other users of the same
		// drawable resource; the stroke is 3 pixels wide.
		background.mutate();
		background.setStroke( elevation, Color.parseColor( color ) );

		// The clear icon is added only when the presenter reports a network. Tapping it runs
		// resetToLogin.
		if ( presenter.isNetworkAvailable() )
		{
			Drawable clearIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable( this, R.drawable.account_close );

			if ( clearIcon != null )
			{
				clearIcon.setColorFilter( Color.parseColor( color ), PorterDuff.Mode.SRC_ATOP );
			}

			binding.layoutIdentifier.setEndIconVisible( true );
			binding.layoutIdentifier.setEndIconMode( TextInputLayout.END_ICON_CUSTOM );
			binding.layoutIdentifier.setEndIconDrawable( clearIcon );

			binding.layoutIdentifier.setEndIconOnClickListener( this::onEndIconClicked );
		}

		// Skips the avatar load when the activity is already destroyed.
		if ( !isDestroyed() )
		{
			GlideUtils.getRequestManager( this ).asBitmap().circleCrop()
					.override( iconPadding, iconPadding )
					.load( R.drawable.user_default )
					.into( new CustomTarget()
					{
						@Override
						public void onLoadCleared( Drawable drawable )
						{

						}

						@Override
						public void onResourceReady( Object o, Transition checker )
						{
							onBitmapReady( ( Bitmap ) o, checker );
						}

						// Shows the loaded avatar as the start icon of the identifier field
						public void onBitmapReady( Bitmap bitmap, Transition checker )
						{
							// Wraps the circle-cropped bitmap with the application's resources so
							// it can be set as the start icon.
							Resources resources = getContext().getResources();
							BitmapDrawable drawable = new BitmapDrawable( resources, bitmap );

							binding.layoutIdentifier.setStartIconVisible( true );
							binding.layoutIdentifier.setStartIconDrawable( drawable );
						}
					} );
		}
	}

	private void onDevModeEnabled()
	{
		// Runs after the developer-mode dialog confirms: the presenter clears errors and a short
		// banner toast is shown.
		presenter.clearErrors();
		Toast.makeText( this, SessionStore.getText( "YDEV_MODE_BANNER" ),
				Toast.LENGTH_SHORT ).show();
	}

	private void onVerificationCodeEntered( int result, String u, String p )
	{
		presenter.showFieldError( result, u, p );
	}

	private void onClientCodeResult( androidx.activity.result.ActivityResult result )
	{
		if ( result.getResultCode() == Activity.RESULT_OK )
		{
			Intent data = result.getData();

			if ( data != null && data.hasExtra( "clientCode" ) )
			{
				// The client is handed to the presenter even when the cast yields null, but
				// branding is only applied for a non-null client.
				ResponseClientCode client = ( ResponseClientCode ) data.getSerializableExtra( "clientCode" );

				// Set before showClientError so bindExitClient already sees that the client came
				// from the code screen.
				clientCodeSaved = true;
				presenter.selectClient( client );

				if ( client != null )
				{
					int typeLogin = presenter.getCurrentMode();

					showClientError( client, typeLogin );
				}
			}
		}
	}

	private void onPasswordChangeResult( androidx.activity.result.ActivityResult result )
	{
		if ( result.getResultCode() == Activity.RESULT_OK )
		{
			DialogHelper.showSuccessDialog( this, SessionStore.getText( "CHANGE_PASSWORD_SUCCESS_TITLE" ),
					SessionStore.getText( "CHANGE_PASSWORD_SUCCESS" ),
					SessionStore.getText( "UNDERSTOOD" ), getResources().getColor( R.color.colorAccent ), null );
		}
	}

	private void onRegisterResult( androidx.activity.result.ActivityResult result )
	{
		if ( result.getResultCode() == Activity.RESULT_OK )
		{
			DialogHelper.showSuccessDialog( this, SessionStore.getText( "REGISTER_SUCCEDED_TITLE" ),
					SessionStore.getText( "REGISTER_SUCCEDED" ),
					SessionStore.getText( "UNDERSTOOD" ), getResources().getColor( R.color.colorAccent ), null );
		}
	}

	private void onLoginResult( androidx.activity.result.ActivityResult result )
	{
		// An OK result hands the returned intent to the presenter; any other result code goes to
		// setScreenMode.
		if ( result.getResultCode() == Activity.RESULT_OK )
		{
			Intent intent = result.getData();
			presenter.startActivityIntent( intent );
		}
		else
		{
			presenter.setScreenMode( result.getResultCode() );
		}
	}

	private void onClientCodeClicked( View view )
	{
		Intent intent = new Intent( getApplicationContext(), ClientCodeActivity.class );
		launchForResult( intent, r -> onClientCodeResult( ( androidx.activity.result.ActivityResult ) r ) );
	}

	private void onOpenIdClicked( View view )
	{
		// Wired to the forgot-password link. A null intent from the presenter means nothing is
		// launched, and an OK result shows the password-changed dialog.
		Intent intent = presenter.buildDetailIntent( presenter.getClient() );

		if ( intent != null )
		{
			launchForResult( intent, r -> onPasswordChangeResult( ( androidx.activity.result.ActivityResult ) r ) );
		}
	}

	private void onRegisterClicked( View view )
	{
		// A null intent means nothing is launched; an OK result shows the registration-succeeded
		// dialog.
		Intent intent = presenter.buildClientIntent( presenter.getClient() );

		if ( intent != null )
		{
			launchForResult( intent, r -> onRegisterResult( ( androidx.activity.result.ActivityResult ) r ) );
		}
	}

	private void onTermsClicked( View view )
	{
		openBravoVio();
	}

	private void onEndIconClicked( View view )
	{
		resetToLogin();
	}

	private void onDevTapped( View view )
	{
		onLogoTapped();
	}

	private void onHelpClicked( View view )
	{
		new UniversalLink( "", "https://help.vendor.example/ywiki" ).redirection( this );
	}

	private void onHostClicked( View view )
	{
		// Opens the environments panel in a transparent compose host; the host label is refreshed
		// when the panel returns.
		Intent intent = TransparentComposeEntryActivity.Companion.createIntent( getContext(), EnvironmentsPanelRouteKey.INSTANCE );
		launchForResult( intent, r -> updateHostLabel( ( androidx.activity.result.ActivityResult ) r ) );
	}

	private void onLoginClicked( String placeholder, View view )
	{
		Editable username = binding.etIdentifier.getText();
		Editable password = binding.etPassword.getText();

		// Blank means empty after trimming. With a blank identifier and password "abc", only the
		// identifier error, with the client placeholder filled in, is shown. With both blank the
		// two messages are joined, identifier first.
		if ( username == null || password == null ||
				username.toString().trim().equals( "" ) ||
				password.toString().trim().equals( "" ) )
		{
			String message = "";

			if ( username == null || username.toString().trim().equals( "" ) )
			{
				String string = CommonUtils.replacePlaceholderX( SessionStore.getText( "LOGIN_FORM_ERROR_USER" ), placeholder );
				message += string;
			}

			if ( password == null || password.toString().trim().equals( "" ) )
			{
				message += SessionStore.getText( "LOGIN_FORM_ERROR_PASSWORD" );
			}

			showError( SessionStore.getText( "FORM_ERROR_MSG" ), message );
		}
		else
		{
			// Only trimmed values reach the presenter, so surrounding spaces are never part of the
			// credentials.
			presenter.showCredentialsError( username.toString().trim(), password.toString().trim() );
		}
	}

	private void onNextClicked( View view )
	{
		Editable user = binding.etIdentifier.getText();

		// The first step checks only the identifier; a blank value shows the mail form error
		// instead of calling the presenter.
		if ( user == null || user.toString().trim().equals( "" ) )
		{
			String error = SessionStore.getText( "LOGIN_FORM_ERROR_MAIL" );
			showError( SessionStore.getText( "FORM_ERROR_MSG" ), error );
		}
		else
		{
			// The trimmed identifier is handed to the presenter, which decides the next step
			// (onClientSelected or showClientList).
			presenter.showToast( user.toString().trim() );
		}
	}

	private void showFormForCode()
	{
		binding.subtitle.setVisibility( View.GONE );
		// The identifier is locked while the password is asked for; resetEmailField enables it
		// again.
		binding.etIdentifier.setEnabled( false );

		binding.layoutPassword.setVisibility( View.VISIBLE );
		binding.etPassword.requestFocus();

		binding.forgotPassword.setVisibility( View.GONE );
		binding.clientCode.setVisibility( View.GONE );
		binding.layoutRegister.setVisibility( View.GONE );
	}

	private void resetToLogin()
	{
		// Starts from the default accent, which also restores default texts and the client-code
		// link, then returns to the identifier-only step.
		applyThemeColor( androidx.core.content.ContextCompat.getColor( this, R.color.colorAccent ) );

		binding.title.setText( SessionStore.getText( "WELCOME_WITH_EXCLAMATION" ) );
		binding.subtitle.setVisibility( View.VISIBLE );
		binding.subtitle.setText( CommonUtils.replacePlaceholderX( SessionStore.getText( "LOGIN_WITH_XXX" ),
				getResources().getString( R.string.app_name ) ) );

		binding.etPassword.setText( "" );
		resetEmailField();

		binding.layoutPassword.setVisibility( View.GONE );
		binding.forgotPassword.setVisibility( View.GONE );

		// Puts back the Next handler that bindLoginButton replaced.
		bindNextButton();

		presenter.hideKeyboard();
	}

	private void stopAudioService( Activity context )
	{
		try
		{
			AudioServiceIntentProvider audioServiceIntentProvider =
					KoinJavaComponent.get( AudioServiceIntentProvider.class );

			// The stop request is sent with startService on a single-thread executor that is shut
			// down at once; shutdown lets the queued call finish. This catch sees only failures in
			// resolving the provider or building the intent, not ones on the executor thread.
			Intent intent = audioServiceIntentProvider.createStopIntent( context );

			ExecutorService executorService = Executors.newSingleThreadExecutor();
			executorService.execute( () -> context.startService( intent ) );
			executorService.shutdown();
		}
		catch ( Exception e )
		{
			Logger.info( "LoginActivity", "Could not stop audio service" );
		}
	}

	private void setupLanguageSpinner()
	{
		// The picker is shown only when the presenter reports a logged-in state. Otherwise it is
		// INVISIBLE, so it keeps its space in the layout.
		if ( presenter.isLoggedIn() )
		{
			String[] languages =
					new String[] {"Bienvenido", "Benvinguts", "Welcome"};

			ArrayAdapter<String> adapter = new ArrayAdapter<>(
					this,
					android.R.layout.simple_spinner_dropdown_item,
					languages
			);

			binding.languageSpinner.setAdapter( adapter );

			// Selects the first entry without animation before the listener is attached.
			binding.languageSpinner.setSelection( 0, false );
			binding.languageSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
				{
					// List positions do not match the codes: 0 sends 1, 1 sends 2, and 2 sends 0.
					if ( position == 0 )
					{
						presenter.showStatusMessage( 1 );
					}
					else if ( position == 1 )
					{
						presenter.showStatusMessage( 2 );
					}
					else
					{
						presenter.showStatusMessage( 0 );
					}
				}

				@Override
				public void onNothingSelected( AdapterView<?> parent )
				{
				}
			} );

			binding.layoutLanguage.setVisibility( View.VISIBLE );
		}
		else
		{
			binding.layoutLanguage.setVisibility( View.INVISIBLE );
		}
	}

	private void bindDevTapArea()
	{
		binding.version.setOnClickListener( this::onDevTapped );
	}

	// Eight taps on the version label, each within two seconds of the last, open the developer mode dialog
	private void onLogoTapped()
	{
		// Gaps are in milliseconds, compared with System.currentTimeMillis.
		final int maxInterTapGap = 2000;
		final int requiredTaps = 8;

		long now = System.currentTimeMillis();

		// A gap over 2000 ms starts counting again at 1. Taps at 0, 1500 and 3000 ms count 1, 2,
		// 3, while a tap 2500 ms later goes back to 1.
		tapCount = ( now - lastTapTime ) > maxInterTapGap ? 1 : tapCount + 1;

		lastTapTime = now;

		// Fires only on reaching exactly 8; more taps within the gap go past 8 without showing the
		// dialog again until the count restarts.
		if ( tapCount == requiredTaps )
		{
			DialogHelper.showYdevActivateDialog( this, this::onDevModeEnabled );
		}
	}

	private void openComposeEntry()
	{
		// Opens the terms-of-use route in a compose host activity.
		Intent intent = ComposeEntryActivity.Companion.createIntent
				(
						this, ScreenApplicationTermsOfUse.INSTANCE
				);

		startActivity( intent );
	}

	private void openLegalActivity()
	{
		Intent intent = new Intent( this, LegalActivity.class );
		Bundle bundle = new Bundle();

		// LegalActivity reads the "type_legal" extra to choose what it shows.
		bundle.putInt( "type_legal", 10 );

		intent.putExtras( bundle );
		startActivity( intent );
	}
}
