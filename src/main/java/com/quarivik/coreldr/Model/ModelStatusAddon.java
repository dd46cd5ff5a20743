package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelStatusAddon extends ModelAddon {
    public ModelStatusAddon(String id, String name) {
        super(id, name);
    }
}
