// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder: a view holder with id lookups and
// chained text/image setters.
package com.chad.library.adapter.base.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    /** The row's view with this id; throws IllegalStateException when there is none. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = itemView.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("No view found with id " + id);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        this.<TextView>getView(id).setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int res) {
        this.<ImageView>getView(id).setImageResource(res);
        return this;
    }
}
