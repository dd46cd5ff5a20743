package com.quarivik.coreldr.Model;

/**
 * One row of a multi-select spinner: the text shown and whether its box is ticked.
 */
public class ModelDoubleDoubleVisitTypeSpinner {
    public String id;
    public String title;
    public boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
