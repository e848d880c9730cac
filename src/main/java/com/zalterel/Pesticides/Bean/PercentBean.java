/*
 * Holds a min and a max bound and a percen value, the same three names given to the entries of
 * percen_arr in RechargeRateBean.
 */
package com.zalterel.Pesticides.Bean;

public class PercentBean {

    /**
     * max and min are boxed Double and start null, so unboxing an unset one into a double throws
     * NullPointerException; percen is primitive and starts at 0.0.
     */
    private Double max;
    private Double min;
    private double percen;

    public Double getMax() {
        return max;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public Double getMin() {
        return min;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public double getPercen() {
        return percen;
    }

    public void setPercen(double percen) {
        this.percen = percen;
    }
}
