/*
 * Sound level meter. A click on the record button asks for the microphone permission and, once it
 * is granted, toggles recording. Starting writes to temp.amr in the app directory through
 * TransferState and schedules LevelHandler; stopping clears the recording flag. While recording,
 * LevelHandler polls the recorder's maximum amplitude every 100 ms on the main thread. It turns
 * the amplitude into decibels stored in TransferState, keeps the lowest and highest values on
 * screen and refreshes the DecibelsView. The recording flag is the only thing that ends polling,
 * so it must be cleared whenever the recorder stops.
 */
package tool.osadiw.rule.activty;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.util.permission.PermissionHelper;
import com.uhhiu.osszq.hi.R;

import java.io.File;
import java.util.HashMap;

import tool.osadiw.rule.App;
import tool.osadiw.rule.R$id;
import tool.osadiw.rule.transfer.TransferState;
import tool.osadiw.rule.ad.AdActivity;
import tool.osadiw.rule.base.BaseActivity;
import tool.osadiw.rule.view.DecibelsView;

public final class DecibelsActivity extends AdActivity {

    private HashMap viewCache;

    /**
     * Lowest reading so far. 0 means no reading yet, so the first valid reading replaces it.
     */
    private float lowDecibels;

    /**
     * Highest reading so far, with the same rule that 0 means unset.
     */
    private float peakDecibels;

    private final TransferState recorder = new TransferState();

    /**
     * Latest value from getMaxAmplitude; the first poll overwrites the starting value.
     */
    private float amplitude = 10000.0f;

    /**
     * Message code used for every poll message, so hasMessages can tell whether a poll is already
     * queued.
     */
    private final int messageWhat = 4097;

    /**
     * Delay between polls in milliseconds, which gives about ten readings a second.
     */
    private final long updateInterval = 100;

    private boolean recording;

    /**
     * Created in the constructor on the main looper, so polls and their view updates run on the UI
     * thread.
     */
    private final LevelHandler levelHandler;

    /**
     * These static accessors let LevelHandler and the anonymous callbacks reach the private
     * fields.
     */
    public static final float getLowDecibels(DecibelsActivity decibelsActivity) {
        return decibelsActivity.lowDecibels;
    }

    public static final void setLowDecibels(DecibelsActivity decibelsActivity,
                                            float f) {
        decibelsActivity.lowDecibels = f;
    }

    public static final float getPeakDecibels(DecibelsActivity decibelsActivity) {
        return decibelsActivity.peakDecibels;
    }

    public static final void setPeakDecibels(DecibelsActivity decibelsActivity,
                                             float f) {
        decibelsActivity.peakDecibels = f;
    }

    public static final TransferState getRecorder(DecibelsActivity decibelsActivity) {
        return decibelsActivity.recorder;
    }

    public static final float getAmplitude(DecibelsActivity decibelsActivity) {
        return decibelsActivity.amplitude;
    }

    public static final void setAmplitude(DecibelsActivity decibelsActivity,
                                          float f) {
        decibelsActivity.amplitude = f;
    }

    public static final int getMessageWhat(DecibelsActivity decibelsActivity) {
        return decibelsActivity.messageWhat;
    }

    public static final long getUpdateInterval(DecibelsActivity decibelsActivity) {
        return decibelsActivity.updateInterval;
    }

    public static final boolean isRecording(DecibelsActivity decibelsActivity) {
        return decibelsActivity.recording;
    }

    private final void requestRecordPermission() {
        BaseActivity activity = this.activity;
        // Every click goes through this request, so stopping as well as starting waits for the
        // permission callback.
        PermissionHelper.requestPermissions(activity, "用于调用麦克风收集音频数据进行分贝测试", new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied() {
                PermissionHelper.PermissionCallback.DefaultImpls.onDenied(this);
            }

            @Override
            public void onGranted() {
                DecibelsActivity.onRecordPermissionGranted(DecibelsActivity.this);
            }
        }, "android.permission.RECORD_AUDIO");
    }

    private final void toggleRecording() {
        // When stopping, the flag is cleared first so that the next queued poll ends the polling
        // chain.
        if (this.recording) {
            this.recording = false;
            // Stops the recorder. The button then returns to image level 1, the level used while
            // not recording; level 2 marks recording.
            this.recorder.stop();
            ((QMUIAlphaImageButton) findCachedViewById(R$id.btn_record)).setImageLevel(1);
            return;
        }
        App RootApp = App.getContext();
        StringBuilder sb = new StringBuilder();
        sb.append(RootApp.getDirPath());
        sb.append("/temp.amr");
        // A null file means the path could not be created, and recording is not attempted.
        File file = FileUtils.createFile(sb.toString());
        if (file != null) {
            startRecording(file);
        } else {
            showToast("创建文件失败");
        }
    }

    private final void startRecording(File file) {
        try {
            this.recorder.setOutputFile(file);
            if (this.recorder.start()) {
                // The first poll runs 100 ms later. recording must be true by then, or the handler
                // stops at once.
                this.levelHandler.sendEmptyMessageDelayed(this.messageWhat, this.updateInterval);
                this.recording = true;
                ((QMUIAlphaImageButton) findCachedViewById(R$id.btn_record)).setImageLevel(2);
                return;
            }
            // start returned false, so the flag and the icon stay in their stopped state.
            showErrorTip((QMUITopBarLayout) findCachedViewById(R$id.top_bar), "启动录音失败");
        } catch (Exception e) {
            // Exceptions from setOutputFile or start get a separate tip about a busy recorder or a
            // blocked permission.
            showErrorTip((QMUITopBarLayout) findCachedViewById(R$id.top_bar), "录音机已被占用或录音权限被禁止");
            e.printStackTrace();
        }
    }

    public static final void onRecordClick(DecibelsActivity decibelsActivity) {
        decibelsActivity.requestRecordPermission();
    }

    public static final void onRecordPermissionGranted(DecibelsActivity decibelsActivity) {
        decibelsActivity.toggleRecording();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_decibels;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedViewById(R$id.top_bar)).setTitle("分贝测试");
        ((QMUITopBarLayout) findCachedViewById(R$id.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((QMUIAlphaImageButton) findCachedViewById(R$id.btn_record)).setImageLevel(1);
        ((QMUIAlphaImageButton) findCachedViewById(R$id.btn_record)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DecibelsActivity.onRecordClick(DecibelsActivity.this);
            }
        });
    }

    // Looks a view up once and keeps it by id.
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag so that any queued poll stops rescheduling after the screen is gone, and
        // stops the recorder.
        if (this.recording) {
            this.recording = false;
            this.recorder.stop();
            ((QMUIAlphaImageButton) findCachedViewById(R$id.btn_record)).setImageLevel(1);
        }
    }

    public DecibelsActivity() {
        this.levelHandler = new LevelHandler();
    }

    // Polls the recorder while recording and updates the lowest and highest readings.
    private final class LevelHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the work when another poll message is already queued, which keeps a single
            // chain. Once recording is false, nothing is rescheduled and polling ends.
            if (!hasMessages(DecibelsActivity.getMessageWhat(DecibelsActivity.this))
                    && DecibelsActivity.isRecording(DecibelsActivity.this)) {
                DecibelsActivity activity = DecibelsActivity.this;
                DecibelsActivity.setAmplitude(activity, DecibelsActivity.getRecorder(activity).getMaxAmplitude());
                // Only amplitudes above 0 and below 1000000 are used. Other values skip the
                // update, but polling continues.
                if (DecibelsActivity.getAmplitude(DecibelsActivity.this) > 0
                        && DecibelsActivity.getAmplitude(DecibelsActivity.this) < 1000000) {
                    // Decibels are 20 times log10 of the amplitude; for example, 10000 gives 80
                    // and 100 gives 40. The value goes into the shared TransferState.decibels.
                    TransferState.setDecibels((float) 20 * (float) Math.log10(DecibelsActivity.getAmplitude(DecibelsActivity.this)));
                    // An amplitude of 1 gives 0 dB, which leaves the low mark reading as unset, so
                    // the next value replaces it.
                    if (DecibelsActivity.getLowDecibels(DecibelsActivity.this) == 0.0f
                            || DecibelsActivity.getLowDecibels(DecibelsActivity.this) > TransferState.decibels) {
                        DecibelsActivity.setLowDecibels(DecibelsActivity.this, TransferState.decibels);
                        TextView textView = (TextView) DecibelsActivity.this.findCachedViewById(R$id.tv_decibels1);
                        // Shown truncated to an integer; for example, 79.6 is shown as 79.
                        textView.setText(String.valueOf((int) DecibelsActivity.getLowDecibels(DecibelsActivity.this)));
                    }
                    if (DecibelsActivity.getPeakDecibels(DecibelsActivity.this) == 0.0f
                            || DecibelsActivity.getPeakDecibels(DecibelsActivity.this) < TransferState.decibels) {
                        DecibelsActivity.setPeakDecibels(DecibelsActivity.this, TransferState.decibels);
                        TextView textView2 = (TextView) DecibelsActivity.this.findCachedViewById(R$id.tv_decibels2);
                        textView2.setText(String.valueOf((int) DecibelsActivity.getPeakDecibels(DecibelsActivity.this)));
                    }
                    ((DecibelsView) DecibelsActivity.this.findCachedViewById(R$id.decibels_view)).refresh();
                }
                // Reschedules itself whether or not the reading was in range, and this forms the
                // polling loop.
                sendEmptyMessageDelayed(DecibelsActivity.getMessageWhat(DecibelsActivity.this),
                        DecibelsActivity.getUpdateInterval(DecibelsActivity.this));
            }
        }

        LevelHandler() {
            // Bound to the main looper whichever thread creates the activity.
            super(Looper.getMainLooper());
        }
    }
}
