package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelQuantityAddon extends ModelAddon {
    public ModelQuantityAddon(String id, String name) {
        super(id, name);
    }
}
