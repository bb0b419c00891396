/*
 * Static helpers that wrap Android services for the rest of the app: unit conversion against the
 * system display density, image and video handling through StorageImageController and the content
 * resolver, network, battery and memory checks, sharing and clipboard, device and version lookup,
 * resource lookups by built name, and attaching HashTagHelper to text views. Methods take a
 * Context or Activity per call and keep no state of their own; the one shared value is the density
 * read once when the class loads. Image loading runs loadScaledBitmap then scaleBitmap, and
 * copyImageToFile adds rotation correction and saving on top. Several methods log a failure and
 * return null, an empty string, false or zero instead of throwing.
 */
package com.valtevel.brasarex.utils;

import androidx.documentfile.provider.DocumentFile;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import app.base.BaseActivity;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.dialogs.DialogHelper;
import app.storage2.StorageImageController;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.dto.response.ResponseLogin;

import chips.ChipHelper;

import preferences.AppPreferences;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public abstract class ContextUtils {
	/**
	 * Read once at class load from the system resources, not from an activity, so pxToDp and
	 * dpToPx use the default display density and do not follow later changes; spToPx instead reads
	 * scaledDensity on every call.
	 */
	private static final float density = Resources.getSystem().getDisplayMetrics().density;

	/**
	 * Rounds to the nearest int; at density 2.75, 100 px gives round(36.36) = 36 dp.
	 */
	public static int pxToDp(int px) {
		return Math.round(px / density);
	}

	/**
	 * At density 2.75, 16 dp gives round(44.0) = 44 px.
	 */
	public static int dpToPx(int dp) {
		return Math.round(dp * density);
	}

	/**
	 * Returns an unrounded float and uses the font-scaled density, so the result follows the
	 * user's font size setting.
	 */
	public static float spToPx(int sp) {
		return sp * Resources.getSystem().getDisplayMetrics().scaledDensity;
	}

	/**
	 * Hands the uri to the system media scanner through a broadcast.
	 */
	public static void scanMediaFile(Uri uri, Context context) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(uri);
		context.sendBroadcast(mediaScanIntent);
	}

	public static void clearFileCache(Context context, String uri) {
		StorageImageController sic = new StorageImageController(context);
		sic.deleteJpg(uri);
	}

	/**
	 * Copies the image at uri into app storage: the name comes from the document, or the current
	 * time in milliseconds when it is empty, and is cut at its first dot; the image is decoded
	 * with its longer side scaled to 1600 px, passed with a fresh stream to
	 * CommonUtils.fixImageRotation and saved under baseName. Returns null when the uri can't be
	 * wrapped or saving yields no path.
	 */
	@Nullable
	public static File copyImageToFile(Context context, Uri uri, String baseName) throws FileNotFoundException {
		File res = null;

		StorageImageController sic = new StorageImageController(context);
		DocumentFile resolver = DocumentFile.fromSingleUri(context, uri);

		if (resolver != null) {
			String namePhoto = resolver.getName();

			if (TextUtils.isEmpty(namePhoto)) {
				namePhoto = String.valueOf(System.currentTimeMillis());
			}

			Uri newPath = null;
			if (!TextUtils.isEmpty(namePhoto)) {
				if (namePhoto.contains(".")) {
					// Keeps only the text before the first dot, so "scan.final.png" becomes
					// "scan".
					namePhoto = namePhoto.substring(0, namePhoto.indexOf("."));
				}
				Bitmap original = ContextUtils.loadScaledBitmap(context, uri, 1600);
				// Opens a new stream on the same uri for the rotation step; a
				// FileNotFoundException from this call propagates out of the method.
				Bitmap bitmap = CommonUtils.fixImageRotation(context.getContentResolver().openInputStream(uri), original);
				newPath = sic.saveBitmap(bitmap, namePhoto, baseName);
			}

			// Only a saved uri that has a path becomes a File; otherwise res stays null.
			if (newPath != null && newPath.getPath() != null) {
				res = new File(newPath.getPath());
			}
		}

		return res;
	}

	/**
	 * Puts the same text, value and extraText joined by a space, into both subject and body, and
	 * titles the chooser with the localized share label followed by value.
	 */
	public static void shareText(Context context, String value, String extraText) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, value + " " + extraText);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, value + " " + extraText);
		context.startActivity(Intent.createChooser(sharingIntent, SessionStore.getText("SHARE_BUTTON_CAPITALIZE") + " " + value));
	}

	// "0" always allows syncing; empty or "1" only on Wi-Fi with enough memory and battery
	public static boolean canSyncOverNetwork(Context context, String networkType) {
		String allowMobile = "0";
		String autoSync = "1";
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (allowMobile.equals(networkType)){
			return true;
		}else if (!TextUtils.isEmpty(networkType) && !autoSync.equals(networkType)) {
			return false;
		}else {
			// Needs Wi-Fi connected, at least 1500 MB of total RAM and a battery level above 20; a
			// device with 1400 MB fails even on Wi-Fi.
			return wifiInfo.isConnected() && getTotalMemoryMb(context) >= 1500 && isBatteryOk(context);
		}
	}

	/**
	 * Total device RAM, not free memory, in whole MiB: totalMem divided by 1048576 (1024 × 1024)
	 * truncates, so 3,900,000,000 bytes gives 3719.
	 */
	public static long getTotalMemoryMb(Context context) {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.totalMem / 1048576L;
	}

	/**
	 * Registers a null receiver to read the sticky battery-changed broadcast once, without keeping
	 * a receiver registered. The raw level is compared with 20, so on a 100-step scale 21 passes
	 * and 20 fails; a missing level defaults to 0 and fails.
	 */
	public static boolean isBatteryOk(Context context) {
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		Intent batteryStatus = context.registerReceiver(null, ifilter);
		return batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) > 20;
	}
    public static void hideProgressDialog(Context context, ProgressDialog progressDialog) {

	}

    /**
     * Captures the activity's root decor view through its drawing cache and saves it via
     * StorageImageController under filename, with "jpg" as the third argument. The bitmap is
     * copied before the cache is disabled, because disabling releases the cached bitmap. Any
     * Throwable is logged and null is returned.
     */
    public static Uri takeScreenshot(Activity activity, String filename) {
		Uri result = null;
		try {
			StorageImageController storageImageController = new StorageImageController(activity);
			View v = activity.getWindow().getDecorView().getRootView();
			v.setDrawingCacheEnabled(true);
			Bitmap bm = Bitmap.createBitmap(v.getDrawingCache());
			v.setDrawingCacheEnabled(false);

			result = storageImageController.saveBitmap(bm, filename, "jpg");
		} catch (Throwable e) {
			Logger.error("UtilsContext", "take screenshot", e);
		}
		return result;
	}

	/**
	 * Decodes one frame chosen by the retriever to learn the video's width and height; returns
	 * null when the source can't be set or no frame comes back. The retriever is released in
	 * finally on every path.
	 */
	public static Size getVideoFrameSize(Context context, Uri uri) {
		Size result = null;
		MediaMetadataRetriever retriever = null;
		try {
			retriever = new MediaMetadataRetriever();
			retriever.setDataSource(context, uri);

			Bitmap bitmap = retriever.getFrameAtTime();
			if (bitmap != null) {
				result = new Size(bitmap.getWidth(), bitmap.getHeight());
			}
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (retriever != null) {
					retriever.release();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Copies the uri's bytes into the file StorageImageController gives for the uri's last path
	 * segment, reading byte by byte into memory and writing the whole buffer at once. The File is
	 * returned whether or not the copy succeeded, since failures are only logged.
	 */
	public static File copyUriToTempFile(Context context, Uri srcUri) {
		StorageImageController sic = new StorageImageController(context);

		File tmpGif = sic.getGifFile(srcUri.getLastPathSegment());
		InputStream inputStream = null;
		BufferedInputStream inputStreamBuff = null;
		FileOutputStream outputStream = null;
		try {
			inputStream = context.getContentResolver().openInputStream(srcUri);
			inputStreamBuff = new BufferedInputStream(inputStream);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			int read = -1;

			while ((read = inputStreamBuff.read()) != -1) {
				byteArrayOutputStream.write(read);
			}
			// The output file is opened only after the whole input has been read, so a read
			// failure leaves any existing file untouched.
			outputStream = new FileOutputStream(tmpGif);
			outputStream.write(byteArrayOutputStream.toByteArray());
			outputStream.flush();
		} catch (Exception e) {
			Logger.error("UtilsContext", "inputStream error", e);
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
			}
			try {
				if (inputStreamBuff != null) {
					inputStreamBuff.close();
				}
			} catch (IOException e) {
			}
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
			}
		}

		return tmpGif;
	}

    /**
     * True only for HTTP status 200; any other status, such as 204 or 404, gives false, as does an
     * IOException, which is logged. The request blocks, and Android rejects network calls on the
     * main thread.
     */
    public static boolean isUrlReachable(String urlTocheck) {
		boolean resp = false;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(urlTocheck);
			connection = (HttpURLConnection) url.openConnection();
			resp =  connection.getResponseCode() == 200;
		} catch (IOException e) {
			Logger.error("UtilsContext", "error connection check exist url", e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return resp;
	}

    /**
     * An empty or null url does nothing; otherwise the clip is labelled with the localized
     * copy-link text and a short toast confirms the copy.
     */
    public static void copyToClipboard(Activity activity, String url) {
		final ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		if (!TextUtils.isEmpty(url)) {
			final ClipData clipData = ClipData.newPlainText(SessionStore.getText("SHARE_COPY_LINK"), url);
			clipboardManager.setPrimaryClip(clipData);
			Toast.makeText(activity, SessionStore.getText("COPY_LINK"), Toast.LENGTH_SHORT).show();
		}
	}

    /**
     * Scales so the longer side becomes maxValue, keeping the aspect ratio with integer math and
     * without filtering; a square image takes the else branch. 4000×3000 with maxValue 1600 gives
     * height 3000 × 1600 / 4000 = 1200, so 1600×1200; an 800×600 image is enlarged to that same
     * size.
     */
    public static Bitmap scaleBitmap(Context context, Bitmap bitmap, int maxValue) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width > height) {
			height = height * maxValue / width;
			width = maxValue;
		} else {
			width = width * maxValue / height;
			height = maxValue;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, false);
	}

	/**
	 * Tries MediaStore's getBitmap first and, if that throws IOException or returns null, decodes
	 * the stream directly; whichever bitmap results is passed through scaleBitmap. Returns null
	 * when both attempts fail.
	 */
	@Nullable
	public static Bitmap loadScaledBitmap(Context context, Uri uri, int maxSize) {
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
		} catch (IOException e) {
			Logger.error("UtilsContext", "bitmap from Uri", e);
		}

		if (bitmap == null) {
			try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
				bitmap = BitmapFactory.decodeStream(inputStream);
			} catch (IOException e) {
				Logger.error("UtilsContext", "decode bitmap from Uri", e);
			}
		}

		if (bitmap != null) {
			bitmap = scaleBitmap(context, bitmap, maxSize);
		}
		return bitmap;
	}

    /**
     * Returns the MD5 of the lower-cased stored email joined with the stored password value, both
     * read from AppPreferences under keys suffixed with userEmail. Returns "" when the stored
     * password is empty or equals the MD5 of an empty string.
     */
    public static String getStoredCredentialHash(String userEmail) {
		String userMail = AppPreferences.getString("user_mail" + userEmail);
		String userPass = AppPreferences.getString("user_pass" + userEmail);
		String hashCredential = "";

		if (!TextUtils.isEmpty(userPass) && !userPass.equals(CommonUtils.md5(""))) {
			hashCredential = userMail.toLowerCase() + userPass;
			hashCredential = CommonUtils.md5(hashCredential);
		}

		return hashCredential;
	}

    /** The device's Android id, which the server's device-scoped calls take as device_id. */
    public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Falls back to 776 when there is no login response or the company id is not an integer; an id
     * of "12a" is logged and 776 is returned.
     */
    public static int getClientId(Context context) {
		int companyId = 776;
		ResponseLogin responseLogin = ResponseLogin.getInstance(context);
		if (responseLogin != null) {
			try {
				companyId = Integer.parseInt(responseLogin.getCompany().getId());
			} catch (NumberFormatException e) {
				Logger.error("GetClientId", e.getMessage(), e);
			}
		}
		return companyId;
	}

    /**
     * Looks the color up by name in this package; an unknown name gives id 0, and getColor then
     * throws Resources.NotFoundException.
     */
    public static int getColorByName(Context context, String colorName){
		Resources res = context.getResources();

		int resourceId = res.getIdentifier(colorName, "color", context.getPackageName());

		return res.getColor(resourceId);
	}

    /**
     * Takes the chip label from the localized key AVAILABILITY_TYPE_ followed by the status, and
     * pairs white_100 with success_base by default, danger_dark_base for 2 and 6, and message_base
     * for 3; 0 and any unlisted value keep the default. Status 6 reads AVAILABILITY_TYPE_6 with
     * danger_dark_base.
     */
    public static ChipHelper.StatusChip getAvailabilityStatus(Context context, int status) {
		String statusText = SessionStore.getText("AVAILABILITY_TYPE_" + status);
		ChipHelper.StatusChip statusChip = new ChipHelper.StatusChip(statusText, context.getResources().getColor(R.color.white_100), context.getResources().getColor(R.color.success_base));
		switch (status) {
			case 0:
				break;
			case 2:
			case 6:
				statusChip = new ChipHelper.StatusChip(statusText, context.getResources().getColor(R.color.white_100), context.getResources().getColor(R.color.danger_dark_base));
				break;
			case 3:
				statusChip = new ChipHelper.StatusChip(statusText, context.getResources().getColor(R.color.white_100), context.getResources().getColor(R.color.message_base));
				break;
		}
		return statusChip;
	}


    /**
     * Builds the drawable name from the status, so 3 looks up coworker_icon_availability_3; an
     * unknown name gives id 0, which throws NotFoundException, caught here to return null.
     */
    public static Drawable getCoworkerAvailabilityIcon(Context context, int status){
		String drawableName = "coworker_icon_availability_"+status;
		int drawId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());

		Drawable drawable = null;
		try {
			drawable = AppCompatResources.getDrawable(context, drawId);
		} catch (Resources.NotFoundException e){
			drawable = null ;
		}
		return drawable;
	}

	/**
	 * Same lookup as getCoworkerAvailabilityIcon, with the profile_icon_availability_ prefix.
	 */
	public static Drawable getProfileAvailabilityIcon(Context context, int status){
		String drawableName = "profile_icon_availability_"+status;
		int drawId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());

		Drawable drawable = null;
		try {
			drawable = AppCompatResources.getDrawable(context, drawId);
		} catch (Resources.NotFoundException e){
			drawable = null ;
		}
		return drawable;
	}

    /**
     * Content uris take the name from DocumentFile; other uris use their own string, but only when
     * it contains a dot. Whatever CommonUtils.getExtensionFromUrl returns is lower-cased.
     */
    public static String getFileExtension(Context context, Uri file) {
		String extension = "";
		if (CommonUtils.isContentUri(file.toString())) {
			DocumentFile resolver = DocumentFile.fromSingleUri(context, file);
			if (resolver != null && resolver.getName() != null) {
				extension = CommonUtils.getExtensionFromUrl(resolver.getName());
			}
		} else if (file.toString().contains(".")) {
			extension = CommonUtils.getExtensionFromUrl(file.toString());
		}

		if (extension != null){
			extension = extension.toLowerCase();
		}

		// tempSuffix is compared with a dot added, so a temporary suffix and an empty extension
		// both become "jpg".
		if (StorageImageController.tempSuffix.equals("." + extension) || extension.isEmpty()) {
			extension = "jpg";
		}

		return extension;
	}

	/**
	 * Reads the cached language from DbHelper and defaults to "es" when none is stored; a null
	 * context gives "" rather than that default.
	 */
	public static String getAppLanguage(Context context) {
		if (context != null) {
			String appLang = DbHelper.getInstance(context).getValue(CacheKeys.languageKey());
			return TextUtils.isEmpty(appLang) ? "es" : appLang;
		}

		return "";
	}

	/**
	 * Returns the DocumentFile name, which can be null when the provider gives none; "" only when
	 * the uri can't be wrapped.
	 */
	public static String getDisplayName(Context context, String uri){
		String displayName = "";

		DocumentFile resolver = DocumentFile.fromSingleUri(context, Uri.parse(uri));
		if(resolver != null){
			displayName = resolver.getName();
		}

		return displayName;
	}

	/**
	 * From API 30 on, subtracts the system-bar insets, counted whether or not the bars are shown,
	 * from the current window bounds: 1080×2400 bounds with a 63 px top and a 126 px bottom bar
	 * give 1080×2211. Older versions return the default display metrics.
	 */
	public static Pair<Integer, Integer> getScreenSizeWithoutInsets(Activity activity) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();

			WindowInsets windowInsets = metrics.getWindowInsets();

			int insetLeft = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).left;
			int insetRight = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).right;
			int insetTop = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).top;
			int insetBottom = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).bottom;

			int widthPixels = metrics.getBounds().width() - insetLeft - insetRight;
			int heightPixels = metrics.getBounds().height() - insetTop - insetBottom;

			return new Pair<>(widthPixels, heightPixels);
		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			return new Pair<>(metrics.widthPixels, metrics.heightPixels);
		}
	}

    /**
     * Opens the cached jpg that StorageImageController maps to nameOfImage and decodes it; a
     * missing file is logged as an IOException and null is returned.
     */
    public static Bitmap loadScreenshot(Context context, String nameOfImage) {
		StorageImageController sic = new StorageImageController(context);
		Uri uri = sic.getCacheUri(nameOfImage, "jpg");

		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(stream);
		} catch (IOException e) {
			Logger.error("UtilsContext", "screenshot not found", e);
		}

		return bitmap;
	}

	/**
	 * Returns the integer versionCode as a string, or "0" for a null context or a failed lookup.
	 */
	public static String getAppVersionCode(Context context) {

		int appVersion = 0;

		if (context != null) {
			PackageManager manager = context.getPackageManager();
			try {
				PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
				appVersion = info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				Logger.error("UtilsContext", "version app", e);
			}
		}
		return String.valueOf(appVersion);
	}

    public static String getAppVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is logged and "" is returned.
            Logger.error("UtilsContext", "version name", e);
        }
        return "";
    }

    /**
     * Display.getSize reports the app's usable area, not the full physical width; a
     * NullPointerException, for example from a null context, is logged and 0 is returned.
     */
    public static int getScreenWidth(Context context) {

        int screenWidth = 0;
		try {
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			Point point = new Point();
			display.getSize(point);
			screenWidth = point.x;
		} catch (NullPointerException e) {
			Logger.error("UtilsContext", "width screen", e);
		}
        return screenWidth;
    }

	/**
	 * Asks for the installer of a fixed package name; true only when that installer name contains
	 * com.android.vending, the Play Store package.
	 */
	public static boolean isInstalledFromPlayStore(Context context) {
		String installer = context.getPackageManager().getInstallerPackageName("com.lacasadelascarcasas.casebook");
		return installer != null && installer.contains("com.android.vending");
	}

	/**
	 * If no activity handles the url or starting it throws, an error dialog is shown instead; that
	 * path casts activity to BaseActivity, so callers must pass one.
	 */
	public static void openUrl(Activity activity, String url) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(i);
		} catch (Exception e) {
			DialogHelper.showMessage((BaseActivity) activity, SessionStore.getText("ERROR"), SessionStore.getText("ERROR_OPEN_URL"));
		}
	}

	/**
	 * Creates a HashTagHelper with the app accent color and '/' as the last argument. It forwards
	 * hashtag clicks to onTextClick and mention clicks to onIndexClick, then attaches to textView.
	 * A null listener is allowed, and clicks are then ignored. The helper is returned so the
	 * caller can keep a reference.
	 */
	public static HashTagHelper attachMentionSuggestions(Activity activity, TextView textView, ColoredClickableSpan.OnSpanClickListener listener) {

		HashTagHelper hashTagHelper = HashTagHelper.HashTagHelperFactory.create(activity, CommonUtils.accentColor, new HashTagHelper.HashTagListener() {
			@Override
			public void onHashTagClick(String newTextView) {
				if (listener != null) {
					listener.onTextClick(newTextView);
				}
			}

			@Override
			public void onMentionClick(int indexPosition) {
				if (listener != null) {
					listener.onIndexClick(indexPosition);
				}
			}
		}, '/');
		hashTagHelper.attachTo(textView);
		return hashTagHelper;
	}

	/**
	 * Does nothing when listener is null; otherwise sets up the same click forwarding as
	 * attachMentionSuggestions, loads mentions into the helper before attaching it, and does not
	 * return the helper.
	 */
	public static void attachFilteredMentions(Activity activity, TextView textView, ColoredClickableSpan.OnSpanClickListener listener, ArrayList mentions){

		if(listener != null){
			HashTagHelper hashTagHelper = HashTagHelper.HashTagHelperFactory.create(activity, CommonUtils.accentColor, new HashTagHelper.HashTagListener() {
				@Override
				public void onHashTagClick(String newTextView) {
					listener.onTextClick(newTextView);
				}

				@Override
				public void onMentionClick(int indexPosition) {
					listener.onIndexClick(indexPosition);
				}
			}, '/');

			hashTagHelper.setMentions(mentions);

			hashTagHelper.attachTo(textView);
		}
	}

}
