// Stand-in for QMUI's popup factory (QMUIPopups): listPopup(...) makes a list popup (a ListView with the given adapter and
// item-click listener) of the given size.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class QMUIPopups {
    private QMUIPopups() {
    }

    public static QMUIPopup listPopup(Context context, int width, int height, ListAdapter adapter,
                                      AdapterView.OnItemClickListener listener) {
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(listener);
        return new QMUIPopup(context, width, height, list);
    }
}
