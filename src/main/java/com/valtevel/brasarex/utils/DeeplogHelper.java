package com.valtevel.brasarex.utils;

import com.melnenix.deeplog.domain.YdevJavaHelper;

import org.koin.java.KoinJavaComponent;

import eventdata.KeyValueEvent;
import events.EventSender;
import mentions.MentionPicker;
import app.tasks.TaskRunner;
import ydev.LogsPayload;

/**
 * Each call resolves its dependency from Koin, so Koin must be started first. sendEvent hands the
 * work to a TaskRunner, while runMentionPicker runs SuspendRunner in the caller.
 */
public abstract class DeeplogHelper {

    public static void sendEvent(String key, String value) {
        KeyValueEvent dto = new KeyValueEvent(key, value);
        new TaskRunner().execute(() -> SuspendRunner.run(
                continuation -> KoinJavaComponent.<EventSender>get(EventSender.class)
                        .invoke(dto, (ci0.e_2) continuation)
        ));
    }

    public static void sendYdevLogs(LogsPayload dto) {
        KoinJavaComponent.<YdevJavaHelper>get(YdevJavaHelper.class).sendYdevLogs(dto);
    }

    public static void runMentionPicker() {
        SuspendRunner.run(
                continuation -> KoinJavaComponent.<MentionPicker>get(MentionPicker.class)
                        .invoke(false, (ci0.e_2) continuation)
        );
    }

}
