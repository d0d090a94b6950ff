/*
 * Junk-clean screen over the app's cache folders. scan collects every file there with
 * PhotoOrVedioClearActivity.collect at type 0, which takes all files, totals their sizes and hands
 * the list to the adapter. clean deletes what the adapter holds and then rescans. scan runs when
 * the screen opens and again after each clean.
 */
package tool.osadiw.rule.activty;

import android.text.format.Formatter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.uhhiu.osszq.hi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tool.osadiw.rule.ad.AdActivity;
import tool.osadiw.rule.adapter.FileAdapter;

/**
 * Junk clean-up: lists the files in the app's internal and external cache folders with their total
 * size; the clean button deletes them and tells the size freed.
 */
public class FileActivity extends AdActivity {

    private TextView sizeView;

    private final FileAdapter adapter = new FileAdapter(false);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("垃圾清理");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        sizeView = findViewById(R.id.tv_size);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.btn_clean).setOnClickListener(v -> clean());
        scan();
    }

    private void scan() {
        List<File> files = new ArrayList<>();
        // getExternalCacheDir gives null when external storage is not available; that folder is
        // then skipped and only the internal cache is scanned.
        for (File dir : new File[]{getCacheDir(), getExternalCacheDir()}) {
            if (dir != null) {
                PhotoOrVedioClearActivity.collect(dir, 0, files);
            }
        }
        long bytes = 0;
        for (File file : files) {
            // For example, files of 1000, 2048 and 0 bytes give 3048 bytes. The label then shows
            // "3个文件" followed by that size, formatted for the locale.
            bytes += file.length();
        }
        adapter.setNewInstance(files);
        sizeView.setText(files.size() + "个文件，共" + Formatter.formatFileSize(this, bytes));
    }

    private void clean() {
        int count = 0;
        long freed = 0;
        for (File file : adapter.getData()) {
            // The length is read before deleting, because a file that no longer exists reports 0.
            long length = file.length();
            // Files that fail to delete are not counted toward count or freed, and they show up
            // again after the rescan.
            if (file.delete()) {
                count++;
                freed += length;
            }
        }
        // Rescanning, rather than removing rows one by one, makes the list and the total match
        // what is really left on disk.
        scan();
        showToast(count == 0 ? "没有可清理的垃圾" : "已清理" + count + "个文件，释放" + Formatter.formatFileSize(this, freed));
    }
}
