package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelCampaignAddonRenewalNew extends ModelAddon {
    public ModelCampaignAddonRenewalNew(String id, String name) {
        super(id, name);
    }
}
