/*
 * Builds a comment composer with several parts: an input box, a send button that switches between
 * a send arrow and a microphone, a reaction button, an attach button shared by the attach, edit
 * and camera modes, and an optional character counter. The text watcher drives most of the state.
 * On each edit it updates the counter, tints the media button and picks the send button mode from
 * the text, the chosen reaction, reactionMode and inputLocked. It then reports typing or idle to
 * the CommentListener. Sending goes through SendClickListener, which hands the reaction and text
 * to the listener. The click handlers call the listener directly, so it needs to be set before any
 * of them fire.
 */
package com.valtevel.brasarex.customviews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.binding.CommentViewBinding;
import app.social.presenter.WallActions;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Hashtag;
import com.valtevel.brasarex.beans.Mention;
import com.valtevel.brasarex.beans.Reaction;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.multi_auto_complete.MultiAutoCompleteTextViewCF;
import com.valtevel.brasarex.customviews.story.AddPhotoView;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DebouncedClickListener;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.HashTagHelper;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

public class CommentView extends LinearLayout {

	/**
	 * When true, an empty input with no reaction shows the microphone instead of the send arrow.
	 */
	private boolean reactionMode = false;
    private WallActions postDetailController;
	/**
	 * Mirrors showToolbar. While false, updateSendButton does nothing and setReaction sends at
	 * once instead of showing the chosen reaction.
	 */
	private boolean toolbarVisible = true;
	/**
	 * Stays off unless setCounterEnabled(true) is called, and gates both the counter updates and
	 * the overflow highlight in the watcher.
	 */
	private boolean counterEnabled;
	/**
	 * Set by lockInput and never cleared in this class. While true, the watcher never switches to
	 * microphone mode.
	 */
	private boolean inputLocked;
	/**
	 * When true, SendClickListener sends even an empty text.
	 */
	private boolean editMode = false;
	/**
	 * Accent tint for the media, attach and status buttons; setColor replaces it for later tint
	 * calls.
	 */
	private int color100 = AppColors.accentColor;

	private Reaction reaction;
	private Story post;

	private ViewHolder views;

	private CommentListener commentListener;

	private AddPhotoView addPhotoView;
	/**
	 * Character limit. The counter shows maxLength minus the text length, and text past it gets a
	 * background highlight.
	 */
	private final int maxLength = 600;
	private HashTagHelper hashMentions;
  /**
   * Runs on every edit, including the ones made by setText and clearInput.
   */
  private final TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (counterEnabled) {
				// Remaining characters, which go negative once over the limit; for example, 610
				// characters gives -10.
				int restante = maxLength - s.length();
				views.counter.setText(String.valueOf(restante));
				views.counterLabel.setText(String.valueOf(restante));
				// True once at least 100 characters are typed (600 - 100 = 500). The inline
				// counter is then hidden and the bottom counter is shown instead.
				boolean isOverflowing = restante <= 500;
				views.counter.setVisibility(isOverflowing ? View.GONE : View.VISIBLE);
				views.counterContainer.setVisibility(isOverflowing ? View.VISIBLE : View.GONE);
				// Example: 585 characters leaves 15, which is at most 20, so the warning colour
				// applies; 600 characters leaves 0, which gives the danger colour.
				int colorId = restante <= 0 ? R.color.danger_dark_base : restante <= 20 ? R.color.warning_base : R.color.neutral_primary;
				int color = androidx.core.content.ContextCompat.getColor(getContext(), colorId);
				views.counter.setTextColor(color);
				views.counterLabel.setTextColor(color);
				// Exactly 600 characters still allows sending, while 601 disables the send
				// container.
				boolean isEnabled = restante >= 0;
				views.sendContainer.setEnabled(isEnabled);
				if (!isEnabled) {
					views.mediaButton.setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), R.color.neutral_tertiary), PorterDuff.Mode.SRC_ATOP);
					// Over the limit the send arrow is forced, and the early return skips both the
					// mode choice below and the typing and idle callbacks.
					updateSendButton(false);
					return;
				}
				views.mediaButton.setColorFilter(color100, PorterDuff.Mode.SRC_ATOP);
			}
			// With input locked the microphone is never offered. Otherwise it appears only for an
			// empty input with no reaction while reactionMode is on.
			if (!inputLocked) {
				if (s.length() == 0 && reaction == null) {
					views.mediaButton.setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), R.color.neutral_tertiary), PorterDuff.Mode.SRC_ATOP);
					updateSendButton(reactionMode);
				} else {
					views.mediaButton.setColorFilter(color100, PorterDuff.Mode.SRC_ATOP);
					updateSendButton(false);
				}
			} else {
				views.mediaButton.setColorFilter(color100, PorterDuff.Mode.SRC_ATOP);
				updateSendButton(false);
			}
			// Any non-empty text counts as typing, and clearing the field reports idle.
			if (commentListener != null) {
				if (s.length() > 0) {
					commentListener.onTyping();
				} else {
					commentListener.onInputIdle();
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (counterEnabled) {
				// Every background span is removed first, so the highlight always matches the
				// current length and never stacks up across edits.
				BackgroundColorSpan spanesFondo[] = s.getSpans(0, s.length(), BackgroundColorSpan.class);
				for (BackgroundColorSpan spanFondo : spanesFondo) {
					s.removeSpan(spanFondo);
				}
				// Highlight the characters beyond the limit, leaving the composing region untouched
				if (s.length() > maxLength) {
					int color = androidx.core.content.ContextCompat.getColor(getContext(), R.color.input_overflow);
					BackgroundColorSpan bcs = new BackgroundColorSpan(color);
					int selectionStart = BaseInputConnection.getComposingSpanStart(s);
					int selectionEnd = BaseInputConnection.getComposingSpanEnd(s);
					int length = s.length();
					// Example: length 610 with a composing region from 605 to 608 gives highlights
					// over 600–605 and 608–610. A region that starts at or before 600 suppresses
					// the first span.
					if (selectionStart != -1 && selectionEnd != -1) {
						if (maxLength < selectionStart) {
							s.setSpan(new BackgroundColorSpan(color), maxLength, Math.min(selectionStart, length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						if (selectionEnd < s.length()) {
							s.setSpan(new BackgroundColorSpan(color), Math.max(selectionEnd, maxLength), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					} else {
						// Without a composing region, the whole overflow from maxLength to the end
						// is highlighted.
						s.setSpan(bcs, maxLength, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
	};

	/**
	 * Inflates and wires the children straight away, so every public method can use views after
	 * construction.
	 */
	public CommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews();
	}

	private void setupViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The binding is attached to this LinearLayout as its parent, and ViewHolder renames its
		// children by role.
		CommentViewBinding binding = CommentViewBinding.inflate(inflater, this, true);
		views = new ViewHolder(binding);
		inputLocked = false;
		// Starts grey, matching the empty input before the watcher has run.
		views.mediaButton.setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), R.color.neutral_tertiary), PorterDuff.Mode.SRC_ATOP);

		views.sendContainer.setOnClickListener(new SendClickListener());

		applyColors();

		// The counter shows the full 600 until the first edit.
		views.counter.setText(String.valueOf(maxLength));
		views.counterLabel.setText(String.valueOf(maxLength));
		views.input.addTextChangedListener(textWatcher);
		// Losing focus reports idle to the listener.
		views.input.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
    }

    /**
     * True when an AddPhotoView is set and holds images, a video path or a pending upload. This
     * lets SendClickListener send with empty text.
     */
    private boolean hasAttachments() {
        return addPhotoView != null && (addPhotoView.getImages().size() > 0 || !TextUtils.isEmpty(addPhotoView.getVideo()) || addPhotoView.hasPendingUpload());
    }

    private void onEditClick(View v) {
        commentListener.onEdit();
    }

    private void onCameraClick(final View v) {
        commentListener.onAttach();

    }

    /**
     * Bound to the reaction button by showStatusButton. It asks the WallActions controller to open
     * the editor for the current post, but only when both are set, and then restores the send
     * arrow.
     */
    private void onSendClick(View v) {
        if (postDetailController != null && post != null) {
            postDetailController.openEditor(post, 110);
        }
        updateSendButton(false);
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
			if (commentListener != null) {
				commentListener.onInputIdle();
			}
		}
	}

	/**
	 * Swaps both the icon and the click listener of the send container, so a tap records voice in
	 * microphone mode and sends otherwise. Nothing changes while the toolbar is hidden.
	 */
	private void updateSendButton(boolean isRecord) {
		if (toolbarVisible) {
			if (isRecord) {
				views.mediaButton.setVisibility(GONE);
				views.sendIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.chat_icon_microphone));
				views.sendIcon.setColorFilter(color100, PorterDuff.Mode.SRC_ATOP);
				views.sendContainer.setOnClickListener(new VoiceClickListener());
			} else {
				views.mediaButton.setVisibility(VISIBLE);
				views.sendIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.chat_icon_send));
				views.sendIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(views.sendIcon.getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
				views.sendContainer.setOnClickListener(new SendClickListener());
			}
		}
	}

	private void applyColors() {
		views.attachButton.setColorFilter(color100, PorterDuff.Mode.SRC_ATOP);
		views.statusButton.setColorFilter(color100, PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * setText runs the watcher before the reaction is cleared, so it may pick the send arrow; the
	 * final updateSendButton call resets the mode from reactionMode once the reaction is gone.
	 */
	public void clearInput() {
		if (hashMentions != null) {
			hashMentions.initMentions();
		}
		views.input.setText("");
		this.clearReaction();
		updateSendButton(reactionMode);
	}

	/**
	 * Restores the default status icon and the accent tint that setReaction replaced with the
	 * reaction image.
	 */
	public void clearReaction() {
		this.reaction = null;
		views.statusButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.createmessage_icon_status));
		views.statusButton.setColorFilter(color100, PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * Tints the media button at once rather than waiting for the next edit.
	 */
	public void lockInput() {
		this.inputLocked = true;
		views.mediaButton.setColorFilter(color100, PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * A visible status replaces the attach button, toolbar and send container with the status
	 * text. Hiding it restores them and rebinds the attach button to onAttach, even if edit or
	 * camera mode had set it before.
	 */
	public void showStatus(String status, boolean statusVisible) {
		if (statusVisible) {
			this.showAttachButton(false);
			this.showToolbar(false);
			views.sendContainer.setVisibility(GONE);
			views.status.setVisibility(VISIBLE);
			views.status.setText(status);
		} else {
			this.showAttachButton(true);
			this.showToolbar(true);
			views.sendContainer.setVisibility(VISIBLE);
			views.status.setVisibility(GONE);
			views.status.setText(status);
		}
	}

	public HashTagHelper getHashMentions() {
		return this.hashMentions;
	}

	/**
	 * Returns an empty list until initMentions has created the helper.
	 */
	public ArrayList<Mention> getMentions() {
		return hashMentions != null ? hashMentions.findMentionedUsers() : new ArrayList<>();
	}

	public Reaction getReaction() {
		return this.reaction;
	}

	public String getText() {
		return views.input.getText().toString();
	}

	public MultiAutoCompleteTextViewCF getTextView() {
		return views.input;
	}

	/**
	 * attachButton is shared with showEditButton and showCameraButton, so the last of these calls
	 * sets its icon and click action.
	 */
	public void showAttachButton(boolean visible) {
		if (visible) {
			views.attachButton.setVisibility(VISIBLE);
			views.attachButton.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.chat_icon_attach, null));
			views.attachButton.setOnClickListener(new DebouncedClickListener() {
				@Override
                public void onDebouncedClick(View v) {
                    commentListener.onAttach();
                }
            });
		} else {
			views.attachButton.setVisibility(GONE);
		}
	}

	/**
	 * Also stores toolbarVisible, which updateSendButton and setReaction read.
	 */
	public void showToolbar(boolean visible) {
		if (visible) {
			toolbarVisible = true;
			views.toolbar.setVisibility(VISIBLE);
			views.mediaButton.setVisibility(VISIBLE);
			views.sendIcon.setVisibility(VISIBLE);
			views.sendContainer.setVisibility(VISIBLE);
		} else {
			toolbarVisible = false;
			views.toolbar.setVisibility(GONE);
			views.mediaButton.setVisibility(GONE);
			views.sendIcon.setVisibility(GONE);
			views.sendContainer.setVisibility(GONE);
		}
	}

	public void showEditButton(boolean visible) {
		if (visible) {
			views.attachButton.setVisibility(VISIBLE);
			views.attachButton.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.edit_icon, null));
			views.attachButton.setOnClickListener(this::onEditClick);
		} else {
			views.attachButton.setVisibility(GONE);
		}
	}

	public void showCameraButton(boolean visible) {
		if (visible) {
			views.attachButton.setVisibility(VISIBLE);
			views.attachButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.mediapicker_icon_camera));
			views.attachButton.setOnClickListener(this::onCameraClick);
		} else {
			views.attachButton.setVisibility(GONE);
		}
	}

	public void showStatusButton(boolean visible) {
		if (visible) {
			views.statusButton.setVisibility(VISIBLE);
			views.statusButton.setOnClickListener(this::onSendClick);
		} else {
			views.statusButton.setVisibility(GONE);
		}
	}

	public void setAddPhotoView(AddPhotoView addPhotoView) {
		this.addPhotoView = addPhotoView;
	}

	public void setColor(int color) {
		this.color100 = color;
		views.mediaButton.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * Passing false still calls requestFocus but leaves the keyboard closed; passing true also
	 * asks for the soft keyboard implicitly.
	 */
	public void setFocus(boolean focus) {
		views.input.setFocusableInTouchMode(focus);
		views.input.requestFocus();
		if (focus) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(views.input, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public void setGroup(String id) {
		views.input.setGroup(id);
	}

	public void setHint(String hint) {
		views.input.setHint(hint);
	}

	public void setICommentView(CommentListener commentListener) {
		this.commentListener = commentListener;
	}

	public void setIPostDetailController(WallActions postDetailController) {
		this.postDetailController = postDetailController;
	}

	/**
	 * Builds the completion adapter from each hashtag's text in list order and sets WordTokenizer
	 * as the input's tokenizer.
	 */
	public void setListHashtags(ArrayList<Hashtag> listaHashtags) {
		String[] hashtags = new String[listaHashtags.size()];
		for (int i = 0; i < listaHashtags.size(); i++) {
			hashtags[i] = listaHashtags.get(i).getHashtag();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_tt, hashtags);
		views.input.setAdapter(adapter);
		views.input.setTokenizer(new WordTokenizer());
	}

	public void setPost(Story post) {
		this.post = post;
	}

	/**
	 * A position outside the text is logged rather than thrown.
	 */
	public void setSelection(int pos) {
		try {
			views.input.setSelection(pos);
		} catch (IndexOutOfBoundsException e) {
			Logger.error("CommentView", "selection", e);
		}
	}

	/**
	 * The watcher already runs during setText; the counter values and visibility are then set
	 * again from the new text.
	 */
	public void setText(String text) {
        views.input.setText(text);
		if (counterEnabled) {
			int restante = maxLength - text.length();
			views.counter.setText(String.valueOf(restante));
			views.counterLabel.setText(String.valueOf(restante));
			boolean isOverflowing = restante <= 500;
			views.counter.setVisibility(isOverflowing ? View.GONE : View.VISIBLE);
			views.counterContainer.setVisibility(isOverflowing ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Applies the mode to the send button immediately, whatever the current text is.
	 */
	public void setReactionMode(boolean reaction) {
		this.reactionMode = reaction;
		updateSendButton(reaction);
	}

	/**
	 * With the toolbar shown, the reaction image replaces the status icon, with the tint cleared
	 * so the image keeps its own colours; the reaction must then be non-null. With the toolbar
	 * hidden, the reaction is sent straight away through SendClickListener.
	 */
	public void setReaction(Reaction reaction) {
		this.reaction = reaction;
		if (toolbarVisible) {
			views.statusButton.setColorFilter(null);
			if (getContext() != null) {
				GlideUtils.getRequestManager(getContext().getApplicationContext()).load(reaction.getImage()).into(views.statusButton);
			}
		} else {
			new SendClickListener().onClick(views.sendContainer);
		}
	}

	/**
	 * Hides the reaction button and switches to a white background, dark text and a hint read from
	 * SessionStore.
	 */
	public void setPlaceholderMode() {
		views.statusButton.setVisibility(GONE);
		views.rootContainer.setBackgroundColor(androidx.core.content.ContextCompat.getColor(views.rootContainer.getContext(), R.color.white_100));
		views.input.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.neutral_primary));
		views.input.setHint(SessionStore.getText("PLACEHOLDER_CHAT"));
	}

	/**
	 * Creates the mention helper only once, so later calls keep the first one.
	 */
	public void initMentions(final FragmentActivity activity) {
		if (hashMentions == null) {
			hashMentions = ContextUtils.attachMentionSuggestions(activity, views.input, null);
		}
	}

	public void setCounterEnabled(boolean enabled) {
		counterEnabled = enabled;
	}

	public void setEditMode(boolean value) {
		editMode = value;
	}

	/**
	 * Names the binding's children by their role in this view.
	 */
	public class ViewHolder {
		ConstraintLayout rootContainer;
		ImageView attachButton;
		ImageView statusButton;
		ImageView sendIcon;
		RelativeLayout sendContainer;
		ImageView mediaButton;
		MultiAutoCompleteTextViewCF input;
		TextView status;
		LinearLayout toolbar;
		TextView counter;
		TextView counterLabel;
		RelativeLayout counterContainer;

		public ViewHolder(CommentViewBinding binding) {
			rootContainer = binding.rootContainer;
			attachButton = binding.multimedia;
			statusButton = binding.reaction;
			sendIcon = binding.sendArrow;
			sendContainer = binding.send;
			mediaButton = binding.sendBackground;
			input = binding.textComment;
			status = binding.msgDisabled;
			toolbar = binding.layoutInput;
			counter = binding.inlineCounter;
			counterLabel = binding.bottomCounter;
			counterContainer = binding.layoutBottomCounter;
		}

	}

	/**
	 * Sends the text when it is non-empty, in edit mode, or when there are attachments, passing
	 * the current reaction, which may be null. Otherwise it sends only a reaction with empty text,
	 * and with neither a tap does nothing.
	 */
	class SendClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			String text = views.input.getText().toString();
            if (!TextUtils.isEmpty(text) || editMode || hasAttachments()) {
                commentListener.onSend(reaction, text);
            } else if (reaction != null) {
                commentListener.onSend(reaction, "");
            }
        }
	}

	/**
	 * Installed by updateSendButton in microphone mode.
	 */
	class VoiceClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			commentListener.onVoiceRecord();
		}
	}

	/**
	 * Callbacks from the composer to its host, set through setICommentView.
	 */
	public interface CommentListener {

		void onAttach();

		void onTyping();

		void onSend(Reaction reaction, String content);

		void onEdit();

		void onImageSelected(Uri localURI);

		void onVoiceRecord();

		void onInputIdle();
	}

}
