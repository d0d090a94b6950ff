/*
 * Binds File rows for a BaseQuickAdapter list and, when tickable, keeps a set of ticked files that
 * row clicks toggle and that getTicked hands to the screen.
 */
package tool.osadiw.rule.adapter;

import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uhhiu.osszq.hi.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * One row per file: its name and size, and a tick box when the screen lets rows be ticked
 * (a row click ticks or unticks it).
 */
public class FileAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    private final boolean tickable;

    /**
     * Keyed by File equality, which compares paths, so a file with the same path in a reloaded
     * list stays ticked.
     */
    private final Set<File> ticked = new HashSet<>();

    public FileAdapter(boolean tickable) {
        super(R.layout.item_file);
        this.tickable = tickable;
        if (tickable) {
            setOnItemClickListener((adapter, view, position) -> toggle(getItem(position)));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, File item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_size, Formatter.formatFileSize(holder.itemView.getContext(), item.length()));
        CheckBox tick = holder.getView(R.id.cb_tick);
        tick.setVisibility(tickable ? View.VISIBLE : View.GONE);
        tick.setChecked(ticked.contains(item));
    }

    private void toggle(File file) {
        // remove returns false when the file was not ticked, so a single call either unticks it or
        // ticks it.
        if (!ticked.remove(file)) {
            ticked.add(file);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, not a copy.
     */
    public Set<File> getTicked() {
        return ticked;
    }
}
