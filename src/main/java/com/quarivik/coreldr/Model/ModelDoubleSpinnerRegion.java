package com.quarivik.coreldr.Model;

/**
 * One row of a multi-select spinner: its id, the text shown and whether its box is ticked.
 */
public class ModelDoubleSpinnerRegion extends ModelSpinnerRow {
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
