/*
 * Pairs a type code string with an int total, both public fields also reached through bean
 * accessors; the code reads null and the total 0 until set.
 */
package com.zenrira.bririlia.model;

public class PersonnelEntryCountBean extends BaseBean {

    public String INSPECTE_TYPE_CODE;
    public int total;

    public String getINSPECTE_TYPE_CODE() {
        return INSPECTE_TYPE_CODE;
    }

    public int getTotal() {
        return total;
    }

    public void setINSPECTE_TYPE_CODE(String INSPECTE_TYPE_CODE) {
        this.INSPECTE_TYPE_CODE = INSPECTE_TYPE_CODE;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
