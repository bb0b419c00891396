/*
 * Robolectric tests that start MediaPickerActivity with an intent from its companion's
 * createIntent and play the system photo picker's part by answering the request the activity
 * starts for a result. An image-only request with a limit of 3 must carry that limit, and the two
 * URIs returned in a clip come back in order as strings under "uris", with result code 126. A
 * request for both images and videos carries no limit extra, and a cancel finishes the activity
 * with RESULT_CANCELED.
 */
package com.melnenix.library.mediapicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.valtevel.brasarex.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** G1: the attach picker hands over to the system photo picker and returns what it chose. */
@RunWith(AppTestRunner.class)
public class MediaPickerActivityTest {

  /**
   * setup() runs create, start and resume, so when it returns the activity has already started its
   * picker request, which each test reads with getNextStartedActivityForResult.
   */
  private ActivityController<MediaPickerActivity> start(int maxImages, boolean images, boolean videos) {
    Context context = ApplicationProvider.getApplicationContext();
    Intent intent = MediaPickerActivity.Companion.createIntent(context, maxImages, 1, images, videos);
    return Robolectric.buildActivity(MediaPickerActivity.class, intent).setup();
  }

  @Test
  public void picksSeveralImagesAndReturnsTheirUrisUnderImageCode() {
    ActivityController<MediaPickerActivity> controller = start(3, true, false);
    ShadowActivity shadow = shadowOf(controller.get());
    Intent pickerRequest = shadow.getNextStartedActivityForResult().intent;
    // A missing extra reads as the default 1 and fails against 3.
    assertEquals(3, pickerRequest.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 1));

    Uri first = Uri.parse("content://media/picker/0/1");
    Uri second = Uri.parse("content://media/picker/0/2");
    // The null label is allowed; the first URI is item 0 and the second is added after it, so the
    // expected list keeps that order.
    ClipData clip = ClipData.newRawUri(null, first);
    clip.addItem(new ClipData.Item(second));
    Intent picked = new Intent();
    picked.setClipData(clip);
    // The result goes to the activity as the answer to the very intent it started, as the system
    // would return it.
    shadow.receiveResult(pickerRequest, Activity.RESULT_OK, picked);

    assertTrue(controller.get().isFinishing());
    assertEquals(126, shadow.getResultCode());
    assertEquals(Arrays.asList(first.toString(), second.toString()),
        shadow.getResultIntent().getStringArrayListExtra("uris"));
  }

  @Test
  public void mixedMediaIsSingleChoiceAndCancelReturnsNothing() {
    ActivityController<MediaPickerActivity> controller = start(5, true, true);
    ShadowActivity shadow = shadowOf(controller.get());
    Intent pickerRequest = shadow.getNextStartedActivityForResult().intent;
    // maxImages is 5 here, yet with videos also allowed the request has no limit, so it is a
    // single choice.
    assertFalse(pickerRequest.hasExtra(MediaStore.EXTRA_PICK_IMAGES_MAX));

    shadow.receiveResult(pickerRequest, Activity.RESULT_CANCELED, null);

    assertTrue(controller.get().isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
  }
}
