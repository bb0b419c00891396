/*
 * Records microphone audio to an m4a file, animates a pulse view from the live amplitude, and
 * hands the file to AudioUploadTask when the user stops or the time limit is reached.
 * startRecording, called from onCreate, sets outputUri, recorder and recordTimer, which
 * stopRecording, cancelRecording and onChronoTick all rely on. A Timer task samples the recorder's
 * peak amplitude and switches to the UI thread to scale the pulse container. When the upload
 * returns a file URL, the local file is renamed and the URL and elapsed seconds are returned with
 * RESULT_OK; otherwise the file is deleted and the activity finishes.
 */
package com.valtevel.brasarex.ui.record_sound;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;

import com.valtevel.brasarex.customviews.PulseView;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseUploadFile;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseActivity;
import app.binding.RecordSoundBinding;
import app.media.ProfileRecord;
import app.storage2.AudioDirectory;
import app.storage2.AudioUploadTask;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RecordSoundActivity extends BaseActivity
        implements AudioUploadTask.UploadCallback {

    /**
     * Runs on the Timer's background thread, so each sample is posted to the UI thread before any
     * view is touched.
     */
    private class AmplitudeTimerTask extends TimerTask {

        /**
         * Same instance as the activity's recorder field, captured when the task is scheduled.
         */
        private MediaRecorder recorder;
        public AmplitudeTimerTask(MediaRecorder recorderRef) {
            this.recorder = recorderRef;
        }
        @Override
        public void run() {
            runOnUiThread(this::pulseBar);
        }

        private void pulseBar() {
            // Amplitude in decibels; only the part above 30 dB makes the pulse grow
            double averageAmp = 20 * Math.log10(Math.abs(this.recorder.getMaxAmplitude()));

            // Worked example: a peak of 3162 gives 70 dB, so scaleValue is 40, adjust is 0.571,
            // and scale is 1 + 0.186 / 0.5 ≈ 1.37. A peak of 0 gives -Infinity dB, which fails the
            // test, so scale stays 1.
            double scaleValue = 0;
            if (averageAmp > 30) {
                scaleValue = averageAmp - 30;
            }
            float scale = 1;
            // ANIMATION_FAST is 0, so loud samples jump to size at once, while quiet ones ease
            // back to 1 over 50 ms.
            long speed = ANIMATION_NORMAL;
            if (scaleValue > 0) {
                speed = ANIMATION_FAST;
                float adjust = (float) scaleValue / 70;
                scale = 1 + ((adjust * adjust * adjust) / 0.5f);
            }

            binding.pulseContainer.animate().scaleY(scale).scaleX(scale).setDuration(speed).start();
        }
    }

    private static final long ANIMATION_NORMAL = 50;
    private static final long ANIMATION_FAST = 0;
    /**
     * Whole seconds since startTime, refreshed on each chronometer tick and returned as
     * audio_duration.
     */
    private int elapsedSeconds = 0;
    private int maxSeconds = 180; // maximum recording duration in seconds

    private MediaRecorder recorder;
    private Uri outputUri;
    private Timer recordTimer;
    /**
     * Wall-clock start in milliseconds; it names the output file and is the base for
     * elapsedSeconds.
     */
    private long startTime;

    private RecordSoundBinding binding;

    @Override
    public void onBackPressed() {
        // Stops, releases and deletes the recording before the default back handling runs.
        cancelRecording();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().dimAmount = 0;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        super.onCreate(savedInstanceState);
        binding = RecordSoundBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // With maxSeconds 180: 180000 / 60000 gives 3 minutes and (180000 / 1000) % 60 gives 0
        // seconds, so the label reads MAX 03:00.
        int maxMinutes = (maxSeconds * 1000) / 60000;
        int maxRemainingSeconds = ((maxSeconds * 1000) / 1000) % 60;
        binding.maxLabel.setText(SessionStore.getText("MAX") + " " + String.format("%02d:%02d", maxMinutes, maxRemainingSeconds));
        binding.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.stopButton.setOnClickListener(this::onStopClicked);
        binding.chronometer.setFormat("%s");
        binding.chronometer.setOnChronometerTickListener(this::onChronoTick);

        // Recording begins as soon as the screen is created, with no user action.
        startRecording();
    }

    @Override
    public void onUploadProgress(long progress) {

    }

    @Override
    public void onUploadFinished(ProfileRecord record) {
        // A missing upload file or an empty URL counts as a failure: the local file is removed and
        // the activity finishes without setting a result.
        if (record.getUploadFile() == null || TextUtils.isEmpty(record.getUploadFile().getFileUrl())) {
            deleteOutputFile();
            finish();
            return;
        }

        renameUploadedFile(record.getUploadFile());

        Intent intent = new Intent();
        intent.putExtra("audio_url", record.getUploadFile().getFileUrl());
        intent.putExtra("audio_duration", elapsedSeconds);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * stop() throws when nothing was captured, so the exception is swallowed and release still
     * runs. The timer is cancelled so no later sample reads the released recorder.
     */
    private void cancelRecording() {
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // The recorder was already stopped, or no audio was captured
        }
        recorder.release();
        binding.chronometer.stop();
        recordTimer.cancel();
        recordTimer.purge();
        new File(outputUri.toString()).delete();
        finish();
    }

    /**
     * Gives the local copy the server's file name in the same directory; nothing happens if the
     * file is gone.
     */
    private void renameUploadedFile(ResponseUploadFile uploadFile) {
        File file = new File(uploadFile.getLocalUri().getPath());
        if (file.exists()) {
            file.renameTo(new File(file.getParentFile(), uploadFile.getFileName()));
        }
    }


    /**
     * MediaRecorder needs source, format, encoder and output file set in this order before
     * prepare(). AAC in an MPEG-4 container matches the .m4a name.
     */
    private void configureRecorder() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(outputUri.toString());
    }

    private void onCancelClicked(View v) {
        cancelRecording();
    }


    private void onStopClicked(View v) {
        // The timer is stopped before stopRecording releases the recorder, so no amplitude sample
        // runs on a released instance.
        recordTimer.cancel();
        recordTimer.purge();
        stopRecording();
    }

    /**
     * The upload starts only when stop() succeeds and a login exists; the recorder is released in
     * every case. Finishing the activity is left to onUploadFinished.
     */
    private void stopRecording() {
        binding.chronometer.stop();
        try {
            recorder.stop();
            Uri uri = outputUri;
            ResponseLogin login = ResponseLogin.getInstance(getApplicationContext());
            if (login != null) {
                AudioUploadTask uploadTask = new AudioUploadTask(this, this, login.getSessionId(), ContextUtils.getAppVersionCode(this));
                uploadTask.execute(uri, AudioUploadTask.UPLOAD_TYPE_AUDIO, null);
            }
        } catch (RuntimeException ignored) {
            // MediaRecorder.stop() throws when no audio was captured
        }
        recorder.release();
    }

    private void deleteOutputFile() {
        File file = new File(outputUri.toString());
        file.delete();
    }

    private void startRecording() {
        startTime = System.currentTimeMillis();
        AudioDirectory audioTemp = new AudioDirectory(getApplicationContext());
        // The start time in the name makes each recording's file name distinct.
        outputUri = audioTemp.getFileUri("SOUND_" + startTime + ".m4a");

        configureRecorder();
        try {
            recorder.prepare();
            recorder.start();
            binding.chronometer.start();

            recordTimer = new Timer();
            // Samples every 16 ms with no initial delay.
            recordTimer.scheduleAtFixedRate(new AmplitudeTimerTask(this.recorder), 0, 16);
            binding.pulseContainer.addView(new PulseView(this));

        } catch (IllegalStateException | IOException e) {
            Logger.error("RecordSoundActivity", "start record", e);
            recorder.release();
            finish();
        }
    }

    private void onChronoTick(Chronometer chronometer) {
        long currentTime = System.currentTimeMillis();
        // Uses the wall clock rather than the chronometer's base. For example, 180500 ms after
        // start gives 180, which reaches maxSeconds and stops the recording exactly as the stop
        // button does.
        elapsedSeconds = (int) (currentTime - startTime) / 1000;
        if (elapsedSeconds >= maxSeconds) {
            recordTimer.cancel();
            recordTimer.purge();
            stopRecording();
        }
    }

}
