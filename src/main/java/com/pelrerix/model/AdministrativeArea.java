/*
 * Serializable holder for three string values, each with one getter and one setter and no checks,
 * so unset values read as null.
 */
package com.pelrerix.model;

import java.io.Serializable;

public class AdministrativeArea implements Serializable {
    /**
     * A fixed version id keeps older serialized copies readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String DWBH;
    private String DWMC;
    private String BS;

    public String getBS() {
        return BS;
    }

    public String getDWBH() {
        return DWBH;
    }

    public String getDWMC() {
        return DWMC;
    }

    public void setBS(String BS) {
        this.BS = BS;
    }

    public void setDWBH(String DWBH) {
        this.DWBH = DWBH;
    }

    public void setDWMC(String DWMC) {
        this.DWMC = DWMC;
    }
}
