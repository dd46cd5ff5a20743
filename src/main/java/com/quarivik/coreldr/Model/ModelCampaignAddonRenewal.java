package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelCampaignAddonRenewal extends ModelAddon {
    public ModelCampaignAddonRenewal(String id, String name) {
        super(id, name);
    }
}
