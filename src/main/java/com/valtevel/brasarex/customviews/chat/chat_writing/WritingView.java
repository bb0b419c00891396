/*
 * Tracks which chat users are currently typing and shows a line such as "A, B and C are writing"
 * until each report goes stale. onWritingChanged stores each user's latest typing report in the
 * shared writers map and calls updateView. updateView prunes reports older than 30 seconds and
 * either hides the view or refreshes the text. While anyone is still listed, it schedules a
 * one-second CountDownTimer that calls updateView again. The view hides itself once every report
 * has expired. The context must be an Activity because UI updates go through runOnUiThread.
 */
package com.valtevel.brasarex.customviews.chat.chat_writing;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import viewbinding.WritingViewBinding;

public class WritingView extends LinearLayout {

    /**
     * Maps a user id to that user's MsgChat reports. Entries whose list becomes empty are removed,
     * so size() counts only the users still typing.
     */
    private static Map writers;
    private WritingViewBinding binding;
    private int tickCount = 0;
    private CountDownTimer timer;

    public WritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Returns the status text to display.
     * @return
     */
    private String getTextStatus() {
        // Builds one name per stored report in key order. Example: names A, B, C give "A, B AND C
        // ARE_WRITING", with both words taken from SessionStore. A single name takes IS_WRITING
        // instead.
        List<String> names = new ArrayList<>();
        StringBuilder labelBuilder = new StringBuilder();
        List<String> keys = new ArrayList<>(writers.keySet());

        for (String key : keys) {
            List<MsgChat> msgChatList = (List<MsgChat>) writers.get(key);

            if (msgChatList != null) {
                for (MsgChat msgChat : msgChatList) {
                    names.add(msgChat.getUser().getName());
                }
            }
        }

        for (int i = 0; i < names.size(); i++) {
            if (i == 0) {
                labelBuilder.append(names.get(i));
            } else if (i == (names.size() - 1)) {
                labelBuilder.append(" ").append(SessionStore.getText("AND")).append(" ").append(names.get(i));
            } else {
                labelBuilder.append(", ").append(names.get(i));
            }
        }

        if (names.size() == 1) {
            labelBuilder.append(" ").append(SessionStore.getText("IS_WRITING"));
        } else {
            labelBuilder.append(" ").append(SessionStore.getText("ARE_WRITING"));
        }

        return labelBuilder.toString();
    }

    private void init() {
        binding = WritingViewBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        // Map.remove/put calls from onWritingChanged are locked by the synchronized wrapper.
        // removeExpired also locks this wrapper object so that its multi-step scan cannot
        // interleave with them.
        writers = Collections.synchronizedMap(new ConcurrentHashMap<>());
    }

    private void hide() {
        setVisibility(GONE);
    }

    /**
     * Remove the people who are not writing from the list of people who are writing.
     */
    private void removeExpired() {
        // Calculate current UTC time
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Report dates are read as UTC text in this pattern. They are compared with the current
        // instant in milliseconds, so the device's own time zone has no effect.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        long nowMillis = cal.getTimeInMillis();

        synchronized (writers) {
            List<String> keys = new ArrayList<>(writers.keySet());

            for (String key : keys) {
                List<MsgChat> msgChatList = (List<MsgChat>) writers.get(key);

                if (msgChatList != null) {
                    // Check each status the user sent
                    for (Iterator<MsgChat> iterator = msgChatList.iterator(); iterator.hasNext();) {
                        MsgChat msgChat = iterator.next();
                        long dateMillis = 0;

                        // A date that fails to parse leaves dateMillis at 0. timeDiff is then
                        // measured from the epoch and is far above 30000, so the entry is dropped
                        // at once.
                        try {
                            Date date = dateFormat.parse(msgChat.getDate());

                            if (date != null) {
                                dateMillis = date.getTime();
                            }
                        } catch (ParseException ignored) {
                        }

                        // Example: a report stamped 31 s ago gives timeDiff 31000 and is removed.
                        // One stamped exactly 30 s ago gives 30000 and is kept until the next
                        // check.
                        long timeDiff = nowMillis - dateMillis;
                        // If timeDiff is more than 30 seconds, remove the entry as writing has expired
                        if (timeDiff > 30000) {
                            iterator.remove();
                        }
                    }

                    // Dropping the emptied key keeps writers.size() equal to the number of active
                    // writers, which updateView uses to decide whether to hide.
                    if (msgChatList.size() == 0) {
                        writers.remove(key);
                    }
                }
            }
        }
    }

    private void updateView(final boolean reset) {
        // Reset the ticks if a new message was received
        if (reset) {

            // A new report restarts the one-second cycle. Without this cancel, the old timer would
            // still fire and add another refresh.
            if (timer != null) {
                timer.cancel();
            }

            tickCount = 0;
        }

        removeExpired();

        // Once every entry has expired, the view hides and returns without starting a timer, so
        // the refresh cycle ends here.
        if (writers.size() == 0) {
            ((Activity) getContext()).runOnUiThread(this::hide);

            return;
        }

        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String newText = getTextStatus();
                binding.statusText.setText(newText);
                binding.statusText.setTextColor(CommonUtils.accentColor);
                setVisibility(VISIBLE);

                // The timer is created from a post on the main looper, so it is started on the
                // main thread and its onFinish also runs there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only one timer may run, so drop any timer built by an earlier post.
                        if (timer != null) {
                            timer.cancel();
                        }

                        timer = new CountDownTimer(1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {}

                            @Override
                            public void onFinish() {
                                // Re-enters with reset false, so tickCount is kept. This pruning
                                // and rescheduling repeats every second while any writer remains.
                                updateView(false);
                            }
                        };
                        tickCount++;
                        timer.start();
                    }
                });
            }
        });
    }

    /**
     * Adds the write status into the list of clients.
     * @param msgChat
     */
    public void onWritingChanged(MsgChat msgChat) {
        // Remove the user's previous state
        writers.remove(msgChat.getUser().getId());

        // If it is writing (status 0), add it to the list
        if (msgChat.getWritingStatus() == 0) {
            // Only the newest report is kept per user, because the earlier entry was removed just
            // above.
            List<MsgChat> msgChatList = new ArrayList<>();
            msgChatList.add(msgChat);
            writers.put(msgChat.getUser().getId(), msgChatList);
        }

        // Runs even when the status is not 0, so a "stopped writing" report can hide the view
        // right away.
        updateView(true);
    }
}
