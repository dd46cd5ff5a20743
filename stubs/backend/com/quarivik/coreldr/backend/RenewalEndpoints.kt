/*
 * Part of the backend replacement (see Backend.kt): the endpoints of renewal, upgrade and lapsed leads.
 * A renewal row of the seed gives its partner close date and licence end date as days from today
 * (closeDaysAhead, licenseEndDaysAhead). Stages and sub stages are the leads' (leadStages); the
 * call log, the product type change and the close date are the leads' endpoints, which also find
 * these rows through renewalRow.
 */
package com.quarivik.coreldr.backend

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** A renewal, upgrade or lapsed lead by its id (the ids of the three tables and of leads don't overlap). */
internal fun Backend.renewalRow(id: String?): JSONObject? =
    listOf("renewals", "upgrades", "lapsed").asSequence().flatMap { rows(it).asSequence() }.firstOrNull { it.getString("id") == id }

internal fun Backend.renewalEndpoints(): Map<String, Handler> {
    rows("renewals").forEach { row ->
        if (!row.has("partner_close_date")) row.put("partner_close_date", today.plusDays(row.optLong("closeDaysAhead", 30)).toString())
        if (!row.has("license_end_date")) row.put("license_end_date", today.plusDays(row.optLong("licenseEndDaysAhead", 30)).toString())
    }

    fun user(key: String, value: String?) = rows("users").firstOrNull { it.getString(key) == value }
    fun name(id: String?) = user("id", id)?.getString("name") ?: ""
    fun product(id: String) = rows("products").firstOrNull { it.getString("id") == id }?.getString("product") ?: ""
    fun productType(id: String) = rows("productTypes").firstOrNull { it.getString("id") == id }?.getString("product_type") ?: ""
    fun table(table: String, id: String?) = rows(table).firstOrNull { it.getString("id") == id }
    fun fail(msg: String) = JSONObject().put("responce", "fail").put("response", "fail").put("errorMsg", msg).put("msg", msg)

    /** A BO or manager sees the team's rows, anyone else the rows assigned to or created by them. */
    fun visible(table: String, email: String?): List<JSONObject> {
        val u = user("email", email) ?: return emptyList()
        val team = u.getString("accessTypeName") in listOf("BO", "MNGR")
        return rows(table).filter {
            if (team) it.getString("team_id") == u.getString("team_id")
            else u.getString("id") in listOf(it.optString("assigned_to"), it.optString("created_by"))
        }
    }

    /** The dates the app sends: yyyy-MM-dd from most pickers, yyyy-<month name>-d from the renewal view's. */
    fun date(text: String?): String? = listOf("yyyy-MM-dd", "yyyy-MMMM-d").firstNotNullOfOrNull { pattern ->
        runCatching { LocalDate.parse(text?.trim(), DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH)).toString() }.getOrNull()
    }

    fun renewalListRow(row: JSONObject) = JSONObject().apply {
        (scheduleKeys + listOf("subStage", "endUser", "endUserAdd", "endUserContact", "contactLicenseEmail", "phone", "quantity", "stage",
            "license_key", "license_end_date", "company_name", "partner_close_date", "status")).forEach { put(it, row.optString(it)) }
        put("leadsId", row.getString("id")).put("assignedTo", name(row.optString("assigned_to"))).put("endDate", row.getString("license_end_date"))
            .put("created_by", name(row.getString("created_by"))).put("caller", name(row.optString("assigned_to")))
            .put("created_date", row.getString("date")).put("product_name", product(row.optString("product_id")))
            .put("product_type", productType(row.optString("product_type_id"))).put("op_this_month", row.optString("op"))
    }

    fun renewalViewRow(row: JSONObject): JSONObject {
        val creator = user("id", row.getString("created_by"))!!
        return JSONObject().apply {
            (scheduleKeys + listOf("type_id", "source", "leadType", "parentCompany", "landline", "region", "address", "pincode", "stateName",
                "city", "country", "industryName", "subIndustryName", "department", "eu_designation", "visitRemarks", "licenseType", "os",
                "version", "runrate_key", "status", "reason", "partner_close_date", "stage", "subStage", "license_key", "license_end_date",
                "quantity", "op", "comment")).forEach { put(it, row.optString(it)) }
            put("id", row.getString("id")).put("code", "RN" + row.getString("id")).put("rName", creator.getString("partnersName"))
                .put("rEmail", creator.getString("email")).put("rUser", creator.getString("name")).put("companyName", row.getString("company_name"))
                .put("endUserName", row.optString("endUser")).put("endUserEmail", row.optString("contactLicenseEmail"))
                .put("endlandline", row.optString("landline")).put("endUserMobile", row.optString("phone")).put("endUserRole", row.optString("eu_role"))
                .put("accountVisited", row.optString("account_visited")).put("confirmationFrom", row.optString("confirmation_from"))
                .put("created_date", row.getString("date")).put("product_name", product(row.optString("product_id")))
                .put("product_type", productType(row.optString("product_type_id")))
                // the older edit screen's names for the same fields
                .put("eu_name", row.optString("endUser")).put("eu_address", row.optString("endUserAdd")).put("eu_contact", row.optString("endUserContact"))
                .put("contact_email", row.optString("contactLicenseEmail")).put("landline_number", row.optString("landline"))
                .put("mobile_number", row.optString("phone")).put("add_comment", row.optString("subStage"))
        }
    }

    fun managerOnly(stage: String?) = rows("leadStages").firstOrNull { it.getString("stage_name") == stage }?.optString("managerOnly") == "1"
    fun stageKnown(stage: String?) = rows("leadStages").any { it.getString("stage_name") == stage }

    /** The list asks by team, so every row of the team is the team's own. */
    fun lapsedListRow(row: JSONObject) = JSONObject()
        .put("lapsed_id", row.getString("id")).put("r_name", user("id", row.getString("created_by"))?.getString("partnersName"))
        .put("r_user", name(row.getString("created_by"))).put("quantity", row.getString("quantity")).put("company_name", row.getString("company_name"))
        .put("created_date", row.getString("date")).put("last_stage", row.getString("last_stage"))
        .put("product_name", product(row.optString("product_id"))).put("product_type", productType(row.optString("product_type_id")))
        .put("own_status", "1")

    return mapOf(
        "renewalLeadsPartner" to { p ->
            val rows = visible("renewals", p["userEmail"]).sortedByDescending { it.getString("date") }
            success().put("recordsTotal", rows.size.toString())
                .put("data", JSONArray(rows.drop(p["start"]?.toIntOrNull() ?: 0).take(p["length"]?.toIntOrNull() ?: rows.size).map { renewalListRow(it) }))
        },
        "renewalCampaignListForSearch" to { _ -> list(rows("renewalCampaigns").map { pick(it, "id", "name") }) },
        /** The list's own filter: the dates and month apply to the field its date type names (created when none). */
        "renewalLeadFilter" to { p ->
            val field = mapOf("close" to "partner_close_date", "license_end" to "license_end_date")[p["datetype"]] ?: "date"
            val from = date(p["startDate"])
            val to = date(p["endDate"])
            if (from == null || to == null) fail("Kindly select both dates")
            else list(rows("renewals").filter { row ->
                row.getString(field) in from..to &&
                    (p["month"].isNullOrEmpty() || LocalDate.parse(row.getString(field)).monthValue.toString() == p["month"]) &&
                    (p["campaign"] in listOf(null, "", "Select Campaign") || row.optString("campaign") == p["campaign"]) &&
                    (p["viewby"] in listOf(null, "", "Select Status") || row.optString("status") == p["viewby"])
            }.map { renewalListRow(it) })
        },
        "viewRenewalLead" to { p ->
            val row = table("renewals", p["orderId"])
            if (row == null) fail("Lead not found").put("attachment_url", "")
            else list(listOf(renewalViewRow(row))).put("attachment_url",
                row.optString("attachment").let { if (it == "") "" else "https://files.example.com/renewals/$it" })
        },
        /** The view sends its schedule and close date; the older edit screen its end-user fields and comment. */
        "updateRenewalLeads" to { p ->
            val row = table("renewals", p["orderId"])
            val close = p["partner_close_date"]?.let { date(it) }
            when {
                row == null -> fail("Lead not found")
                p.containsKey("quantity") && p["quantity"]?.toIntOrNull() == null -> fail("Kindly insert quantity")
                p.containsKey("partner_close_date") && close == null -> fail("Kindly select the projected close date")
                !p["stage"].isNullOrEmpty() && !stageKnown(p["stage"]) -> fail("Unknown stage")
                managerOnly(p["stage"]) && p["stage"] != row.getString("stage") &&
                    user("email", p["userEmail"])?.getString("accessTypeName") !in listOf("MNGR", "BO") ->
                    fail("${p["stage"]} stage can be updated through Manager Access only!")
                else -> {
                    p["quantity"]?.let { row.put("quantity", it) }
                    close?.let { row.put("partner_close_date", it) }
                    if (!p["stage"].isNullOrEmpty()) row.put("stage", p["stage"]).put("subStage", p["add_comment"] ?: "")
                    scheduleKeys.forEach { key -> p[key]?.let { row.put(key, if (key.startsWith("date") && it != "") date(it) ?: it else it) } }
                    p["op"]?.let { row.put("op", it) }
                    mapOf("eu_address" to "endUserAdd", "eu_contact" to "endUserContact", "eu_designation" to "eu_designation",
                        "contact_email" to "contactLicenseEmail", "landline_number" to "landline", "mobile_number" to "phone", "comment" to "comment")
                        .forEach { (key, column) -> p[key]?.let { row.put(column, it) } }
                    row.put("updated", today.toString())
                    success()
                }
            }
        },
        /** Answers "sucess" as the create screen reads it. */
        "insertRenewalLeads" to { p ->
            val creator = user("id", p["userId"])
            when {
                creator == null -> fail("Unknown user")
                p["companyName"].isNullOrBlank() -> fail("Kindly insert company name")
                p["quantity"]?.toIntOrNull() == null -> fail("Kindly insert quantity")
                date(p["partner_close_date"]) == null || date(p["licenseEndDate"]) == null -> fail("Kindly select the dates")
                else -> {
                    val id = ((rows("renewals").maxOfOrNull { it.getString("id").toInt() } ?: 8000) + 1).toString()
                    insert("renewals", JSONObject().put("id", id).put("created_by", creator.getString("id")).put("team_id", creator.getString("team_id"))
                        .put("assigned_to", creator.getString("id")).put("company_name", p["companyName"]).put("parentCompany", p["parentCompany"])
                        .put("endUser", p["euName"]).put("endUserContact", p["euName"]).put("contactLicenseEmail", p["euEmail"])
                        .put("phone", p["euMobile"]).put("landline", p["euLandline"]).put("eu_designation", p["euDesignation"])
                        .put("endUserAdd", listOf(p["address"], p["city"]).filter { !it.isNullOrBlank() }.joinToString(", "))
                        .put("address", p["address"]).put("pincode", p["pincode"]).put("city", p["city"]).put("country", p["country"])
                        .put("stateName", rows("states").firstOrNull { it.getString("id") == p["state"] }?.getString("name") ?: "")
                        .put("region", if (p["region"] == "0") "" else p["region"]).put("source", p["source"])
                        .put("industryName", rows("industries").firstOrNull { it.getString("id") == p["industry"] }?.getString("name") ?: "")
                        .put("subIndustryName", rows("subIndustries").firstOrNull { it.getString("id") == p["subIndustry"] }?.getString("name") ?: "")
                        .put("quantity", p["quantity"]).put("licenseType", p["licenseType"]).put("license_key", p["licenseNo"])
                        .put("license_end_date", date(p["licenseEndDate"])).put("partner_close_date", date(p["partner_close_date"]))
                        .put("stage", "Qualified").put("subStage", "").put("status", "Pending").put("type_id", "6").put("product_id", "")
                        .put("product_type_id", "").put("campaign", "").put("attachment", p["userAttachement"] ?: "")
                        .put("date", today.toString()).put("updated", today.toString()))
                    JSONObject().put("responce", "sucess").put("lead_id", id)
                }
            }
        },
        "partnerList" to { _ -> list(rows("users").map { pick(it, "id", "name") }) },
        "stagesList" to { _ -> list(rows("leadStages").mapIndexed { i, it -> JSONObject().put("id", (i + 1).toString()).put("stage_name", it.getString("stage_name")) }) },
        /** Each filter sent non-empty narrows the team's renewals; names and ids arrive comma-joined. */
        "searchRenewalLead" to { p ->
            fun many(key: String) = p[key].orEmpty().split(",").map { it.trim() }.filter { it != "" }
            val field = mapOf("created" to "date", "close" to "partner_close_date")[p["dtype"]] ?: "license_end_date"
            val from = date(p["license_from"])
            val to = date(p["license_to"])
            list(rows("renewals").filter { row ->
                row.getString("team_id") == p["team_id"] &&
                    (many("partner").isEmpty() || row.getString("created_by") in many("partner")) &&
                    (many("stage").isEmpty() || row.getString("stage") in many("stage")) &&
                    (p["campaign_check"] != "yes" || many("campaign").isEmpty() || row.optString("campaign") in many("campaign")) &&
                    (p["quantity"].isNullOrEmpty() || row.getString("quantity") == p["quantity"]) &&
                    (p["industry"] in listOf(null, "", "0") || row.optString("industryName") ==
                        rows("industries").firstOrNull { it.getString("id") == p["industry"] }?.getString("name")) &&
                    (p["expired"].isNullOrEmpty() || (row.getString("license_end_date") < today.toString()) == (p["expired"] == "Yes")) &&
                    (p["runrate_key"].isNullOrEmpty() || row.optString("runrate_key") == p["runrate_key"]) &&
                    (p["submittedBy"].isNullOrEmpty() || row.getString("created_by") == p["submittedBy"]) &&
                    (from == null || row.getString(field) >= from) && (to == null || row.getString(field) <= to)
            }.map { renewalListRow(it) })
        },
        "upgradeLeadsPartner" to { p ->
            list(visible("upgrades", p["userEmail"]).sortedByDescending { it.getString("date") }.map { row ->
                JSONObject().put("leadsId", row.getString("id")).put("assignedTo", name(row.optString("assigned_to")))
                    .put("endUser", row.getString("eu_name")).put("endUserAdd", row.getString("eu_address")).put("endUserContact", row.getString("eu_contact"))
                    .put("contactLicenseEmail", row.getString("contact_email")).put("phone", row.getString("mobile_number"))
                    .put("quantity", row.getString("quantity")).put("stage", row.getString("stage"))
            })
        },
        "viewUpGradeLead" to { p ->
            val row = table("upgrades", p["orderId"])
            if (row == null) fail("Lead not found")
            else list(listOf(pick(row, "id", "eu_name", "eu_address", "eu_contact", "eu_designation", "contact_email", "landline_number",
                "mobile_number", "quantity", "stage", "add_comment", "comment", "assigned_to")))
        },
        "updateUpGradeLead" to { p ->
            val row = table("upgrades", p["orderId"])
            when {
                row == null -> fail("Lead not found")
                !p["stage"].isNullOrEmpty() && !stageKnown(p["stage"]) -> fail("Unknown stage")
                !p["assigned_to"].isNullOrEmpty() && user("id", p["assigned_to"])?.getString("team_id") != row.getString("team_id") ->
                    fail("Kindly select a member of the team")
                else -> {
                    listOf("eu_address", "eu_contact", "eu_designation", "contact_email", "landline_number", "mobile_number", "comment", "assigned_to")
                        .forEach { key -> p[key]?.let { row.put(key, it) } }
                    if (!p["stage"].isNullOrEmpty()) row.put("stage", p["stage"]).put("add_comment", p["add_comment"] ?: "")
                    row.put("updated", today.toString())
                    success()
                }
            }
        },
        "teamList" to { p -> list(rows("users").filter { it.getString("team_id") == p["teamID"] }.map { pick(it, "id", "name") }) },
        "lapsedList" to { p ->
            list(rows("lapsed").filter { it.getString("team_id") == p["teamID"] }.sortedByDescending { it.getString("date") }
                .drop(p["start"]?.toIntOrNull() ?: 0).take(p["length"]?.toIntOrNull() ?: Int.MAX_VALUE).map { lapsedListRow(it) })
        },
        "LapsedView" to { p ->
            val row = table("lapsed", p["lapsed_id"])
            if (row == null) fail("Lead not found")
            else {
                val creator = user("id", row.getString("created_by"))!!
                list(listOf(pick(row, "source", "company_name", "parent_company", "landline", "industry", "sub_industry", "region", "address",
                    "pincode", "state", "city", "country", "eu_name", "eu_email", "eu_landline", "department", "eu_mobile", "eu_designation",
                    "eu_role", "account_visited", "visit_remarks", "confirmation_from", "license_type", "os", "version", "runrate_key", "quantity",
                    "admin_attachment", "user_attachement", "association_name", "type_id")
                    .put("r_name", creator.getString("partnersName")).put("r_email", creator.getString("email")).put("r_user", creator.getString("name"))
                    .put("partnerName", creator.getString("partnersName")).put("created_date", row.getString("date"))
                    .put("product_name", product(row.optString("product_id"))).put("product_type", productType(row.optString("product_type_id")))))
            }
        },
        "updateAssociationNameLapsed" to { p ->
            val row = table("lapsed", p["lead_id"])
            if (row == null || p["association_name"].isNullOrBlank()) fail("Kindly insert association name")
            else { row.put("association_name", p["association_name"]).put("association_by", p["created_by"]); success() }
        },
        /** The lapsed lead comes back as a fresh lead of the lapsed row's creator; the lapsed row goes. */
        "addAsFreshLead" to { p ->
            val row = table("lapsed", p["lead_id"])
            when {
                row == null -> fail("Lead not found")
                p["lead_type"] !in listOf("LC", "BD", "Incoming") -> fail("Kindly Select Lead Type")
                date(p["date"]) == null -> fail("Kindly Select Date")
                p["lead_type"] == "LC" && p["validation_type"] in listOf(null, "", "0") -> fail("Kindly select the type of validation")
                p["validation_type"] == "1" && p["userAttachement"].isNullOrEmpty() -> fail("Kindly attach the validation emailer")
                else -> {
                    val id = ((rows("leads").maxOfOrNull { it.getString("id").toInt() } ?: 5000) + 1).toString()
                    insert("leads", JSONObject().put("id", id).put("created_by", row.getString("created_by")).put("team_id", row.getString("team_id"))
                        .put("companyName", row.getString("company_name")).put("product_id", row.optString("product_id"))
                        .put("product_type_id", row.optString("product_type_id")).put("stage", "Qualified").put("status", "Pending")
                        .put("qty", row.getString("quantity")).put("date", today.toString()).put("updated", today.toString())
                        .put("partner_close_date", date(p["date"])).put("leadType", p["lead_type"]).put("os", p["os"])
                        .put("validation_type", p["validation_type"] ?: "").put("attachment", p["userAttachement"] ?: "")
                        .put("association_name", row.optString("association_name")).put("type_id", row.optString("type_id")))
                    data.getJSONArray("lapsed").let { a -> (0 until a.length()).first { a.getJSONObject(it) === row }.let { a.remove(it) } }
                    success().put("lead_id", id)
                }
            }
        }
    )
}
