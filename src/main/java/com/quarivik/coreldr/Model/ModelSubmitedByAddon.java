package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelSubmitedByAddon extends ModelAddon {
    public ModelSubmitedByAddon(String id, String name) {
        super(id, name);
    }
}
