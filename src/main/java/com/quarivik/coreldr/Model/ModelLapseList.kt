/*
 * Carries one record as eleven mutable String fields, each set once from the constructor parameter
 * of the same name.
 */
package com.quarivik.coreldr.Model

class ModelLapseList (
    r_name:String,
    r_user:String,
    quantity: String,
    company_name: String,
    created_date: String,
    stage:String,
    rawId:String,
    product_name:String,
    product_type:String,
    own_status:String,
    leadType:String
) {
 var r_name=""
 var quantity=""
 var company_name=""
 var created_date=""
    var rawId=""
    var stage=""
    var r_user=""
    var product_type=""
    var product_name=""
    var own_status=""
    var leadType=""

   /**
    * The parameters are not properties, so this block is what copies each one into its field,
    * replacing the empty default.
    */
   init {
      this.r_name=r_name
      this.quantity=quantity
      this.company_name=company_name
      this.created_date=created_date
      this.rawId=rawId
    this.stage=stage
    this.r_user=r_user
     this.product_type=product_type
     this.product_name=product_name
     this.own_status=own_status
      this.leadType=leadType
   }
}
