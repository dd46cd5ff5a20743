/*
 * Rebuilds the fragment's in-memory renewal list from the rows returned by the Room DAO's
 * renewalLeadList, copying each stored row field by field into a ModelRenewalList. The list is
 * cleared and refilled on whatever thread executes run(). Only the adapter swap is posted to the
 * UI thread, through FetchFromRoomUiUpdate, which reaches the fragment via this object's public
 * fragment field.
 */
package com.quarivik.coreldr.Fragment

import com.quarivik.coreldr.Model.ModelRenewalList
import com.quarivik.coreldr.RoomDb.DatabaseClient
import com.quarivik.coreldr.RoomDb.RenewalLeadSeralize

class FetchFromRoomThread( val fragment: FragmentRenewalList) : Runnable{

    override fun run() {
        // fragment.activity is passed as it is and may be null. appDatabase and serlizeDao() are
        // forced with !!, so a null from either throws here.
        val dbClient = DatabaseClient.getInstance(fragment.activity)
        val renewalList: List<RenewalLeadSeralize> = dbClient.appDatabase!!.serlizeDao()!!.renewalLeadList

        // Clearing first keeps rows from appearing twice across repeated loads. With no stored
        // rows the list ends up empty and the adapter is still replaced.
        fragment.list?.clear();
        for (seralize in renewalList) {
            val leadId = seralize.leadId
            val assignedTo = seralize.assignedTo
            val endUser = seralize.endUser
            val endUserAdd = seralize.endUserAdd
            val endUserContact = seralize.endUserContact
            val contactLicenseEmail = seralize.contactLicenseEmail
            val phone = seralize.phone
            val quantity = seralize.quantity
            val stage = seralize.stage
            val subStage = seralize.subStage
            val endDate = seralize.endDate
            val createdBy = seralize.created_by
            val licenseKey = seralize.license_key
            val licenseEndDate = seralize.license_end_date
            val caller = seralize.caller
            val companyName = seralize.company_name
            val createdDate = seralize.created_date
            val partnerCloseDate = seralize.partner_close_date
            val status = seralize.status
            val product = seralize.product
            val productType = seralize.product_type
            val orderPrice = seralize.order_price
            val date1 = seralize.date1
            val date2 = seralize.date2
            val date3 = seralize.date3
            val date4 = seralize.date4
            val date5 = seralize.date5
            val date6 = seralize.date6
            val instalment1 = seralize.instalment1
            val instalment2 = seralize.instalment2
            val instalment3 = seralize.instalment3
            val instalment4 = seralize.instalment4
            val instalment5 = seralize.instalment5
            val instalment6 = seralize.instalment6
            val opThisMonth = seralize.op_this_month



            // Positional arguments in ModelRenewalList's constructor order, the same order used
            // when parsing the network reply.
            val seralizeList = ModelRenewalList(leadId,assignedTo,endUser,endUserAdd,
                endUserContact, contactLicenseEmail, phone, quantity, stage, subStage,
                endDate, createdBy, licenseKey, licenseEndDate, caller, companyName, createdDate,
                partnerCloseDate , status, product, productType, orderPrice,
                date1,date2,date3,date4,date5,date6,instalment1,instalment2,instalment3,
                instalment4,instalment5,instalment6,opThisMonth)
            fragment.list!!.add(seralizeList)
        }
        // If the activity is null, the safe call skips posting and the adapter is not replaced.
        // Any exception thrown while posting is swallowed.
        try {
            fragment.activity?.runOnUiThread(FetchFromRoomUiUpdate(this))
        } catch (e: java.lang.Exception) {

        }
    }

}
