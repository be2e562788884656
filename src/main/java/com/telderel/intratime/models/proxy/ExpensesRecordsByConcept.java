/*
 * Holds the display values for one expense concept: its name, total and percent as ready-made
 * strings, and the same percent as a float rounded to two decimals for numeric use.
 */
package com.telderel.intratime.models.proxy;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ExpensesRecordsByConcept {

    private String conceptName;
    private String total;
    private String percent;
    private float percentFloat;

    public ExpensesRecordsByConcept(String conceptName, String total, String percent, BigDecimal percentFloat) {
        this.conceptName = conceptName;
        this.total = total;
        this.percent = percent;

        // The percent is rounded HALF_UP to two places before it is narrowed, so 12.345 becomes
        // 12.35 and then 12.35f; a null percentFloat throws NullPointerException.
        this.percentFloat = percentFloat.setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    public String getConceptName() {
        return conceptName;
    }

    public String getPercent() {
        return percent;
    }

    public float getPercentFloat() {
        return percentFloat;
    }

    public String getTotal() {
        return total;
    }
}
