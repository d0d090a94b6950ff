/*
 * Sends files over TCP from a background thread. For each target it opens a socket and, per file,
 * writes the name with writeUTF, the length as a long and then the bytes, so the receiver must
 * read in that order. Progress reaches the UI as events posted to the main looper. The per-file
 * state and percent arrays, the running thread and the visible screen are static, so a screen
 * reopened during a send shows that send's rows. Only events belonging to the current arrays reach
 * the screen.
 */
package tool.osadiw.rule.activty;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import tool.osadiw.rule.ad.AdActivity;
import tool.osadiw.rule.entity.event.SendFileEvent;
import tool.osadiw.rule.entity.event.TransmissionType;
import tool.osadiw.rule.transfer.TransferState;

/**
 * Send screen: a background thread sends every file of TransferState.sendFiles to every target
 * (name, length, bytes), posts a SendFileEvent per state on the main thread, and empties both
 * lists when done. Reopened while a send runs, the screen shows that send instead of starting one.
 */
public class TransmissionActivity extends AdActivity {

    /**
     * While this thread is alive, initView does not start a new send.
     */
    private static Thread sender;

    /**
     * The instance that receives events. onDestroy clears it only if it still points to itself, so
     * destroying an older screen does not cut off a newer one.
     */
    private static TransmissionActivity shown;

    private static List<File> files = new ArrayList<>();

    /**
     * One entry per file index; null means the file has not started yet.
     */
    private static TransmissionType[] types = new TransmissionType[0];

    /**
     * Written by the sender thread and read by showRow on the main thread.
     */
    private static int[] percents = new int[0];

    private LinearLayout rows;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transmission;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("发送文件");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        rows = findViewById(R.id.ll_files);
        shown = this;
        if (sender == null || !sender.isAlive()) {
            // The sender works on copies of the shared lists, taken now. states and done pin this
            // send's arrays, so a later send that replaces the static arrays does not redirect
            // this thread.
            files = new ArrayList<>(TransferState.sendFiles);
            types = new TransmissionType[files.size()];
            percents = new int[files.size()];
            List<String> targets = new ArrayList<>(TransferState.sendTargets);
            TransmissionType[] states = types;
            int[] done = percents;
            sender = new Thread(() -> send(files, targets, states, done));
            sender.start();
        }
        // Rows are built from the static arrays, so reopening mid-send shows each file's current
        // state instead of waiting.
        for (int i = 0; i < files.size(); i++) {
            TextView row = new TextView(this);
            row.setPadding(32, 24, 32, 24);
            row.setTextSize(15);
            rows.addView(row);
            showRow(i);
        }
    }

    private void showRow(int position) {
        TransmissionType type = types[position];
        // For example, a null type shows 等待发送, and PROGRESS at 42 shows 发送中 42%.
        String state = type == null ? "等待发送"
                : type == TransmissionType.SUCCESS ? "发送成功"
                : type == TransmissionType.FAIL ? "发送失败"
                : "发送中 " + percents[position] + "%";
        ((TextView) rows.getChildAt(position)).setText(files.get(position).getName() + "  " + state);
    }

    private void onEvent(SendFileEvent event) {
        // A negative position marks the end of the whole send, which gives a toast rather than a
        // row update.
        if (event.getPosition() >= 0) {
            showRow(event.getPosition());
        } else {
            showToast(event.getType() == TransmissionType.SUCCESS ? "发送完成" : "发送失败");
        }
    }

    /**
     * Records the event in its send's states and shows it, unless a newer send has begun.
     */
    private static void post(TransmissionType[] states, SendFileEvent event) {
        // Every post goes to the main looper, so state writes and UI updates stay in the order the
        // sender produced them.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (event.getPosition() >= 0) {
                // States are written on the main thread even when no screen is showing, so a
                // screen opened later can read them.
                states[event.getPosition()] = event.getType();
            }
            // The identity check drops events from an older send once newer arrays replace types.
            if (shown != null && states == types) {
                shown.onEvent(event);
            }
        });
    }

    private static void send(List<File> files, List<String> targets, TransmissionType[] states, int[] percents) {
        boolean ok = true;
        for (String target : targets) {
            int i = 0;
            // i is declared outside the socket block so the catch knows which file failed. The
            // socket is closed after each target, whether it succeeds or fails.
            try (Socket socket = new Socket()) {
                // The connect gives up after 5000 ms, and the target's port is
                // WaitingConnectionActivity.PORT.
                socket.connect(new InetSocketAddress(target, WaitingConnectionActivity.PORT), 5000);
                DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
                for (; i < files.size(); i++) {
                    File file = files.get(i);
                    // Announces file i before any of its bytes are written.
                    post(states, new SendFileEvent(i));
                    try (InputStream in = new FileInputStream(file)) {
                        long length = file.length();
                        // writeUTF sends a 2-byte length and then the name; writeLong sends 8
                        // bytes, big-endian. These must match the receiver's reads exactly.
                        out.writeUTF(file.getName());
                        out.writeLong(length);
                        byte[] buffer = new byte[8192];
                        for (long done = 0; done < length; ) {
                            // Reads at most the bytes still owed, so no more than the announced
                            // length goes out even if the file grew. The int cast is within range
                            // because the value is at most 8192.
                            int n = in.read(buffer, 0, (int) Math.min(buffer.length, length - done));
                            if (n < 0) {
                                // A file that shrank after its length was sent ends the stream
                                // early. The resulting IOException marks this file and every later
                                // one as failed for this target.
                                throw new EOFException();
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            // For example, with a length of 20000, 8192 bytes done gives 40, 16384
                            // gives 81 and 20000 gives 100. A zero-length file skips the loop, so
                            // there is no division by zero.
                            int percent = (int) (done * 100 / length);
                            if (percent != percents[i]) {
                                percents[i] = percent;
                                post(states, new SendFileEvent(i, TransmissionType.PROGRESS));
                            }
                        }
                    }
                    // Flushing before SUCCESS pushes the buffered tail of this file into the
                    // socket, so success is posted only after every byte was handed to it.
                    out.flush();
                    post(states, new SendFileEvent(i, TransmissionType.SUCCESS));
                }
            } catch (IOException e) {
                ok = false;
                // On failure, every file from the failing one onward is marked FAIL. The next
                // target starts again at file 0, so the rows end up showing the last target's
                // results.
                for (; i < files.size(); i++) {
                    post(states, new SendFileEvent(i, TransmissionType.FAIL));
                }
            }
        }
        // The shared lists are emptied only after every target has been tried.
        TransferState.sendFiles.clear();
        TransferState.sendTargets.clear();
        // ok is false if any target failed, even when later targets succeeded.
        post(states, new SendFileEvent(ok ? TransmissionType.SUCCESS : TransmissionType.FAIL));
    }

    @Override
    protected void onDestroy() {
        // Clears shown only if it still refers to this instance, so a newer screen keeps receiving
        // events.
        if (shown == this) {
            shown = null;
        }
        super.onDestroy();
    }
}
