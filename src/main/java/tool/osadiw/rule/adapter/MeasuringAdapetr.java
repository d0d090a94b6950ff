package tool.osadiw.rule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uhhiu.osszq.hi.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;

import tool.osadiw.rule.entity.Namemolde;
import tool.osadiw.rule.transfer.UnitConverter;

/**
 * Mass unit rows: each shows its unit name and the typed value converted from the current unit.
 */
public class MeasuringAdapetr extends BaseQuickAdapter<Namemolde, BaseViewHolder> {
    private UnitConverter.UnitType unit;
    private double inputValue;

    public MeasuringAdapetr(List<Namemolde> data) {
        super(R.layout.item_measuring, data);
    }

    /** The unit the typed value is given in. */
    public void setUnit(UnitConverter.UnitType unit) {
        this.unit = unit;
    }

    public void setInputValue(double inputValue) {
        this.inputValue = inputValue;
    }

    @Override
    protected void convert(BaseViewHolder holder, Namemolde item) {
        holder.setText(R.id.tv_name, item.getUnitType().getName());
        holder.setText(R.id.tv_value, format(UnitConverter.convert(inputValue, unit, item.getUnitType())));
    }

    /**
     * Plain decimal text without exponent or trailing zeros: values of 1 and above keep four
     * decimals (5.5116, 2500), smaller ones four significant digits (0.0025, 0.000002).
     */
    private static String format(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value);
        decimal = decimal.abs().compareTo(BigDecimal.ONE) >= 0
                ? decimal.setScale(4, RoundingMode.HALF_UP)
                : decimal.round(new MathContext(4, RoundingMode.HALF_UP));
        return decimal.stripTrailingZeros().toPlainString();
    }
}
