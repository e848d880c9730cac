/*
 * Holds a unit string with an int id and a check flag; the three constructors set nothing, the
 * unit, or both id and unit, leaving id at 0 and check at false otherwise.
 */
package com.zalterel.Pesticides.Bean;

public class UnitBean {

    private int id;
    private String unit;
    private boolean check;

    public UnitBean() {
    }
    
    public UnitBean(String unit) {
        this.unit = unit;
    }
    
    public UnitBean(int id, String unit) {
        this.id = id;
        this.unit = unit;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
