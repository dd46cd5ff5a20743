package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelAssociationAddon extends ModelAddon {
    public ModelAssociationAddon(String id, String name) {
        super(id, name);
    }
}
