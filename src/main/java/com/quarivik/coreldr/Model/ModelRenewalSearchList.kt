/*
 * Holds one renewal record as mutable, non-null String properties, so quantity, price, dates and
 * instalments all stay text, and any parsing, comparison or arithmetic is left to the code that
 * reads them.
 */
package com.quarivik.coreldr.Model

/**
 * As a plain class rather than a data class, two instances with equal fields are not equal under
 * ==, and there is no copy; no parameter has a default, so all 35 values must be passed in order.
 */
class ModelRenewalSearchList(
        var id: String,
        var assignedTo: String,
        var endUser: String,
        var endUserAddress: String,
        var endUserContact: String,
        var contactLicenceEmail: String,
        var phone: String,
        var quantity: String,
        var stage: String,
        var subStage: String,
        var endDate: String,
        var created_by: String,
        var license_key: String,
        var license_end_date: String,
        var caller: String,
        var company_name: String,
        var created_date: String,
        var partner_close_date: String,
        var status: String,
        var product: String,
        var product_type: String,
        var order_price: String,
        var date1: String,
        var date2: String,
        var date3: String,
        var date4: String,
        var date5: String,
        var date6: String,
        var instalment1: String,
        var instalment2: String,
        var instalment3: String,
        var instalment4: String,
        var instalment5: String,
        var instalment6: String,
        var op_this_month: String
)
