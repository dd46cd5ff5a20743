package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelExpireAddon extends ModelAddon {
    public ModelExpireAddon(String id, String name) {
        super(id, name);
    }
}
