/*
 * Drives the file-transfer screens under Robolectric. SendMiddleActivity picks files and an
 * address, TransmissionActivity sends them to a WaitingConnectionActivity on the loopback address,
 * ScanActivity reads an address from a QR image, and the main screen's transfer tab routes to
 * these screens. The screens fill and drain the static lists in TransferState, so clear() empties
 * them after each test; otherwise one test's queued files or targets would steer the next. Work
 * that finishes off the main thread is waited for by polling while the main looper is idled.
 */
package tool.osadiw.rule;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.uhhiu.osszq.hi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Random;
import java.util.function.BooleanSupplier;

import tool.osadiw.rule.activty.*;
import tool.osadiw.rule.transfer.TransferState;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @After
    public void clear() {
        TransferState.sendFiles.clear();
        TransferState.sendTargets.clear();
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds in all. After each sleep it runs the queued
     * main-looper tasks, so results posted from worker threads reach the views. On timeout it
     * returns quietly, and the assertions that follow report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Joins the text of each child of ll_files with a newline after each, so a whole list compares
     * as one string: two rows x and y give "x\ny\n". Every child must be a TextView, or the cast
     * throws.
     */
    private static String rows(Activity activity) {
        LinearLayout list = activity.findViewById(R.id.ll_files);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            text.append(((TextView) list.getChildAt(i)).getText()).append('\n');
        }
        return text.toString();
    }

    /**
     * Writes under Robolectric's external storage root, and tick() later looks for files there by
     * the same relative path. Parent folders are made first so nested paths such as
     * Download/h6b.bin can be written.
     */
    private static File write(String path, byte[] bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Clicks every row whose item equals the relative path, passing a null view, so a path missing
     * from the list clicks nothing and fails only later.
     */
    private static void tick(SendMiddleActivity middle, String path) {
        ListView list = middle.findViewById(R.id.lv_files);
        for (int i = 0; i < list.getCount(); i++) {
            if (path.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        }
    }

    /**
     * Each call pops one intent from the shadow's queue, so consecutive calls see consecutive
     * launches.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void receivesTwoFilesSentThroughChooseAndSendScreens() throws Exception {
        // The receiving screen is set up before anything is sent, and destroyed in finally even
        // when an assertion fails.
        ActivityController<WaitingConnectionActivity> receiver = Robolectric.buildActivity(WaitingConnectionActivity.class).setup();
        try {
            // One small UTF-8 text file and 300,000 random bytes. The fixed seed 6 makes the
            // binary content the same on every run.
            byte[] a = "第一个文件".getBytes(UTF_8), b = new byte[300_000];
            new Random(6).nextBytes(b);
            write("h6a.txt", a);
            write("Download/h6b.bin", b);
            SendMiddleActivity middle = Robolectric.setupActivity(SendMiddleActivity.class);
            tick(middle, "h6a.txt");
            tick(middle, "Download/h6b.bin");
            ((EditText) middle.findViewById(R.id.et_ip)).setText("127.0.0.1");
            middle.findViewById(R.id.btn_send).performClick();
            // The intent the send button started is reused below, so the transmission screen is
            // built from what the choose screen put in it.
            Intent next = shadowOf(middle).getNextStartedActivity();
            // Clicking send has already copied both ticked files and the typed address into the
            // shared state.
            assertEquals(2, TransferState.sendFiles.size());
            assertEquals(Collections.singletonList("127.0.0.1"), TransferState.sendTargets);
            TransmissionActivity send = Robolectric.buildActivity(TransmissionActivity.class, next).setup().get();
            String received = "h6b.bin  接收成功\nh6a.txt  接收成功\n";
            // All three conditions must hold together, so the checks below run only after the
            // queue is drained, the receiver is back at state 0 and its list shows both rows, or
            // after the 10-second limit.
            await(() -> TransferState.sendFiles.isEmpty() && TransferState.receiveState == 0
                    && received.equals(rows(receiver.get())));
            assertEquals(received, rows(receiver.get()));
            assertEquals("h6b.bin  发送成功\nh6a.txt  发送成功\n", rows(send));
            assertEquals("发送完成", ShadowToast.getTextOfLatestToast());
            assertTrue(TransferState.sendTargets.isEmpty());
            assertEquals(0, TransferState.receiveState);
            // Received files are compared byte for byte with what was written, in the directory
            // App reports.
            String dir = App.getContext().getDirPath();
            assertArrayEquals(a, Files.readAllBytes(new File(dir, "h6a.txt").toPath()));
            assertArrayEquals(b, Files.readAllBytes(new File(dir, "h6b.bin").toPath()));
        } finally {
            receiver.destroy();
        }
    }

    @Test
    public void sendWithoutReceiverShowsFailure() throws Exception {
        TransferState.sendFiles.add(write("h6c.txt", new byte[10]));
        TransferState.sendTargets.add("127.0.0.1");
        TransmissionActivity send = Robolectric.setupActivity(TransmissionActivity.class);
        await(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("h6c.txt  发送失败\n", rows(send));
        assertTrue(TransferState.sendFiles.isEmpty() && TransferState.sendTargets.isEmpty());
    }

    @Test
    public void chooseScreenRefusesNoFileOrBadIpAndTakesScannedIp() throws Exception {
        write("h6d.txt", new byte[1]);
        SendMiddleActivity middle = Robolectric.setupActivity(SendMiddleActivity.class);
        EditText ip = middle.findViewById(R.id.et_ip);
        ip.setText("127.0.0.1");
        // With no file ticked, send is refused before the address is looked at.
        middle.findViewById(R.id.btn_send).performClick();
        assertEquals("请选择要发送的文件", ShadowToast.getTextOfLatestToast());
        tick(middle, "h6d.txt");
        // An octet of 256 is above 255, so this address is refused even though a file is ticked.
        ip.setText("127.0.0.256");
        middle.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入正确的IP地址", ShadowToast.getTextOfLatestToast());
        assertTrue(TransferState.sendFiles.isEmpty());
        middle.findViewById(R.id.btn_scan).performClick();
        Intent scan = shadowOf(middle).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // Hands the choose screen a RESULT_OK carrying an ipAddress extra, which it must copy into
        // the address field.
        shadowOf(middle).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("ipAddress", "127.0.0.1"));
        assertEquals("127.0.0.1", ip.getText().toString());
    }

    @Test
    public void scanReturnsAnAddressAndRejectsOtherText() {
        // The camera permission is granted before the scan screen is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.setupActivity(ScanActivity.class);
        PreviewView preview = scan.findViewById(R.id.previewView);
        // A QR image of text that is not an address becomes the current preview frame. Idling the
        // main looper for one second lets the screen's posted work read that frame.
        preview.setBitmap(WaitingConnectionActivity.qrCode("你好", 300));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("未识别的设备！", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        // Once the frame holds an address, the screen finishes and returns it as the ipAddress
        // extra.
        preview.setBitmap(WaitingConnectionActivity.qrCode("127.0.0.1", 300));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("127.0.0.1", shadowOf(scan).getResultIntent().getStringExtra("ipAddress"));
    }

    @Test
    public void transferTabOpensScreensByState() {
        // commit() stores the flag synchronously, so it is in place before MainActivity is
        // created.
        RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", 0).edit().putBoolean("first", false).commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_transfer).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SendMiddleActivity.class.getName(), started(main));
        main.findViewById(R.id.receive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(WaitingConnectionActivity.class.getName(), started(main));
        // With a file and a target queued, send opens the transmission screen instead of the
        // choose screen, and receive is refused with a toast. The file x is never read, so it need
        // not exist.
        TransferState.sendFiles.add(new File("x"));
        TransferState.sendTargets.add("127.0.0.1");
        main.findViewById(R.id.send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(TransmissionActivity.class.getName(), started(main));
        main.findViewById(R.id.receive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("正在发送中，请稍后...", ShadowToast.getTextOfLatestToast());
    }
}
