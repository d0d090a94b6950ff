/*
 * File picker for sending. initView gathers every file under external storage, sorted, into files,
 * and the list rows follow the same order. send reads the ticked positions and the IP text and
 * checks both. It then replaces the shared send lists, opens TransmissionActivity and closes
 * itself. The scan screen's result only fills in the IP field.
 */
package tool.osadiw.rule.activty;

import android.content.Intent;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tool.osadiw.rule.ad.AdActivity;
import tool.osadiw.rule.transfer.TransferState;

/**
 * Choose screen: ticks files under the external storage and takes the receiver's IP, typed or
 * scanned; "发送" hands them to TransmissionActivity through TransferState.
 */
public class SendMiddleActivity extends AdActivity {

    private static final String IP_PATTERN = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";

    /**
     * A file's index here equals its row position in the list, and send relies on that.
     */
    private final List<File> files = new ArrayList<>();

    private ListView list;

    private EditText ip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_middle;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("选择文件");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ip = findViewById(R.id.et_ip);
        list = findViewById(R.id.lv_files);
        list.setEmptyView(findViewById(R.id.tv_empty));
        File root = Environment.getExternalStorageDirectory();
        // Type 0 collects every file, and the walk runs in initView before the screen is shown.
        PhotoOrVedioClearActivity.collect(root, 0, files);
        // Sorting here, before the names are built, keeps file indexes and row positions aligned.
        // File sorts by path name.
        Collections.sort(files);
        List<String> names = new ArrayList<>();
        for (File file : files) {
            // Shows paths relative to the storage root by cutting off the root and its separator.
            // For example, root /storage/emulated/0 and file /storage/emulated/0/DCIM/a.jpg give
            // DCIM/a.jpg.
            names.add(file.getAbsolutePath().substring(root.getAbsolutePath().length() + 1));
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Request code 1 is the one onActivityResult checks for.
        findViewById(R.id.btn_scan).setOnClickListener(v -> startActivityForResult(new Intent(this, ScanActivity.class), 1));
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
    }

    private void send() {
        List<File> ticked = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            // Positions never touched read as false from the SparseBooleanArray.
            if (checked.get(i)) {
                ticked.add(files.get(i));
            }
        }
        String target = ip.getText().toString().trim();
        // A missing file selection is reported before a bad IP, so only one message shows per tap.
        if (ticked.isEmpty()) {
            showToast("请选择要发送的文件");
        } else if (!target.matches(IP_PATTERN)) {
            showToast("请输入正确的IP地址");
        } else {
            // Both shared lists are cleared before filling, so they hold exactly this selection
            // and this one target.
            TransferState.sendFiles.clear();
            TransferState.sendFiles.addAll(ticked);
            TransferState.sendTargets.clear();
            TransferState.sendTargets.add(target);
            startActivity(new Intent(this, TransmissionActivity.class));
            // Finishing means back from the send screen returns past this picker.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // The scanned address only fills the field; send still checks it against IP_PATTERN.
            ip.setText(data.getStringExtra("ipAddress"));
        }
    }
}
