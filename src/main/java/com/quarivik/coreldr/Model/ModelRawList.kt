/*
 * Holds one record as thirteen mutable, non-null String properties, all passed positionally with
 * no defaults.
 */
package com.quarivik.coreldr.Model

class ModelRawList (var source: String, var partnerName: String, var quantity: String, var company_name: String, var eu_name: String, var eu_mobile: String, var created_date: String, var r_user: String, var r_email: String, var rawId: String, var product_name: String, var product_type: String, var own_status: String)
