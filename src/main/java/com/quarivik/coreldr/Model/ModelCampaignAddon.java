package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelCampaignAddon extends ModelAddon {
    public ModelCampaignAddon(String id, String name) {
        super(id, name);
    }
}
