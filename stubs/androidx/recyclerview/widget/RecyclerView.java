// Stand-in for androidx recyclerview's RecyclerView: a LinearLayout whose children ARE the rows,
// one per adapter item (no recycling, no scrolling). Row i is getChildAt(i). Its LinearLayoutManager
// picks the direction; item decorations give each row its margins and draw under the rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private LayoutManager layoutManager;
    private Adapter adapter;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setWillNotDraw(false);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        if (layout instanceof LinearLayoutManager) {
            setOrientation(((LinearLayoutManager) layout).orientation == HORIZONTAL
                    ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        }
        rebuildRows();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.attached = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attached = this;
        }
        rebuildRows();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addItemDecoration(ItemDecoration decor) {
        decorations.add(decor);
        rebuildRows();
    }

    /** Drops every row and makes one fresh row view per adapter item, in adapter order. */
    @SuppressWarnings("unchecked")
    void rebuildRows() {
        removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        boolean reverse = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).reverseLayout;
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            View row = holder.itemView;
            ViewGroup.LayoutParams lp = row.getLayoutParams();
            LinearLayout.LayoutParams params = lp == null ? generateDefaultLayoutParams()
                    : lp instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) lp
                    : generateLayoutParams(lp);
            row.setLayoutParams(params);
            addView(row, reverse ? 0 : getChildCount());
        }
        // Offsets are asked for once every row is in place, as margins on top of the row's own.
        Rect out = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) row.getLayoutParams();
            for (ItemDecoration decor : decorations) {
                out.setEmpty();
                decor.getItemOffsets(out, row, this, state);
                params.leftMargin += out.left;
                params.topMargin += out.top;
                params.rightMargin += out.right;
                params.bottomMargin += out.bottom;
            }
            row.setLayoutParams(params);
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : decorations) {
            decor.onDraw(c, this, state);
        }
    }

    /** Supplies the rows: one view holder per item. */
    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView attached;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** Makes the RecyclerView showing this adapter rebuild all its rows. */
        public final void notifyDataSetChanged() {
            if (attached != null) {
                attached.rebuildRows();
            }
        }
    }

    /** Holds one row view. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /** Decides how rows are laid out. */
    public abstract static class LayoutManager {
    }

    /** Passed to decorations; carries nothing here. */
    public static class State {
    }

    /** Adds spacing around rows and draws under them. */
    public abstract static class ItemDecoration {
        /** Fills outRect with the extra space (left, top, right, bottom) to leave around view. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        /** Draws on the RecyclerView's canvas before the rows are drawn. */
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }
}
