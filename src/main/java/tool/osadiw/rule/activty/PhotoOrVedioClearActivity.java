/*
 * Cleaner for media files on external storage. The type extra picks the title and the extension
 * set. Once storage permission is granted, collect walks the whole storage tree and the adapter
 * shows the matches. Delete removes the ticked files that can be deleted and keeps everything else
 * listed. matches and collect are package-level static helpers, also used by FileActivity and
 * SendMiddleActivity with type 0.
 */
package tool.osadiw.rule.activty;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.util.permission.PermissionHelper;
import com.uhhiu.osszq.hi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import tool.osadiw.rule.ad.AdActivity;
import tool.osadiw.rule.adapter.FileAdapter;

/**
 * Lists the photos (type 1), videos (2) or audio files (3) under the external storage; ticked
 * rows are deleted from the disk by the delete button.
 */
public class PhotoOrVedioClearActivity extends AdActivity {

    /**
     * Indexed by type minus 1, so type 1 to 3 picks the title; EXTENSIONS below uses the same
     * mapping.
     */
    private static final String[] TITLES = {"图片清理", "视频清理", "音频清理"};

    private static final String[][] EXTENSIONS = {
            {"jpg", "jpeg", "png", "gif", "webp"},
            {"mp4", "3gp", "mkv", "avi"},
            {"mp3", "amr", "wav", "m4a", "aac"}};

    private QMUITopBarLayout topBar;

    private TextView emptyView;

    private final FileAdapter adapter = new FileAdapter(true);

    private int type;

    public static void start(Context mContext, int type, int from) {
        Intent starter = new Intent(mContext, PhotoOrVedioClearActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("from", from);
        mContext.startActivity(starter);
    }

    /**
     * Whether the file name ends in an extension of the type (case ignored); type 0 takes every file.
     */
    static boolean matches(String name, int type) {
        // Type 0 skips the extension check, and callers use it to gather every file.
        if (type == 0) {
            return true;
        }
        int dot = name.lastIndexOf('.');
        // The text after the last dot is compared in lower case. "IMG.JPG" gives "jpg", which
        // matches type 1. "a.tar.gz" gives only "gz". ".png" has its dot at 0 and matches. A name
        // with no dot gives -1 and never matches.
        return dot >= 0 && Arrays.asList(EXTENSIONS[type - 1]).contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /**
     * Adds the files of the type in dir and all its sub-folders to out.
     */
    static void collect(File dir, int type, List<File> out) {
        // listFiles returns null for a folder that cannot be read, and that branch is skipped
        // without failing the scan.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Sub-folders are walked depth-first before later files in the same folder are
                // checked, so out follows the order listFiles returns.
                collect(child, type, out);
            } else if (matches(child.getName(), type)) {
                out.add(child);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_clear;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to type 1, photos.
        type = getIntent().getIntExtra("type", 1);
        topBar = findViewById(R.id.topBar);
        topBar.setTitle(TITLES[type - 1]);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.btn_delete).setOnClickListener(v -> deleteTicked());
        // The scan happens only in onGranted. When permission is denied, the list stays as it was
        // and only a toast is shown.
        PermissionHelper.requestPermissions(activity, "用于查找并删除手机中的文件", new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied() {
                showToast("未获得存储权限");
            }

            @Override
            public void onGranted() {
                List<File> files = new ArrayList<>();
                collect(Environment.getExternalStorageDirectory(), type, files);
                show(files);
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void show(List<File> files) {
        adapter.setNewInstance(files);
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void deleteTicked() {
        // With nothing ticked, the user is prompted and no file is touched.
        if (adapter.getTicked().isEmpty()) {
            showToast("请先勾选要删除的文件");
            return;
        }
        List<File> left = new ArrayList<>();
        int deleted = 0;
        for (File file : adapter.getData()) {
            // A ticked file is counted only if delete succeeds. A ticked file that fails to delete
            // stays in left, so it remains listed.
            if (adapter.getTicked().contains(file) && file.delete()) {
                deleted++;
            } else {
                left.add(file);
            }
        }
        // Drops deleted files from the ticked set. For example, with three rows, two ticked and
        // one deletion failing, deleted is 1, two rows remain, and the failed file stays ticked.
        adapter.getTicked().retainAll(left);
        // Showing left also updates the empty label, which appears once every file is gone.
        show(left);
        showToast("已删除" + deleted + "个文件");
    }
}
