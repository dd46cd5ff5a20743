package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelVisitLogAddon extends ModelAddon {
    public ModelVisitLogAddon(String id, String name) {
        super(id, name);
    }
}
