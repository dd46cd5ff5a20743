package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelCallerAddon extends ModelAddon {
    public ModelCallerAddon(String id, String name) {
        super(id, name);
    }
}
