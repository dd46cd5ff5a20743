package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelOsAddon extends ModelAddon {
    public ModelOsAddon(String id, String name) {
        super(id, name);
    }
}
