/*
 * Holds one search-result record as mutable nullable String properties filled through the primary
 * constructor, with no behaviour of its own.
 */
package com.quarivik.coreldr.Model

/**
 * Each parameter is String? without a default, so callers still pass every one and use null where
 * a value is absent. Readers must null-check each property before use, and equality is by
 * reference because this is not a data class.
 */
class ModelPersoanlSearchData(var id: String?, var product_id: String?, var r_user : String?, var source :String?,
                           var lead_type : String?, var company_name : String?, var parent_company : String?, var landline : String?,
                           var association_name : String?, var industry : String?,var sub_industry : String?,
                           var region : String?, var address : String?,var pincode : String?, var state : String?, var city : String?,
                           var country : String?, var eu_name : String?, var eu_email : String?,var department : String?,
                           var eu_mobile : String?,var version : String?,var runrate_key : String?,var quantity : String?,
                           var status : String?,var closing_status : String?, var stage : String?, var partner_close_date : String?,
                           var license_type : String?,var created_date : String?,var created_by : String?,
                           var own_status : String?)
