package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelIndustryAddon extends ModelAddon {
    public ModelIndustryAddon(String id, String name) {
        super(id, name);
    }
}
