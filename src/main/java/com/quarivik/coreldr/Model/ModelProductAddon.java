package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelProductAddon extends ModelAddon {
    public ModelProductAddon(String id, String name) {
        super(id, name);
    }
}
