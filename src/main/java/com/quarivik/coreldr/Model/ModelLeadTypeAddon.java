package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelLeadTypeAddon extends ModelAddon {
    public ModelLeadTypeAddon(String id, String name) {
        super(id, name);
    }
}
