/*
 * Runs a mass unit conversion screen. A number typed into edinput and a source unit picked from
 * the tv_dqdw menu are handed to MeasuringAdapetr, which draws one RecyclerView row per Namemolde
 * in unitItems. The tv_mb menu sets selectedIndex, and fillUnitItems turns that index into either
 * all eight mass units or a single one. Both menus and InputWatcher share selectedIndex,
 * currentUnit, the popup field and the adapter, and each path ends by rebuilding rows, pushing the
 * value, or redrawing. Views are fetched through findCachedView, which stores each findViewById
 * result by id.
 */
package tool.osadiw.rule.activty;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.popup.QMUIBasePopup;
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.uhhiu.osszq.hi.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import tool.osadiw.rule.transfer.DensityUtils;
import tool.osadiw.rule.transfer.UnitConverter;
import tool.osadiw.rule.ad.AdActivity;
import tool.osadiw.rule.adapter.MeasuringAdapetr;
import tool.osadiw.rule.entity.Namemolde;
import tool.osadiw.rule.view.DividerItemDecoration;

/**
 * 质量单位换算
 */
public final class JldwhsActivity extends AdActivity {
    /**
     * This is the list given to the adapter when it is built. fillUnitItems clears and refills
     * this same instance and then calls notifyDataSetChanged.
     */
    private final ArrayList<Namemolde> unitItems = new ArrayList<>();
    private final MeasuringAdapetr adapter = new MeasuringAdapetr(unitItems);
    /**
     * Holds whichever menu popup was shown last, from either text view, so an item click can
     * dismiss it. It stays null until the first menu opens.
     */
    private QMUINormalPopup popup;
    /**
     * Position picked in the tv_mb menu: 0 means all units and 1..8 mean one unit each. It starts
     * at 0.
     */
    private int selectedIndex;
    /**
     * Source unit for the conversion. It starts as EG_KG and only the tv_dqdw menu changes it.
     */
    private UnitConverter.UnitType currentUnit = UnitConverter.UnitType.EG_KG;
    /**
     * Created on first use by findCachedView; it maps a view id to the view found for it.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jldwhs;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).setTitle("质量单位换算");
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new BackClickListener());
        loadAds((FrameLayout) findCachedView(R.id.ad_container1), (FrameLayout) findCachedView(R.id.ad_container2));
        RecyclerView rv = (RecyclerView) findCachedView(R.id.rv);
        Intrinsics.checkNotNullExpressionValue(rv, "rv");
        rv.setLayoutManager(new LinearLayoutManager(this.activity));
        RecyclerView rv2 = (RecyclerView) findCachedView(R.id.rv);
        Intrinsics.checkNotNullExpressionValue(rv2, "rv");
        // The row list starts empty, because initView never calls fillUnitItems. Rows appear after
        // the first non-empty edit or a pick in the tv_mb menu.
        rv2.setAdapter(this.adapter);
        // Gives the adapter the default EG_KG unit before any value has been entered.
        this.adapter.setUnit(this.currentUnit);
        ((RecyclerView) findCachedView(R.id.rv)).addItemDecoration(new DividerItemDecoration(this.activity, RecyclerView.HORIZONTAL, DensityUtils.dp2px(this.activity, 0.5f), getResources().getColor(R.color.color_f1)));
        ((TextView) findCachedView(R.id.tv_mb)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Menu order matches the cases in fillUnitItems: position 0 is all units and 1..8
                // are t through ct. For example, picking 克（g） at position 3 leaves only the EG_G
                // row.
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("全部单位 ");
                arrayList.add("吨（t）");
                arrayList.add("千克（kg）");
                arrayList.add("克（g）");
                arrayList.add("毫克（mg）");
                arrayList.add("微克（μg）");
                arrayList.add("磅（lb）");
                arrayList.add("盎司（oz）");
                arrayList.add("克拉（ct）");
                ArrayAdapter arrayAdapter = new ArrayAdapter(JldwhsActivity.this.activity, R.layout.simple_list_item, arrayList);
                AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        // Closes the open menu before acting on the pick.
                        QMUIBasePopup currentPopup = JldwhsActivity.this.popup;
                        if (currentPopup != null) {
                            currentPopup.dismiss();
                        }
                        // selectedIndex must be set before fillUnitItems runs, since that method
                        // reads it to choose the rows.
                        JldwhsActivity.this.selectedIndex = position;
                        fillUnitItems();
                        TextView tvMb = (TextView) findCachedView(R.id.tv_mb);
                        Intrinsics.checkNotNullExpressionValue(tvMb, "tv_mb");
                        tvMb.setText(arrayList.get(position));
                        // The value is pushed only when the field holds text.
                        updateResult();
                    }
                };
                // The popup is built anew on every click, using sizes of 150 and 300 dp converted
                // to pixels.
                QMUIPopup listPopup = QMUIPopups.listPopup(JldwhsActivity.this.activity, QMUIDisplayHelper.dp2px(JldwhsActivity.this.activity, 150), QMUIDisplayHelper.dp2px(JldwhsActivity.this.activity, 300), arrayAdapter, itemClickListener);
                listPopup.preferredDirection(3);
                listPopup.animStyle(1);
                listPopup.shadow(true);
                listPopup.radius(QMUIDisplayHelper.dp2px(JldwhsActivity.this.activity, 5));
                listPopup.skinManager(QMUISkinManager.defaultInstance(JldwhsActivity.this.activity));
                listPopup.onDismiss(UnitPopupDismissListener.INSTANCE);
                // show returns the popup, which is stored so that the item click above can close
                // it.
                JldwhsActivity.this.popup = listPopup.show(view);
            }
        });
        ((TextView) findCachedView(R.id.tv_dqdw)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Positions here run one lower than in the tv_mb menu, because this list has no
                // all-units entry: 0 is t and 7 is ct.
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("吨（t）");
                arrayList.add("千克（kg）");
                arrayList.add("克（g）");
                arrayList.add("毫克（mg）");
                arrayList.add("微克（μg）");
                arrayList.add("磅（lb）");
                arrayList.add("盎司（oz）");
                arrayList.add("克拉（ct）");
                ArrayAdapter arrayAdapter = new ArrayAdapter(JldwhsActivity.this.activity, R.layout.simple_list_item, arrayList);
                AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        QMUIBasePopup currentPopup = JldwhsActivity.this.popup;
                        if (currentPopup != null) {
                            currentPopup.dismiss();
                        }
                        TextView tvDqdw = (TextView) findCachedView(R.id.tv_dqdw);
                        Intrinsics.checkNotNullExpressionValue(tvDqdw, "tv_dqdw");
                        tvDqdw.setText(arrayList.get(position));
                        // For example, picking 磅（lb） at position 5 sets EG_LB. Any position
                        // outside 0..7 keeps the previous unit.
                        switch (position) {
                            case 0:
                                JldwhsActivity.this.currentUnit = UnitConverter.UnitType.EG_T;
                                break;
                            case 1:
                                JldwhsActivity.this.currentUnit = UnitConverter.UnitType.EG_KG;
                                break;
                            case 2:
                                JldwhsActivity.this.currentUnit = UnitConverter.UnitType.EG_G;
                                break;
                            case 3:
                                JldwhsActivity.this.currentUnit = UnitConverter.UnitType.EG_MG;
                                break;
                            case 4:
                                JldwhsActivity.this.currentUnit = UnitConverter.UnitType.EG_UG;
                                break;
                            case 5:
                                JldwhsActivity.this.currentUnit = UnitConverter.UnitType.EG_LB;
                                break;
                            case 6:
                                JldwhsActivity.this.currentUnit = UnitConverter.UnitType.EG_OZ;
                                break;
                            case 7:
                                JldwhsActivity.this.currentUnit = UnitConverter.UnitType.EG_CT;
                                break;
                            default:
                                break;
                        }
                        // updateResult passes the new unit to the adapter only when the field has
                        // text. Otherwise the unit waits in currentUnit until the next non-empty
                        // edit. fillUnitItems then redraws the rows for the unchanged
                        // selectedIndex.
                        updateResult();
                        fillUnitItems();
                    }
                };
                QMUIPopup listPopup = QMUIPopups.listPopup(JldwhsActivity.this.activity, QMUIDisplayHelper.dp2px(JldwhsActivity.this.activity, 150), QMUIDisplayHelper.dp2px(JldwhsActivity.this.activity, 300), arrayAdapter, itemClickListener);
                listPopup.preferredDirection(3);
                listPopup.animStyle(1);
                listPopup.shadow(true);
                listPopup.radius(QMUIDisplayHelper.dp2px(JldwhsActivity.this.activity, 5));
                listPopup.skinManager(QMUISkinManager.defaultInstance(JldwhsActivity.this.activity));
                listPopup.onDismiss(CurrentUnitPopupDismissListener.INSTANCE);
                JldwhsActivity.this.popup = listPopup.show(view);
            }
        });
        ((EditText) findCachedView(R.id.edinput)).addTextChangedListener(new InputWatcher());
    }

    /**
     * Checks the map first and calls findViewById only on a miss, storing what it finds. A null
     * result is stored too, but get returns null for it, so that id is looked up again on every
     * call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View found = findViewById(i);
        this.viewCache.put(i, found);
        return found;
    }

    /**
     * InputWatcher reaches the adapter through this accessor.
     */
    public final MeasuringAdapetr getAdapter() {
        return this.adapter;
    }

    /**
     * Rebuilds the rows from selectedIndex and redraws them. 0 gives all eight units and 1..8 give
     * one unit each. Any other index leaves the list empty.
     */
    public final void fillUnitItems() {
        this.unitItems.clear();
        switch (this.selectedIndex) {
            case 0:
                this.unitItems.add(new Namemolde(UnitConverter.UnitType.EG_T));
                this.unitItems.add(new Namemolde(UnitConverter.UnitType.EG_KG));
                this.unitItems.add(new Namemolde(UnitConverter.UnitType.EG_G));
                this.unitItems.add(new Namemolde(UnitConverter.UnitType.EG_MG));
                this.unitItems.add(new Namemolde(UnitConverter.UnitType.EG_UG));
                this.unitItems.add(new Namemolde(UnitConverter.UnitType.EG_LB));
                this.unitItems.add(new Namemolde(UnitConverter.UnitType.EG_OZ));
                this.unitItems.add(new Namemolde(UnitConverter.UnitType.EG_CT));
                break;
            case 1:
                this.unitItems.add(new Namemolde(UnitConverter.UnitType.EG_T));
                break;
            case 2:
                this.unitItems.add(new Namemolde(UnitConverter.UnitType.EG_KG));
                break;
            case 3:
                this.unitItems.add(new Namemolde(UnitConverter.UnitType.EG_G));
                break;
            case 4:
                this.unitItems.add(new Namemolde(UnitConverter.UnitType.EG_MG));
                break;
            case 5:
                this.unitItems.add(new Namemolde(UnitConverter.UnitType.EG_UG));
                break;
            case 6:
                this.unitItems.add(new Namemolde(UnitConverter.UnitType.EG_LB));
                break;
            case 7:
                this.unitItems.add(new Namemolde(UnitConverter.UnitType.EG_OZ));
                break;
            case 8:
                this.unitItems.add(new Namemolde(UnitConverter.UnitType.EG_CT));
                break;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Parses the field as a double, for example "2.5" gives 2.5, and a lone "." or "-" gives 0. It
     * passes that value and the current unit to the adapter, then redraws. It does nothing when the
     * field is empty.
     */
    public final void updateResult() {
        EditText edInput = (EditText) findCachedView(R.id.edinput);
        Intrinsics.checkNotNullExpressionValue(edInput, "edinput");
        if (!TextUtils.isEmpty(edInput.getText())) {
            MeasuringAdapetr measuringAdapetr = this.adapter;
            EditText edInput2 = (EditText) findCachedView(R.id.edinput);
            Intrinsics.checkNotNullExpressionValue(edInput2, "edinput");
            double value;
            try {
                value = Double.parseDouble(edInput2.getText().toString());
            } catch (NumberFormatException e) {
                value = 0.0d;
            }
            measuringAdapetr.setInputValue(value);
            // The unit is set again on every call, so a unit chosen while the field was empty
            // reaches the adapter here.
            this.adapter.setUnit(this.currentUnit);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Bound to the top bar back button; it closes the screen through finish.
     */
    final class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public final void onClick(View view) {
            finish();
        }
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are empty.
     */
    final class InputWatcher implements TextWatcher {
        InputWatcher() {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(editable)) {
                // With text present, the rows are rebuilt for the current filter first, and then
                // the parsed value and unit are pushed.
                fillUnitItems();
                updateResult();
                return;
            }
            // With an empty field, the value is reset to 0 and redrawn while the rows and unit
            // stay as they are. updateResult is not used here because it does nothing for empty
            // text.
            getAdapter().setInputValue(0.0d);
            getAdapter().notifyDataSetChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    }
}
