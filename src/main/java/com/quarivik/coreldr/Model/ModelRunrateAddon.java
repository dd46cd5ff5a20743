package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelRunrateAddon extends ModelAddon {
    public ModelRunrateAddon(String id, String name) {
        super(id, name);
    }
}
