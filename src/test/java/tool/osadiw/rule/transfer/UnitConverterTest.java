/*
 * Checks non-metric mass conversions against exact definitions: 1 lb is 16 oz and 0.45359237 kg; 1
 * oz is 28.349523125 g, which is 141.747615625 carats at 0.2 g each; 5 carats are 1 g.
 */
package tool.osadiw.rule.transfer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import tool.osadiw.rule.transfer.UnitConverter.UnitType;

public class UnitConverterTest {

    @Test
    public void nonMetricUnitsConvertByTheirDefinitions() {
        assertEquals(16, UnitConverter.convert(1, UnitType.EG_LB, UnitType.EG_OZ), 1e-12);
        assertEquals(0.45359237, UnitConverter.convert(1, UnitType.EG_LB, UnitType.EG_KG), 1e-15);
        assertEquals(141.747615625, UnitConverter.convert(1, UnitType.EG_OZ, UnitType.EG_CT), 1e-9);
        assertEquals(1, UnitConverter.convert(5, UnitType.EG_CT, UnitType.EG_G), 1e-12);
    }
}
