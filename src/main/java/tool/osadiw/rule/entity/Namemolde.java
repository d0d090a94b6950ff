package tool.osadiw.rule.entity;

import tool.osadiw.rule.transfer.UnitConverter;

/**
 * One row of the mass unit list: the unit it shows.
 */
public class Namemolde {
    private final UnitConverter.UnitType unitType;

    public Namemolde(UnitConverter.UnitType unitType) {
        this.unitType = unitType;
    }

    public UnitConverter.UnitType getUnitType() {
        return unitType;
    }
}
