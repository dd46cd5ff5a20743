/*
 * Holds twelve read-only strings fixed at construction; as a plain class, two instances with equal
 * fields are still unequal unless they are the same object.
 */
package com.quarivik.coreldr.Model

class ModelDvr (
    val orderId: String,
    val addedBy : String,
    val quantity: String,
    val leadType: String,
    val  companyName: String,
    val  custEmail: String,
    val custMobile: String,
    val callType: String,
    val dateOfSubmission: String,
    val  product: String ,
    val  product_type:  String ,
    val  own_status: String
)
