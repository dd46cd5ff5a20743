/*
 * Part of the backend replacement (see Backend.kt): the endpoints of leads: list, filter, row actions, view, update, create.
 * A lead row of the seed gives its partner close date as days from today (closeDaysAhead); a lead's
 * owner is its creator until insertRoleOwner hands it on. The list's status of a lead whose close
 * date has passed reads "Expired (N days)"; relogLead takes it back within 30 days.
 */
package com.quarivik.coreldr.backend

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** The payment schedule's fields, as the leads' and renewals' rows keep them. */
internal val scheduleKeys = listOf("order_price") + (1..6).flatMap { listOf("date$it", "instalment$it") }

internal fun Backend.leadEndpoints(): Map<String, Handler> {
    rows("leads").forEach { row ->
        if (!row.has("partner_close_date")) row.put("partner_close_date", today.plusDays(row.optLong("closeDaysAhead", 30)).toString())
    }

    fun user(key: String, value: String?) = rows("users").firstOrNull { it.getString(key) == value }
    fun lead(id: String?) = rows("leads").firstOrNull { it.getString("id") == id }
    fun owner(row: JSONObject) = row.optString("owner", row.getString("created_by"))
    fun product(id: String) = rows("products").firstOrNull { it.getString("id") == id }?.getString("product") ?: ""
    fun productType(id: String) = rows("productTypes").firstOrNull { it.getString("id") == id }?.getString("product_type") ?: ""
    fun daysExpired(row: JSONObject) = ChronoUnit.DAYS.between(LocalDate.parse(row.getString("partner_close_date")), today)
    fun shownStatus(row: JSONObject) =
        if (row.getString("status") == "Expired") "Expired (${daysExpired(row)} days)" else row.getString("status")
    fun names(table: String, key: String) = list(rows(table).map { pick(it, key) })

    /** A BO or manager sees the team's leads, anyone else the leads they own. */
    fun leadsOf(email: String?): List<JSONObject> {
        val u = user("email", email) ?: return emptyList()
        val team = u.getString("accessTypeName") in listOf("BO", "MNGR")
        return rows("leads").filter { if (team) it.getString("team_id") == u.getString("team_id") else owner(it) == u.getString("id") }
    }

    val rowKeys = listOf("leadType", "callType", "subStage", "custEmail", "custMobile", "order_price", "op_this_month",
        "date1", "date2", "date3", "date4", "date5", "date6", "instalment1", "instalment2", "instalment3", "instalment4", "instalment5",
        "instalment6", "action_plan", "actual_status", "lc_status", "full_name", "eu_landline", "account_visited",
        "confirmation_from", "eu_role", "eu_designation")

    fun listRow(row: JSONObject, email: String?) = JSONObject().apply {
        rowKeys.forEach { put(it, row.optString(it)) }
        put("orderId", row.getString("id")).put("drCode", row.optString("code")).put("submittedBy", user("id", row.getString("created_by"))?.getString("name"))
            .put("quantity", row.getString("qty")).put("companyName", row.getString("companyName")).put("dateOfSubmission", row.getString("date"))
            .put("stage", row.getString("stage")).put("callerName", user("id", owner(row))?.getString("name"))
            .put("own_status", if (user("id", owner(row))?.getString("email") == email) "1" else "0").put("status", shownStatus(row))
            .put("closeDate", row.getString("partner_close_date")).put("product", product(row.getString("product_id")))
            .put("product_type", productType(row.getString("product_type_id")))
    }

    /** The filter answers the same rows under the names its parser reads. */
    fun filterRow(row: JSONObject, email: String?) = listRow(row, email).let { r ->
        r.put("id", r.get("orderId")).put("code", r.get("drCode")).put("r_user", r.get("submittedBy")).put("lead_type", r.get("leadType"))
            .put("company_name", r.get("companyName")).put("created_date", r.get("dateOfSubmission")).put("caller_name", r.get("callerName"))
            .put("close_date", r.get("closeDate")).put("product_name", r.get("product"))
    }

    fun viewRow(row: JSONObject): JSONObject {
        val creator = user("id", row.getString("created_by"))!!
        return JSONObject().apply {
            listOf("code", "source", "leadType", "validation_type", "is_dr", "parentCompany", "landline", "region", "address", "pincode",
                "stateName", "city", "country", "industryName", "subIndustryName", "department", "eu_designation", "visitRemarks", "licenseType",
                "os", "version", "association_name", "reason", "subStage", "license_key", "license_end_date", "campaign", "closing_status",
                "date1", "date2", "date3", "date4", "date5", "date6", "instalment1", "instalment2", "instalment3", "instalment4", "instalment5",
                "instalment6", "order_price", "action_plan", "type_id", "existing_IT", "app_usage").forEach { put(it, row.optString(it)) }
            put("id", row.getString("id")).put("rName", creator.getString("partnersName")).put("rEmail", creator.getString("email"))
                .put("rUser", creator.getString("name")).put("companyName", row.getString("companyName"))
                .put("endUserName", row.optString("full_name")).put("endUserEmail", row.optString("custEmail"))
                .put("endlandline", row.optString("eu_landline")).put("endUserMobile", row.optString("custMobile"))
                .put("endUserRole", row.optString("eu_role")).put("accountVisited", row.optString("account_visited"))
                .put("confirmationFrom", row.optString("confirmation_from")).put("quantity", row.getString("qty"))
                .put("runrate_key", row.optString("runrate_key")).put("created_date", row.getString("date")).put("status", shownStatus(row))
                .put("partner_close_date", row.getString("partner_close_date")).put("stage", row.getString("stage"))
                .put("product_name", product(row.getString("product_id"))).put("product_type", productType(row.getString("product_type_id")))
                .put("op", row.optString("op_this_month"))
                .put("other_contacts", JSONArray(rows("otherContacts").filter { it.getString("lead_id") == row.getString("id") }
                    .map { pick(it, "contact_name", "contact_email", "contact_mobile", "contact_designation") }))
                .put("bd_to_lc_hostory", JSONArray(rows("bdToLcHistory").filter { it.getString("lead_id") == row.getString("id") }
                    .map { pick(it, "initiateReason", "usageConfirmed", "visitDone", "submittedBy", "createdAt") }))
        }
    }

    /** The payment schedule that the stage dialog and the view's update both send. */
    fun schedule(row: JSONObject, p: Map<String, String>) {
        scheduleKeys.forEach { row.put(it, p[it] ?: "") }
        row.put("op_this_month", p["op"] ?: "").put("updated", today.toString())
    }

    fun stageAllowed(stage: String?, email: String?) =
        rows("leadStages").any { it.getString("stage_name") == stage } &&
            (rows("leadStages").first { it.getString("stage_name") == stage }.optString("managerOnly") != "1" ||
                user("email", email)?.getString("accessTypeName") in listOf("MNGR", "BO"))

    return mapOf(
        "viewLeadsPartner" to { p ->
            val rows = leadsOf(p["userEmail"]).sortedByDescending { it.getString("date") }
            if (user("email", p["userEmail"]) == null) failure("Unknown user") else success().put("recordsTotal", rows.size.toString())
                .put("data", JSONArray(rows.drop(p["start"]?.toIntOrNull() ?: 0).take(p["length"]?.toIntOrNull() ?: rows.size).map { listRow(it, p["userEmail"]) }))
        },
        "leadFilter" to { p ->
            val plans = p["action_plan"].orEmpty().split(",").map { it.trim() }.filter { it != "" }
            list(leadsOf(p["userEmail"]).filter { row ->
                (p["dateFrom"].isNullOrEmpty() || row.getString("date") >= p["dateFrom"]!!) &&
                    (p["dateTo"].isNullOrEmpty() || row.getString("date") <= p["dateTo"]!!) &&
                    (p["product"] in listOf(null, "", "0") || row.getString("product_id") == p["product"]) &&
                    (p["product_type"] in listOf(null, "", "0") || row.getString("product_type_id") == p["product_type"]) &&
                    (plans.isEmpty() || row.optString("action_plan") in plans)
            }.map { filterRow(it, p["userEmail"]) })
        },
        "AssociationNameList" to { p -> list(rows("leads").filter { it.getString("team_id") == p["teamID"] && it.optString("association_name") != "" }
            .map { JSONObject().put("association_name", it.getString("association_name")) }.distinctBy { it.toString() }) },
        "updatePartnerCloseDate" to { p ->
            val row = lead(p["orderId"]) ?: rows("educationLeads").firstOrNull { it.getString("leadsId") == p["orderId"] } ?: renewalRow(p["orderId"])
            when {
                row == null -> failure("Lead not found")
                runCatching { LocalDate.parse(p["partner_close_date"]) }.getOrNull()?.isBefore(today) != false -> failure("Kindly choose a close date from today on")
                else -> { row.put("partner_close_date", p["partner_close_date"]).put("updated", today.toString()); success().put("msg", "Close date updated") }
            }
        },
        "relogLead" to { p ->
            val row = lead(p["orderId"])
            if (row == null || row.getString("status") != "Expired" || daysExpired(row) > 30) failure("Only a lead expired within 30 days can be relogged")
            else {
                row.put("status", "Qualified").put("partner_close_date", today.plusDays(30).toString()).put("updated", today.toString())
                success().put("msg", "Relogged")
            }
        },
        "stageProductList" to { _ -> list(rows("leadStages").map { pick(it, "stage_name") }) },
        "subStageProductList" to { p ->
            val stage = rows("leadStages").firstOrNull { it.getString("stage_name") == (p["stageName"] ?: p["stage_id"] ?: p["stage"] ?: p["stage_name"]) }
            val subs = stage?.optJSONArray("subStages")
            if (subs == null || subs.length() == 0) failure("No sub stages")
            else list((0 until subs.length()).map { JSONObject().put("name", subs.getString(it)).put("sub_stage_name", subs.getString(it)) })
        },
        /** The renewal list's stage dialog sends lead_id, its status as sub_stage and its schedule's amounts as amount1..6. */
        "updateStage" to { p ->
            val row = lead(p["orderId"]) ?: rows("educationLeads").firstOrNull { it.getString("leadsId") == p["orderId"] }
            val renewal = rows("renewals").firstOrNull { it.getString("id") == p["lead_id"] }
            when {
                renewal != null -> {
                    if (!p["stage"].isNullOrEmpty()) renewal.put("stage", p["stage"])
                    scheduleKeys.forEach { renewal.put(it, p[it.replace("instalment", "amount")] ?: "") }
                    renewal.put("subStage", p["sub_stage"] ?: "").put("yesno", p["yesno"] ?: "").put("updated", today.toString())
                    success().put("msg", "Stage updated")
                }
                row == null -> failure("Lead not found")
                p["stage"] != row.optString("stage") && !stageAllowed(p["stage"], p["userEmail"]) -> failure("${p["stage"]} stage can be updated through Manager Access only!")
                else -> { row.put("stage", p["stage"]).put("subStage", p["subStage"] ?: ""); schedule(row, p); success() }
            }
        },
        "convertBDToLC" to { p ->
            val row = lead(p["leadId"])
            when {
                row == null -> failure("Lead not found")
                row.optString("leadType") !in listOf("BD", "Incoming") || row.optString("actual_status") != "Approved" -> failure("Only an approved BD or Incoming lead can be converted")
                row.optString("lc_status") == "pending" -> failure("A conversion request is already pending")
                else -> {
                    row.put("lc_status", "pending").put("confirmation_from", p["confirmation_from"] ?: row.optString("confirmation_from"))
                        .put("eu_role", p["eu_role"] ?: row.optString("eu_role")).put("eu_designation", p["eu_designation"] ?: row.optString("eu_designation"))
                    insert("bdToLcHistory", JSONObject().put("lead_id", row.getString("id")).put("initiateReason", p["initiateReason"])
                        .put("usageConfirmed", p["usageConfirmed"]).put("visitDone", p["visitDone"]).put("submittedBy", p["submittedBy"])
                        .put("senderId", p["senderId"]).put("createdAt", today.toString()))
                    JSONObject().put("responce", "sucess").put("message", "Request sent for LC approval")
                }
            }
        },
        "deleteNotification" to { p ->
            val row = lead(p["leadId"])
            if (row == null || row.optString("lc_status") != "pending") failure("No pending request").put("message", "No pending request")
            else { row.put("lc_status", ""); success().put("message", "Request deleted successfully") }
        },
        "viewLead" to { p ->
            val row = lead(p["orderId"])
            if (row == null) failure("Lead not found").put("attachment_url", "")
            else list(listOf(viewRow(row))).put("attachment_url", row.optString("attachment").let { if (it == "") "" else "https://files.example.com/leads/$it" })
        },
        "updateViewLead" to { p ->
            val row = lead(p["orderId"])
            when {
                row == null -> failure("Lead not found")
                p["quantity"]?.toIntOrNull() == null -> failure("Kindly insert quantity")
                p["stage"] != "" && p["stage"] != row.optString("stage") && !stageAllowed(p["stage"], p["userEmail"]) -> failure("${p["stage"]} stage can be updated through Manager Access only!")
                else -> {
                    // only the fields that the caller sends change (the personal report's view sends no runrateKey or schedule)
                    mapOf("quantity" to "qty", "runrateKey" to "runrate_key", "closeDate" to "partner_close_date", "op" to "op_this_month")
                        .forEach { (key, column) -> p[key]?.let { row.put(column, it) } }
                    (listOf("visitRemarks", "is_dr", "dvrFlag") + scheduleKeys).forEach { key -> p[key]?.let { row.put(key, it) } }
                    if (p["stage"] != "") {
                        row.put("stage", p["stage"])
                        p["subStage"]?.let { row.put("subStage", it) }
                    }
                    row.put("updated", today.toString())
                    success()
                }
            }
        },
        "updateAssociationNameLead" to { p ->
            val row = lead(p["lead_id"]) ?: rows("educationLeads").firstOrNull { it.getString("leadsId") == p["lead_id"] }
                ?: rows("dvrs").firstOrNull { it.getString("id") == p["lead_id"] }
            if (row == null || p["association_name"].isNullOrBlank()) failure("Kindly insert association name")
            else { row.put("association_name", p["association_name"]); success() }
        },
        "roleOwnerList" to { p -> list(rows("users").filter { it.getString("team_id") == p["teamID"] }.map { pick(it, "id", "name") }) },
        "insertRoleOwner" to { p ->
            val row = lead(p["id"]) ?: rows("educationLeads").firstOrNull { it.getString("leadsId") == p["id"] }
            val newOwner = user("id", p["new_user_id"])
            when {
                row == null || newOwner == null -> failure("Lead or owner not found")
                user("id", owner(row))?.getString("email") != p["user_id"] -> failure("Only the lead's owner can hand it on")
                else -> { row.put("owner", newOwner.getString("id")); success() }
            }
        },
        "changeProductType" to { p ->
            val row = lead(p["lead_id"]) ?: rows("educationLeads").firstOrNull { it.getString("leadsId") == p["lead_id"] } ?: renewalRow(p["lead_id"])
                ?: rows("dvrs").firstOrNull { it.getString("id") == p["lead_id"] }
            if (row == null) failure("Lead not found").put("message", "Lead not found")
            else if (p.containsKey("product_id")) {
                row.put("product_id", p["product_id"]).put("product_type_id", p["type_id"])
                success().put("message", "Product changed")
            } else {
                // The view's button flips the lead to its product's other type (type_id 1 and 2; a renewal's 6 and 7).
                val other = rows("productTypes").firstOrNull { it.getString("product_id") == row.getString("product_id") && it.getString("id") != row.getString("product_type_id") }
                if (other == null || p["type_id"] != row.optString("type_id")) failure("No other product type").put("message", "No other product type")
                else {
                    row.put("product_type_id", other.getString("id")).put("type_id", mapOf("1" to "2", "6" to "7", "7" to "6")[row.optString("type_id")] ?: "1")
                    success().put("message", "Product type changed to " + other.getString("product_type"))
                }
            }
        },
        "activityLogVisitRemarks" to { p ->
            list(rows("callLogs").filter { it.getString("lead_id") == p["orderId"] }.mapIndexed { i, log ->
                JSONObject().put("description", log.optString("remarks")).put("created_date", log.getString("date"))
                    .put("call_subject", log.optString("subject")).put("id", (i + 1).toString()).put("pid", log.getString("lead_id"))
                    .put("activity_type", log.optString("activity_type", "Lead")).put("added_by", user("id", log.getString("user_id"))?.getString("name"))
                    .put("is_intern", "0").put("action_plan", log.optString("action_plan"))
            })
        },
        "callSubjectList" to { _ -> list(rows("callSubjects").map { pick(it, "id", "subject") }) },
        "callSubjectLeads" to { _ -> list(rows("callSubjects").map { pick(it, "id", "subject") }) },
        "insertVisitRemarks" to { p ->
            // Raw and education leads log their calls here too, under their own ids.
            val row = lead(p["orderId"]) ?: rows(if (p["activityType"] == "Raw") "rawLeads" else "educationLeads")
                .firstOrNull { it.optString("rawId", it.optString("leadsId")) == p["orderId"] } ?: renewalRow(p["orderId"])
                ?: rows("dvrs").firstOrNull { it.getString("id") == p["orderId"] }
            when {
                row == null -> failure("Lead not found")
                p["visitRemarks"].isNullOrBlank() -> failure("Kindly insert visit remarks")
                rows("callSubjects").none { it.getString("subject") == p["subject"] } -> failure("Please Select Call Type")
                else -> {
                    insert("callLogs", JSONObject().put("lead_id", p["orderId"]).put("user_id", p["added_by"]).put("date", today.toString())
                        .put("subject", p["subject"]).put("remarks", p["visitRemarks"]).put("activity_type", p["activityType"])
                        .put("action_plan", p["action_plan"] ?: ""))
                    if (p["action_plan"] != null) row.put("action_plan", p["action_plan"])
                    row.put("updated", today.toString())
                    success()
                }
            }
        },
        "stateList" to { _ -> list(rows("states").map { pick(it, "id", "name") }) },
        "regionList" to { _ -> names("regions", "region") },
        "leadSourceList" to { _ -> names("leadSources", "leadSourceName") },
        "role" to { _ -> names("roles", "role") },
        "industryList" to { _ -> list(rows("industries").map { pick(it, "id", "name") }) },
        "industrySubList" to { p -> list(rows("subIndustries").filter { it.getString("industry_id") == p["industryId"] }.map { pick(it, "id", "name") }) },
        "typeOfValidation" to { _ -> list(rows("validationTypes").map { pick(it, "key", "value") }) },
        "usageConfirmation" to { _ -> names("usageConfirmations", "usageConfirmation") },
        "disignationList" to { _ -> list(rows("designations").map { pick(it, "name", "value") }) },
        "appUsageList" to { _ -> names("appUsages", "name") },
        "existingIT_infraList" to { _ -> names("existingIT", "name") },
        "campaignList" to { p -> list(rows("campaigns").filter { it.getString("team_id") == p["team_id"] }.map { pick(it, "id", "name") }) },
        "insertLeads" to { p ->
            val creator = user("id", p["userId"])
            when {
                creator == null -> JSONObject().put("responce", "fail").put("errorMsg", "Unknown user")
                p["companyName"].isNullOrBlank() -> JSONObject().put("responce", "fail").put("errorMsg", "Kindly insert company name")
                p["quantity"]?.toIntOrNull() == null -> JSONObject().put("responce", "fail").put("errorMsg", "Kindly insert quantity")
                else -> {
                    val id = ((rows("leads").maxOfOrNull { it.getString("id").toInt() } ?: 5000) + 1).toString()
                    insert("leads", JSONObject().put("id", id).put("created_by", creator.getString("id")).put("team_id", creator.getString("team_id"))
                        .put("companyName", p["companyName"]).put("product_id", p["product_id"]).put("product_type_id", p["product_type_id"])
                        .put("stage", "Qualified").put("status", "Pending").put("qty", p["quantity"]).put("date", today.toString())
                        .put("updated", today.toString()).put("partner_close_date", p["closeDate"]).put("code", "DR$id")
                        .put("leadType", p["leadType"]).put("source", p["source"]).put("parentCompany", p["parentCompany"])
                        .put("association_name", p["association_name"]).put("landline", p["landLine"]).put("region", p["region"])
                        .put("industryName", rows("industries").firstOrNull { it.getString("id") == p["industry"] }?.getString("name") ?: "")
                        .put("subIndustryName", rows("subIndustries").firstOrNull { it.getString("id") == p["subIndustry"] }?.getString("name") ?: "")
                        .put("address", p["address"]).put("pincode", p["pincode"])
                        .put("stateName", rows("states").firstOrNull { it.getString("id") == p["state"] }?.getString("name") ?: "")
                        .put("city", p["city"]).put("country", p["country"]).put("full_name", p["euName"]).put("custEmail", p["euEmail"])
                        .put("eu_landline", p["euLandline"]).put("department", p["department"]).put("custMobile", p["euMobile"])
                        .put("eu_designation", p["euDesignation"]).put("eu_role", p["euRole"]).put("validation_type", p["validation_type"])
                        .put("account_visited", p["accountVisited"]).put("confirmation_from", p["confirmationFrom"]).put("licenseType", p["licenseType"])
                        .put("visitRemarks", p["visitRemarks"]).put("callType", p["callSubject"]).put("runrate_key", p["runrateKey"])
                        .put("os", p["os"]).put("version", p["version"]).put("corelAmst", p["corelAmst"]).put("existing_IT", p["existing_IT"])
                        .put("app_usage", p["app_usage"]).put("campaign", rows("campaigns").firstOrNull { it.getString("id") == p["campaign_type"] }?.getString("name") ?: "")
                        .put("attachment", p["userAttachement"]).put("is_dr", "0").put("type_id", "1").put("action_plan", "")
                        .put("actual_status", "").put("lc_status", ""))
                    if (!p["e_name"].isNullOrBlank()) insert("otherContacts", JSONObject().put("lead_id", id).put("contact_name", p["e_name"])
                        .put("contact_email", p["e_email"]).put("contact_mobile", p["e_mobile"]).put("contact_designation", p["e_designation"]))
                    insert("callLogs", JSONObject().put("lead_id", id).put("user_id", creator.getString("id")).put("date", today.toString())
                        .put("subject", p["callSubject"]).put("remarks", p["visitRemarks"]).put("activity_type", "Lead"))
                    success().put("lead_id", id)
                }
            }
        }
    )
}
