/*
 * Checks that the photo preview screen chooses its image view by the shot's shape and reports the
 * user's choice through the activity result. photo() writes a blank PNG of a given size and
 * returns its file URI, and open() starts the activity with that URI under "media_uri". A 30x60
 * shot shows in the portrait view and, when accepted, finishes with RESULT_OK and the same URI
 * under "accepted_media_uri". A 60x30 shot shows in the other view, and discarding it finishes
 * with RESULT_CANCELED.
 */
package com.melnenix.core.media.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.lacasadelascarcasas.casebook.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.valtevel.brasarex.AppTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** G1, the camera branch: the shot's preview shows it by its orientation and hands it back when accepted. */
@RunWith(AppTestRunner.class)
public class PhotoPreviewActivityTest {

  private Uri photo(int width, int height) throws IOException {
    Context context = ApplicationProvider.getApplicationContext();
    // The name carries the size, so each shape gets its own file, and a repeated size overwrites
    // the earlier file.
    File file = new File(context.getCacheDir(), "shot_" + width + "x" + height + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      // The pixels are left blank because the preview's choice of view depends only on width and
      // height.
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return Uri.fromFile(file);
  }

  private PhotoPreviewActivity open(Uri uri) {
    Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PhotoPreviewActivity.class);
    intent.putExtra("media_uri", uri);
    // setup() takes the activity through create, start and resume, so its views exist before the
    // assertions look them up.
    return Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
  }

  @Test
  public void portraitShotIsShownFullAndAcceptedBackToTheCamera() throws IOException {
    Uri uri = photo(30, 60);
    PhotoPreviewActivity activity = open(uri);
    // The height of 60 exceeds the width of 30, so this shot counts as portrait.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.portrait_preview_image).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.preview_image).getVisibility());

    activity.findViewById(R.id.accept_button).performClick();

    // The shadow records the result that the activity passed to setResult, which the activity
    // itself does not expose.
    ShadowActivity shadow = shadowOf(activity);
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    // The URI comes back as a String extra, so it is compared with uri.toString().
    assertEquals(uri.toString(), shadow.getResultIntent().getStringExtra("accepted_media_uri"));
  }

  @Test
  public void landscapeShotIsFittedAndDiscardReturnsNothing() throws IOException {
    PhotoPreviewActivity activity = open(photo(60, 30));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_image).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.portrait_preview_image).getVisibility());

    activity.findViewById(R.id.discard_button).performClick();

    assertTrue(activity.isFinishing());
    // Discarding is checked only by its result code, because no data is expected.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
  }
}
