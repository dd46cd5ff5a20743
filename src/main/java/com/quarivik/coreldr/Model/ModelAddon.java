package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice. Kept at the same index as its spinner row, so the adapter can
 * look the id up by position. Each filter's choice type extends it.
 */
public class ModelAddon {
    private String id;
    private String name;

    public ModelAddon(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
