package com.quarivik.coreldr.Model;

/**
 * Id and name of one filter choice.
 */
public class ModelPlanOfActionAddon extends ModelAddon {
    public ModelPlanOfActionAddon(String id, String name) {
        super(id, name);
    }
}
