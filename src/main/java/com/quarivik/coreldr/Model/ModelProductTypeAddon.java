package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelProductTypeAddon extends ModelAddon {
    public ModelProductTypeAddon(String id, String name) {
        super(id, name);
    }
}
