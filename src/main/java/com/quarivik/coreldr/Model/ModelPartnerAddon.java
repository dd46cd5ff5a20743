package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelPartnerAddon extends ModelAddon {
    public ModelPartnerAddon(String id, String name) {
        super(id, name);
    }
}
