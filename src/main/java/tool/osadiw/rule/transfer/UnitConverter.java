package tool.osadiw.rule.transfer;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Mass units and the conversion between them. Each unit knows its size in grams.
 */
public final class UnitConverter {

    public enum UnitType {
        EG_T("吨（t）", "1000000"),
        EG_KG("千克（kg）", "1000"),
        EG_G("克（g）", "1"),
        EG_MG("毫克（mg）", "0.001"),
        EG_UG("微克（μg）", "0.000001"),
        EG_LB("磅（lb）", "453.59237"),
        EG_OZ("盎司（oz）", "28.349523125"),
        EG_CT("克拉（ct）", "0.2");

        private final String name;
        private final BigDecimal grams;

        UnitType(String name, String grams) {
            this.name = name;
            this.grams = new BigDecimal(grams);
        }

        /** The unit's name as the menus write it, e.g. "千克（kg）". */
        public String getName() {
            return name;
        }
    }

    private UnitConverter() {
    }

    /** Converts value from one unit to another, in decimal arithmetic through grams. */
    public static double convert(double value, UnitType from, UnitType to) {
        return BigDecimal.valueOf(value).multiply(from.grams).divide(to.grams, MathContext.DECIMAL64).doubleValue();
    }
}
