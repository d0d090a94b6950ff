package tool.osadiw.rule.transfer;

import android.media.MediaRecorder;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An instance records the microphone to a file for the sound meter; the static part holds the
 * last decibel reading and the state of the file transfer: a send is active while both
 * sendFiles and sendTargets hold entries, and receiveState is 1 while a transfer comes in.
 */
public class TransferState {

    public static float decibels;

    public static final List<File> sendFiles = new CopyOnWriteArrayList<>();

    public static final List<String> sendTargets = new CopyOnWriteArrayList<>();

    public static volatile int receiveState;

    private File outputFile;

    private MediaRecorder recorder;

    public static void setDecibels(float value) {
        decibels = value;
    }

    public void setOutputFile(File file) {
        outputFile = file;
    }

    /**
     * Returns true once recording, false when the recorder cannot start.
     */
    public boolean start() {
        if (outputFile == null) {
            return false;
        }
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return false;
        }
    }

    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

    public int getMaxAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }
}
