/*
 * Provides the app's backend endpoint addresses as one shared singleton. A root address is
 * resolved once, from a system property or a built-in default, and each endpoint is that root with
 * a fixed path appended. Kotlin runs an object's initializers top to bottom when the object is
 * first used, so the root is settled before any endpoint reads it. The object makes no requests
 * itself; it only supplies strings for other code to call.
 */
package com.quarivik.coreldr.Connection

object Url {
    /**
     * This is declared before every endpoint because the endpoints read it while they initialize;
     * declared below them, they would be built before it is assigned. Although it is a var,
     * assigning it later changes no endpoint, because each endpoint is a val whose string was
     * fixed when the object was set up.
     */
    var URL_ROOT = root("https://backend.example/mobileapi/Api/")

    /**
     * The backend root that the setting "coreldr.url_root" (a system property, ending with "/")
     * names, else the given address. Every address of the app is built through it.
     */
    @JvmStatic
    fun root(address: String): String = System.getProperty("coreldr.url_root") ?: address

    val login = URL_ROOT + "login"
    val viewLeadsPartner = URL_ROOT + "viewLeadsPartner"
    val renewalLeadsPartner = URL_ROOT + "renewalLeadsPartner"
    /**
     * The path sent is the quoted literal, not the property name. Here rawleadList resolves to
     * .../RawleadList with a capital R, and lapsedView, the PersonalReport entries,
     * associationNameList and rawleadFilter likewise keep their literal's casing.
     */
    val rawleadList = URL_ROOT + "RawleadList"
    val upgradeLeadsPartner = URL_ROOT + "upgradeLeadsPartner"
    val viewDailyVisitPartner = URL_ROOT + "viewDailyVisitPartner"
    val stateList = URL_ROOT + "stateList"
    val regionList = URL_ROOT + "regionList"
    val leadSourceList = URL_ROOT + "leadSourceList"
    val role = URL_ROOT + "role"
    val industryList = URL_ROOT + "industryList"
    val usageConfirmation = URL_ROOT + "usageConfirmation"
    val industrySubList = URL_ROOT + "industrySubList"
    val insertLeads = URL_ROOT + "insertLeads"
    val callType = URL_ROOT + "callType"
    val insertDvr = URL_ROOT + "insertDvr"
    val viewUpGradeLead = URL_ROOT + "viewUpGradeLead"
    val viewRenewalLead = URL_ROOT + "viewRenewalLead"
    val dashBoardViewLead = URL_ROOT + "dashBoardViewLead"
    val updateRenewalLeads = URL_ROOT + "updateRenewalLeads"
    val updateUpGradeLead = URL_ROOT + "updateUpGradeLead"
    val viewDvrLead = URL_ROOT + "viewDvrLead"
    val viewRawlead = URL_ROOT + "viewRawlead"
    val updateViewLead = URL_ROOT + "updateViewLead"
    val activityLogVisitRemarks = URL_ROOT + "activityLogVisitRemarks"
    val insertVisitRemarks = URL_ROOT + "insertVisitRemarks"
    val updateStage = URL_ROOT + "updateStage"
    val updatedDvr = URL_ROOT + "updatedDvr"
    val relogLead = URL_ROOT + "relogLead"
    val versionCheck = URL_ROOT + "versionCheck"
    val searchLeads = URL_ROOT + "searchLeads"
    val callerList = URL_ROOT + "callerList"
    val submittedBy = URL_ROOT + "submittedBy"
    val callSubjectList = URL_ROOT + "callSubjectList"
    val callSubjectListRaw = URL_ROOT + "callSubjectListRaw"
    val subStageList = URL_ROOT + "subStageList"
    val stagesList = URL_ROOT + "stagesList"
    val global_search = URL_ROOT + "global_search"
    val insertRenewalLeads = URL_ROOT + "insertRenewalLeads"
    val mobileTokenIdInsert = URL_ROOT + "mobileTokenIdInsert"
    val saveDVRFile = URL_ROOT + "saveDVRFile"
    val teamList = URL_ROOT + "teamList"
    val lapsedList = URL_ROOT + "lapsedList"
    val lapsedView = URL_ROOT + "LapsedView"
    val insertRawLead = URL_ROOT + "insertRawLead"
    /**
     * The PersonalReport entries from here through personalReportProductType share one path prefix
     * but are separate fixed strings. Changing the root changes all of them together; changing one
     * literal affects only that entry.
     */
    val personalReportCheckboxList = URL_ROOT + "PersonalReportCheckboxList"
    val personalReportDate = URL_ROOT + "PersonalReportDate"
    val roleOwnerList = URL_ROOT + "roleOwnerList"
    val insertRoleOwner = URL_ROOT + "insertRoleOwner"
    val personalReportList = URL_ROOT + "PersonalReportList"
    val personalReportIndustryList = URL_ROOT + "PersonalReportIndustryList"
    val personalReportCampaignList = URL_ROOT + "PersonalReportCampaignList"
    val personalReportProductList = URL_ROOT + "PersonalReportProductList"
    val personalReportRegionList = URL_ROOT + "PersonalReportRegionList"
    val personalReportCityList = URL_ROOT + "PersonalReportCityList"
    val personalReportProductType = URL_ROOT + "PersonalReportProductType"
    val appUsageList = URL_ROOT + "appUsageList"
    val existingIT_infraList = URL_ROOT + "existingIT_infraList"
    val changeProductType = URL_ROOT + "changeProductType"
    val changeProductTypeRaw = URL_ROOT + "changeProductTypeRaw"
    val campaignList = URL_ROOT + "campaignList"
    val renewalCampaignListForSearch = URL_ROOT + "renewalCampaignListForSearch"
    val subStageProductList = URL_ROOT + "subStageProductList"
    val stageProductList = URL_ROOT + "stageProductList"
    val updateAssociationNameLead = URL_ROOT + "updateAssociationNameLead"
    val updateAssociationNameRaw = URL_ROOT + "updateAssociationNameRaw"
    val updateAssociationNameLapsed = URL_ROOT + "updateAssociationNameLapsed"
    val associationNameList = URL_ROOT + "AssociationNameList"
    val renewalLeadFilter = URL_ROOT + "renewalLeadFilter"
    val partnerList = URL_ROOT + "partnerList"
    val searchRenewalLead = URL_ROOT + "searchRenewalLead"
    val educationLeadList = URL_ROOT + "educationLeadList"
    val educationLeadview = URL_ROOT + "educationLeadview"
    /**
     * Spacing around the equals sign differs on some entries, here and further down, but they are
     * built exactly like the rest: root plus literal, evaluated once at object initialization.
     */
    val  educationLeadFilter= URL_ROOT + "educationLeadFilter"
    val searchEducationLead = URL_ROOT + "searchEducationLead"
    val leadTypeList = URL_ROOT + "leadTypeList"
    val leadStatusList = URL_ROOT + "leadStatusList"
    val usersListByPartner = URL_ROOT + "usersListByPartner"
    val updateEducationViewLead = URL_ROOT + "updateEducationViewLead"
    val addAsFreshLead= URL_ROOT + "addAsFreshLead"
    val callSubjectLeads = URL_ROOT + "callSubjectLeads"
    val updatePartnerCloseDate= URL_ROOT + "updatePartnerCloseDate"
    val kraOrganisation= URL_ROOT + "kraOrganisation"
    val dashboardPartner= URL_ROOT + "dashboardPartner"
    val updateRawLead= URL_ROOT + "updateRawLead"
    val convertRawAsFreshLead= URL_ROOT + "convertRawAsFreshLead"
    val productTypeMultiple= URL_ROOT + "productTypeMultiple"
    val changeRawProductType= URL_ROOT + "changeRawProductType"
    val rawleadFilter= URL_ROOT + "RawleadFilter"
    val feedbackStatus= URL_ROOT + "feedbackStatus"
    val insertFeedback= URL_ROOT + "insertFeedback"
    val empFeedbackList= URL_ROOT + "empFeedbackList"
    val convertBDToLC = URL_ROOT + "convertBDToLC"
    val deleteNotification = URL_ROOT + "deleteNotification"
    val leadFilter = URL_ROOT + "leadFilter"
    val viewDailyAndConvertedVisitPartner = URL_ROOT + "viewDailyAndConvertedVisitPartner"
    val dailyVisitLogsFilter = URL_ROOT + "dailyVisitLogsFilter"
    val disignationList = URL_ROOT + "disignationList"
    val viewLead = URL_ROOT + "viewLead"
    /**
     * Any endpoint added to this block, below URL_ROOT, picks up the resolved root automatically.
     * To point the whole list at another backend, set the coreldr.url_root property before the
     * object is first accessed, because a later change is never seen.
     */
    val typeOfValidation = URL_ROOT + "typeOfValidation"
}
