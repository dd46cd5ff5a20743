package com.quarivik.coreldr.Model;

/**
 * One row of a multi-select spinner: the text shown and whether its box is ticked. Each filter's
 * row type extends it.
 */
public class ModelSpinnerRow {
    public String title;
    public boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
