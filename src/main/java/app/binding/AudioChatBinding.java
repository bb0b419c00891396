/*
 * Wraps the audio_chat layout, holding its LinearLayout root and three required children. Both
 * inflate overloads end in bind, and only bind calls the constructor, once every child has been
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;
import rm.com.audiowave.AudioWaveView;

/**
 * Binding for audio_chat.
 */
public final class AudioChatBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final AudioWaveView waveView;

  @NonNull
  public final TextViewCF durationText;

  private AudioChatBinding(@NonNull LinearLayout rootView, @NonNull ImageView playButton, @NonNull AudioWaveView waveView, @NonNull TextViewCF durationText) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.waveView = waveView;
    this.durationText = durationText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AudioChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is left unattached, so
    // the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioChatBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run play_button, wave_view, duration_text in that order. If both wave_view and
    // duration_text are absent, the break at wave_view leaves id on R.id.wave_view, so that is the
    // id named in the NullPointerException.
    missingId: {
      id = R.id.play_button;
      ImageView playButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.wave_view;
      // The cast needs the view with id wave_view to be an AudioWaveView or a subclass; any other
      // class throws ClassCastException rather than the missing-view exception.
      AudioWaveView waveView = (AudioWaveView) ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextViewCF durationText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      return new AudioChatBinding((LinearLayout) rootView, playButton, waveView, durationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
