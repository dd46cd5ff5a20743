/*
 * Part of the backend replacement (see Backend.kt): the endpoints of raw leads and education leads.
 * Raw leads live in the table rawLeads, education leads in educationLeads; both keep ids (state, industry,
 * sub-industry, product, product type) and answer with names. Screens that send a shown name where an id
 * is kept (the edit and convert screens get the product and state as text) are resolved by id or name.
 * Calls logged on any lead are rows of callLogs (activity_type "Raw", "Education" or "Lead"); raw ids start at 3001,
 * education ids at 6001, apart from the leads' ids.
 */
package com.quarivik.coreldr.backend

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate

internal fun Backend.rawEducationEndpoints(): Map<String, Handler> = mapOf(
    "RawleadList" to { p ->
        val team = rows("rawLeads").filter { it.getString("team_id") == p["teamID"] && !it.optBoolean("converted") }.sortedByDescending { it.getString("date") }
        val page = team.drop(p["start"]?.toIntOrNull() ?: 0).take(p["length"]?.toIntOrNull() ?: team.size)
        list(page.map { rawListRow(it) }).put("recordsTotal", team.size.toString())
    },
    "RawleadFilter" to { p ->
        fun any(v: String?) = v.isNullOrEmpty() || v == "0"
        list(rows("rawLeads").filter { row ->
            !row.optBoolean("converted") && (any(p["user"]) || row.getString("created_by") == p["user"]) &&
                (any(p["product"]) || row.getString("product_id") == p["product"]) &&
                (any(p["producttype"]) || row.getString("product_type_id") == p["producttype"]) && inRange(row.getString("date"), p["from"], p["to"])
        }.sortedByDescending { it.getString("date") }.map { rawListRow(it) })
    },
    "insertRawLead" to { p ->
        val user = rows("users").firstOrNull { it.getString("email") == p["userEmail"] }
        when {
            user == null -> failure("Unknown user").put("responce", "fail")
            p["companyName"].isNullOrBlank() -> failure("Kindly enter company name").put("responce", "fail")
            p["productNameId"].isNullOrBlank() || p["productNameId"] == "0" -> failure("Kindly select a product").put("responce", "fail")
            else -> {
                val id = (rows("rawLeads").maxOfOrNull { it.getString("rawId").toInt() } ?: 3000) + 1
                insert("rawLeads", JSONObject().put("rawId", id.toString()).put("created_by", user.getString("id")).put("team_id", user.getString("team_id"))
                    .put("own_status", "1").put("date", today.toString()).put("partnerName", user.getString("partnersName"))
                    .put("product_id", p["productNameId"]).put("product_type_id", p["productTypeId"] ?: "")
                    .put("source", chosen(p["leadSource"])).put("company_name", p["companyName"]).put("parent_company", p["partnerName"] ?: "")
                    .put("association_name", p["associationName"] ?: "").put("landline", p["landlineNo"] ?: "").put("region", chosen(p["region"]))
                    .put("address", p["address"] ?: "").put("pincode", p["pincode"] ?: "").put("state", p["state"] ?: "0").put("city", p["city"] ?: "")
                    .put("country", "India").put("industry", p["industry"] ?: "0").put("sub_industry", p["subIndustry"] ?: "")
                    .put("eu_name", p["fullName"] ?: "").put("eu_email", p["email"] ?: "").put("eu_landline", p["euLandline"] ?: "")
                    .put("department", p["department"] ?: "").put("eu_mobile", p["mobile"] ?: "").put("eu_designation", p["designation"] ?: "")
                    .put("eu_role", chosen(p["role"])).put("confirmation_from", chosen(p["usageConfirmation"])).put("quantity", p["quantity"] ?: "")
                    .put("userAttachement", p["userAttachement"] ?: ""))
                logCall(id.toString(), "Raw", user.getString("id"), p["callType"], p["visitRemarks"])
                success().put("msg", "Raw lead created")
            }
        }
    },
    "viewRawlead" to { p ->
        val row = rows("rawLeads").firstOrNull { it.getString("rawId") == p["rawid"] }
        if (row == null) failure("Raw lead not found") else list(listOf(rawListRow(row).apply {
            listOf("parent_company", "landline", "region", "address", "pincode", "city", "country", "eu_email", "eu_landline", "department",
                "eu_designation", "eu_role", "confirmation_from", "association_name").forEach { put(it, row.optString(it)) }
            put("state", name("states", row.optString("state"))).put("industry", name("industries", row.optString("industry")))
                .put("sub_industry", name("subIndustries", row.optString("sub_industry"))).put("type_id", row.optString("product_type_id"))
        }))
    },
    "updateRawLead" to { p ->
        val row = rows("rawLeads").firstOrNull { it.getString("rawId") == p["lead_id"] }
        val user = rows("users").firstOrNull { it.getString("email") == p["userEmail"] }
        when {
            row == null || user == null -> failure("Raw lead not found").put("responce", "fail")
            p["company_name"].isNullOrBlank() -> failure("Kindly enter company name").put("responce", "fail")
            else -> {
                val product = productId(p["product_id"]) ?: row.getString("product_id")
                row.put("product_id", product).put("product_type_id", productTypeId(product, p["product_type_id"]) ?: row.getString("product_type_id"))
                    .put("state", id("states", p["state"]) ?: row.optString("state")).put("industry", p["industry"] ?: row.optString("industry"))
                    .put("sub_industry", id("subIndustries", p["sub_industry"]) ?: "")
                    .put("source", chosen(p["source"])).put("region", chosen(p["region"])).put("eu_role", chosen(p["eu_role"]))
                    .put("confirmation_from", chosen(p["confirmation_from"])).put("landline", p["landline"] ?: "")
                listOf("company_name", "parent_company", "association_name", "address", "pincode", "city", "eu_name", "eu_email", "eu_landline",
                    "department", "eu_mobile", "eu_designation", "quantity", "close_date").forEach { row.put(it, p[it] ?: "") }
                logCall(row.getString("rawId"), "Raw", user.getString("id"), p["call_type"], p["visit_remarks"])
                success().put("msg", "Raw lead updated")
            }
        }
    },
    "changeRawProductType" to { p ->
        val row = rows("rawLeads").firstOrNull { it.getString("rawId") == p["lead_id"] }
        val type = rows("productTypes").firstOrNull { it.getString("id") == p["product_type_id"] && it.getString("product_id") == p["product_id"] }
        when {
            row == null -> failure("Raw lead not found").put("message", "Raw lead not found")
            type == null -> failure("Kindly select a product type of that product").put("message", "Kindly select a product type of that product")
            else -> {
                row.put("product_id", p["product_id"]).put("product_type_id", p["product_type_id"])
                success().put("message", "Product changed successfully")
            }
        }
    },
    "updateAssociationNameRaw" to { p ->
        val row = rows("rawLeads").firstOrNull { it.getString("rawId") == p["lead_id"] }
        when {
            row == null -> failure("Raw lead not found")
            p["association_name"].isNullOrBlank() -> failure("Kindly enter association name")
            else -> { row.put("association_name", p["association_name"]); success() }
        }
    },
    "callSubjectListRaw" to { _ -> list(rows("callSubjects").map { pick(it, "id", "subject") }) },
    "submittedBy" to { p -> list(rows("users").filter { it.getString("team_id") == p["teamId"] }.map { pick(it, "id", "name") }) },
    "convertRawAsFreshLead" to { p ->
        val raw = rows("rawLeads").firstOrNull { it.getString("rawId") == p["r_id"] && !it.optBoolean("converted") }
        val product = productId(p["product_id"])
        val type = productTypeId(product, p["product_type_id"])
        when {
            raw == null -> failure("Raw lead not found or already converted").put("response", "fail")
            p["companyName"].isNullOrBlank() -> failure("Kindly enter company name").put("response", "fail")
            product == null -> failure("Kindly select a product").put("response", "fail")
            else -> {
                // As the screen decides where to go next: a product type named with "Edu" makes an education lead.
                val education = p["product_type_id"].orEmpty().contains("Edu")
                val table = if (education) "educationLeads" else "leads"
                val key = if (education) "leadsId" else "id"
                val id = ((rows(table).maxOfOrNull { it.getString(key).toInt() } ?: 0) + 1).toString()
                val lead = JSONObject().put(key, id).put("created_by", p["userId"]).put("team_id", p["teamId"]).put("product_id", product)
                    .put("product_type_id", type ?: "").put("date", today.toString()).put("updated", today.toString()).put("raw_id", raw.getString("rawId"))
                if (education) {
                    lead.put("lead_type", p["leadType"] ?: "").put("quantity", p["quantity"] ?: "").put("company_name", p["companyName"]).put("stage", "Qualified")
                        .put("subStage", "").put("status", "Open").put("own_status", "1").put("partner_close_date", p["closeDate"] ?: "")
                        .put("parentCompany", p["parentCompany"] ?: "").put("association_name", p["association_name"] ?: "").put("landline", p["landLine"] ?: "")
                        .put("region", raw.optString("region")).put("address", p["address"] ?: "").put("pincode", p["pincode"] ?: "")
                        .put("state", p["state"] ?: "").put("city", p["city"] ?: "").put("industry", p["industry"] ?: "").put("sub_industry", p["subIndustry"] ?: "")
                        .put("endUserName", p["euName"] ?: "").put("endUserEmail", p["euEmail"] ?: "").put("endlandline", p["euLandline"] ?: "")
                        .put("department", p["department"] ?: "").put("endUserMobile", p["euMobile"] ?: "").put("eu_designation", p["euDesignation"] ?: "")
                        .put("endUserRole", p["euRole"] ?: "").put("accountVisited", p["accountVisited"] ?: "").put("confirmationFrom", p["confirmationFrom"] ?: "")
                        .put("licenseType", p["licenseType"] ?: "").put("os", p["os"] ?: "").put("version", p["version"] ?: "").put("runrate_key", p["runrateKey"] ?: "")
                        .put("source", raw.optString("source")).put("userAttachement", p["userAttachement"] ?: "")
                } else {
                    lead.put("companyName", p["companyName"]).put("stage", "Qualified").put("status", "Pending").put("qty", p["quantity"] ?: "0")
                        .put("leadType", p["leadType"] ?: "").put("partner_close_date", p["closeDate"] ?: today.toString()).put("code", "DR$id")
                        .put("full_name", p["euName"] ?: "").put("custEmail", p["euEmail"] ?: "").put("custMobile", p["euMobile"] ?: "")
                        .put("attachment", p["userAttachement"] ?: "").put("type_id", "1").put("action_plan", "").put("actual_status", "").put("lc_status", "")
                }
                insert(table, lead)
                raw.put("converted", true)
                logCall(id, if (education) "Education" else "Lead", p["userId"].orEmpty(), p["callSubject"], p["visitRemarks"])
                success().put("msg", "Lead created successfully")
            }
        }
    },
    "educationLeadList" to { p ->
        val team = educationOfTeam(p["userEmail"])
        val page = team.drop(p["start"]?.toIntOrNull() ?: 0).take(p["length"]?.toIntOrNull() ?: team.size)
        list(page.map { educationListRow(it) }).put("recordsTotal", team.size.toString())
    },
    "educationLeadFilter" to { p ->
        list(educationOfTeam(p["userEmail"]).filter { inRange(it.getString("date"), p["d_from"], p["d_to"]) &&
            (p["month"] in listOf(null, "", "0") || LocalDate.parse(it.getString("date")).monthValue.toString() == p["month"]) }.map { educationListRow(it) })
    },
    "educationLeadview" to { p ->
        val row = rows("educationLeads").firstOrNull { it.getString("leadsId") == p["orderId"] }
        val owner = rows("users").firstOrNull { it.getString("id") == row?.optString("created_by") }
        if (row == null) failure("Lead not found") else list(listOf(JSONObject().apply {
            put("id", row.getString("leadsId")).put("rName", owner?.optString("partnersName")).put("rEmail", owner?.optString("email")).put("rUser", owner?.optString("name"))
            listOf("source", "companyName" to "company_name", "parentCompany", "landline", "region", "address", "pincode", "city", "endUserName", "endUserEmail",
                "endlandline", "department", "endUserMobile", "eu_designation", "endUserRole", "accountVisited", "visitRemarks", "confirmationFrom",
                "licenseType", "quantity", "os", "version", "runrate_key", "status", "association_name", "reason", "projected_close_date" to "partner_close_date", "stage", "subStage",
                "campaign", "closing_status", "order_price", "op" to "op_this_month", "existing_IT", "app_usage", "date1", "date2", "date3", "date4", "date5", "date6",
                "instalment1", "instalment2", "instalment3", "instalment4", "instalment5", "instalment6").forEach {
                val (out, key) = if (it is Pair<*, *>) it.first as String to it.second as String else it as String to it
                put(out, row.optString(key))
            }
            put("leadType", row.optString("lead_type")).put("country", "India").put("created_date", row.getString("date"))
                .put("stateName", name("states", row.optString("state"))).put("industryName", name("industries", row.optString("industry")))
                .put("subIndustryName", name("subIndustries", row.optString("sub_industry")))
                .put("product_name", productName(row)).put("product_type", productTypeName(row)).put("type_id", row.optString("product_type_id"))
                .put("other_contacts", row.optJSONArray("other_contacts") ?: JSONArray())
        })).put("attachment_url", row.optString("userAttachement"))
    },
    "updateEducationViewLead" to { p ->
        val row = rows("educationLeads").firstOrNull { it.getString("leadsId") == p["orderId"] }
        when {
            row == null -> failure("Lead not found").put("responce", "fail")
            p["quantity"].isNullOrBlank() -> failure("Kindly enter quantity").put("responce", "fail")
            else -> {
                row.put("quantity", p["quantity"]).put("partner_close_date", p["closeDate"] ?: row.optString("partner_close_date"))
                    .put("updated", today.toString())
                if (!p["stage"].isNullOrEmpty()) row.put("stage", p["stage"]).put("subStage", p["subStage"] ?: "")
                row.put("op_this_month", p["op"] ?: "")
                (listOf("order_price") + (1..6).flatMap { listOf("date$it", "instalment$it") }).forEach { row.put(it, p[it] ?: "") }
                success().put("msg", "Lead updated")
            }
        }
    },
    "leadStatusList" to { _ -> list(rows("leadStatuses").map { JSONObject().put("key", it.getString("name")).put("value", it.getString("id")) }) },
    "leadTypeList" to { _ -> list(rows("leadTypes").map { JSONObject().put("key", it.getString("id")).put("value", it.getString("name")) }) },
    "searchEducationLead" to { p ->
        fun match(value: String, wanted: String?) = wanted.isNullOrEmpty() || wanted.split(",").map { it.trim() }.any { it.equals(value, true) }
        list(educationOfTeam(p["userEmail"]).filter { row ->
            val status = rows("leadStatuses").firstOrNull { it.getString("name") == row.optString("status") }?.getString("id").orEmpty()
            match(row.optString("created_by"), p["partner"]) && match(row.optString("quantity"), p["quantity"]) && match(row.optString("industry"), p["industry"]) &&
                match(row.optString("sub_industry"), p["sub_industry"]) && match(row.optString("runrate_key"), p["runrate_key"]) &&
                match(row.optString("lead_type"), p["lead_type"]) && match(row.optString("stage"), p["stage"]) && match(status, p["status"]) &&
                match(row.optString("caller"), p["caller"]) && match(row.optString("os"), p["os"]) && match(row.optString("created_by"), p["submittedBy"]) &&
                inRange(if (p["dtype"] == "Close Date") row.optString("partner_close_date") else row.getString("date"), p["d_from"], p["d_to"])
        }.map { educationListRow(it) })
    }
)

/** A date (yyyy-MM-dd) within from..to; an empty bound is open. */
private fun inRange(date: String, from: String?, to: String?) =
    (from.isNullOrBlank() || date >= from) && (to.isNullOrBlank() || (date.isNotEmpty() && date <= to))

/** A spinner's text, or "" for its "Select ..." placeholder. */
private fun chosen(value: String?) = if (value == null || value.startsWith("Select ")) "" else value

private fun Backend.name(table: String, id: String) = rows(table).firstOrNull { it.getString("id") == id }?.getString("name") ?: ""

private fun Backend.id(table: String, idOrName: String?) = rows(table).firstOrNull { it.getString("id") == idOrName || it.getString("name") == idOrName }?.getString("id")

private fun Backend.productId(idOrName: String?) = rows("products").firstOrNull { it.getString("id") == idOrName || it.getString("product") == idOrName }?.getString("id")

private fun Backend.productTypeId(product: String?, idOrName: String?) = rows("productTypes")
    .firstOrNull { it.getString("product_id") == product && (it.getString("id") == idOrName || it.getString("product_type") == idOrName) }?.getString("id")

private fun Backend.productName(row: JSONObject) = rows("products").firstOrNull { it.getString("id") == row.optString("product_id") }?.getString("product") ?: ""

private fun Backend.productTypeName(row: JSONObject) = rows("productTypes").firstOrNull { it.getString("id") == row.optString("product_type_id") }?.getString("product_type") ?: ""

/** A raw lead as the list and the view read it. */
private fun Backend.rawListRow(row: JSONObject): JSONObject {
    val creator = rows("users").firstOrNull { it.getString("id") == row.getString("created_by") }
    return pick(row, "rawId", "source", "partnerName", "quantity", "company_name", "eu_name", "eu_mobile", "own_status")
        .put("created_date", row.getString("date")).put("r_user", creator?.optString("name") ?: "").put("r_email", creator?.optString("email") ?: "")
        .put("product_name", productName(row)).put("product_type", productTypeName(row))
}

/** The education leads of the team of the user with this email, newest first. */
private fun Backend.educationOfTeam(email: String?): List<JSONObject> {
    val team = rows("users").firstOrNull { it.getString("email") == email }?.getString("team_id")
    return rows("educationLeads").filter { it.getString("team_id") == team }.sortedByDescending { it.getString("date") }
}

/** An education lead as the list, the filter and the search read it. */
private fun Backend.educationListRow(row: JSONObject): JSONObject {
    val creator = rows("users").firstOrNull { it.getString("id") == row.optString("created_by") }
    return JSONObject().put("leadsId", row.getString("leadsId")).put("dr_code", "DR" + row.getString("leadsId")).put("submit_by", creator?.optString("name") ?: "")
        .put("lead_type", row.optString("lead_type")).put("quantity", row.optString("quantity")).put("product_name", productName(row))
        .put("product_type", productTypeName(row)).put("company_name", row.optString("company_name")).put("submission_date", row.getString("date"))
        .put("stage", row.optString("stage")).put("subStage", row.optString("subStage")).put("caller", row.optString("caller"))
        .put("own_status", row.optString("own_status")).put("status", row.optString("status")).put("order_price", row.optString("order_price"))
        .put("op_this_month", row.optString("op_this_month")).put("partner_close_date", row.optString("partner_close_date")).apply {
            (1..6).forEach { put("date$it", row.optString("date$it")).put("instalment$it", row.optString("instalment$it")) }
        }
}

/** A call logged on a lead of any kind, as activityLogVisitRemarks lists it. */
private fun Backend.logCall(leadId: String, activityType: String, userId: String, subject: String?, remarks: String?) {
    if (!remarks.isNullOrBlank()) insert("callLogs", JSONObject().put("lead_id", leadId).put("activity_type", activityType).put("user_id", userId)
        .put("subject", subject ?: "").put("remarks", remarks).put("date", LocalDate.now().toString()))
}
