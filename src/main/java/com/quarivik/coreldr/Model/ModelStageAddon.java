package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelStageAddon extends ModelAddon {
    public ModelStageAddon(String id, String name) {
        super(id, name);
    }
}
