package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelRegionAddon extends ModelAddon {
    public ModelRegionAddon(String id, String name) {
        super(id, name);
    }
}
