/*
 * Part of the backend replacement (see Backend.kt): the endpoints of daily visit reports and daily visits.
 * A DVR row ("dvrs") keeps the ids the create form sends (callType, industry, subIndustry, state, product ids);
 * dvr_flag "1" marks a visit not yet made a lead, and updatedDvr turns it into one (dvr_flag "0", lead_type,
 * convertedBy, convertedOn: the seed's updatedDaysAgo). A row's type_id is the product type's code that
 * the view compares (1 and 2 offer the change of product type); rows created here have none, and the view
 * gets their product_type_id instead. Calls logged on a visit are the callLogs rows of activity_type "DVR".
 * A BO or manager sees the team's visits, anyone else their own. Global search answers the "dvr" kind here and
 * hands the others to SearchEndpoints' globalSearch.
 */
package com.quarivik.coreldr.backend

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate

internal fun Backend.dvrEndpoints(): Map<String, Handler> {
    rows("dvrs").filter { it.optString("dvr_flag") == "0" && !it.has("convertedOn") }.forEach { it.put("convertedOn", it.getString("updated")) }

    fun user(key: String, value: String?) = rows("users").firstOrNull { it.getString(key) == value }
    fun dvr(id: String?) = rows("dvrs").firstOrNull { it.getString("id") == id }
    fun nameOf(table: String, id: String, key: String = "name") = rows(table).firstOrNull { it.getString("id") == id }?.optString(key) ?: ""
    fun converted(row: JSONObject) = row.optString("dvr_flag", "1") == "0"

    fun visitsOf(email: String?): List<JSONObject> {
        val u = user("email", email) ?: return emptyList()
        val team = u.getString("accessTypeName") in listOf("BO", "MNGR")
        return rows("dvrs").filter { if (team) it.getString("team_id") == u.getString("team_id") else it.getString("addedBy") == u.getString("id") }
            .sortedByDescending { it.getString("date") }
    }

    /** The row of the lists and of the search, under the names their parsers read. */
    fun listRow(row: JSONObject, email: String?) = JSONObject()
        .put("orderId", row.getString("id")).put("addedBy", user("id", row.getString("addedBy"))?.getString("name") ?: "")
        .put("quantity", row.optString("quantity")).put("leadType", row.optString("lead_type"))
        .put("companyName", row.getString("companyName")).put("custEmail", row.optString("euEmail"))
        .put("custMobile", row.optString("euMobile")).put("callType", nameOf("callTypes", row.optString("callType")))
        .put("dateOfSubmission", row.getString("date")).put("industry", nameOf("industries", row.optString("industry")))
        .put("product", nameOf("products", row.optString("product_id"), "product"))
        .put("product_type", nameOf("productTypes", row.optString("product_type_id"), "product_type"))
        .put("own_status", if (user("id", row.getString("addedBy"))?.getString("email") == email) "1" else "0")

    fun convertedRow(row: JSONObject, email: String?) = listRow(row, email)
        .put("convertedBy", user("id", row.optString("convertedBy"))?.getString("name") ?: "").put("dateOfConvert", row.getString("convertedOn"))

    /** A date as the filter sends it, day and month padded or not ("2024-03-5"); blank is no bound. */
    fun day(text: String?): LocalDate? = text?.trim()?.takeIf { it != "" }?.split("-")?.map { it.toInt() }?.let { LocalDate.of(it[0], it[1], it[2]) }
    fun ids(text: String?) = text.orEmpty().split(",").map { it.trim() }.filter { it != "" && it != "0" }

    /** The filter card's choices: dates from/to, visit types (call types), industries and one user ("0" all). */
    fun chosen(p: Map<String, String>, date: String, dvrRow: JSONObject, userId: String): Boolean {
        val from = day(p["dateFrom"])
        val to = day(p["dateTo"])
        val d = LocalDate.parse(date)
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to)) &&
            (ids(p["visitType"]).isEmpty() || dvrRow.optString("callType") in ids(p["visitType"])) &&
            (ids(p["industry"]).isEmpty() || dvrRow.optString("industry") in ids(p["industry"])) &&
            (p["users"] in listOf(null, "", "0") || userId == p["users"])
    }

    fun page(base: JSONObject, items: List<JSONObject>, start: String?, length: String?) =
        base.put("recordsTotal", items.size.toString())
            .put("data", JSONArray(items.drop(start?.toIntOrNull() ?: 0).take(length?.toIntOrNull() ?: items.size)))

    fun visits(p: Map<String, String>, filtered: Boolean): JSONObject {
        val all = visitsOf(p["userEmail"]).filter { !filtered || chosen(p, it.getString("date"), it, it.getString("addedBy")) }
        return success().put("result", JSONObject()
            .put("dailyVisit", page(JSONObject(), all.filter { !converted(it) }.map { listRow(it, p["userEmail"]) }, p["dailyVisitStart"], p["dailyVisitLength"]))
            .put("convertedDailyVisit", page(JSONObject(), all.filter { converted(it) }.sortedByDescending { it.getString("convertedOn") }
                .map { convertedRow(it, p["userEmail"]) }, p["dailyConvertedStart"], p["dailyConvertedLength"])))
    }

    fun fail(msg: String) = JSONObject().put("responce", "fail").put("errorMsg", msg)

    return mapOf(
        "callType" to { _ -> list(rows("callTypes").map { pick(it, "id", "name") }) },
        "visitTypeList" to { _ -> list(rows("callTypes").map { pick(it, "id", "name") }) },
        "insertDvr" to { p ->
            val creator = user("id", p["userId"])
            when {
                creator == null -> fail("Unknown user")
                p["callType"] in listOf(null, "", "0") -> fail("Kindly select call type")
                p["companyName"].isNullOrBlank() -> fail("Kindly insert company name")
                p["quantity"]?.toIntOrNull() == null -> fail("Kindly insert quantity")
                else -> {
                    val id = ((rows("dvrs").maxOfOrNull { it.getString("id").toInt() } ?: 7000) + 1).toString()
                    val row = pick(JSONObject(p), "callType", "source", "companyName", "parentCompany", "association_name", "region", "industry",
                        "subIndustry", "address", "pincode", "state", "city", "country", "euName", "euEmail", "euLandline", "department", "euMobile",
                        "euDesignation", "euRole", "visitRemarks", "confirmationFrom", "licenseType", "quantity", "product_id", "product_type_id",
                        "userAttachement", "runrateKey")
                    insert("dvrs", row.put("id", id).put("addedBy", creator.getString("id")).put("team_id", creator.getString("team_id"))
                        .put("landline", p["landLine"]).put("dateOfVisit", p["dateOfVisit"]).put("date", today.toString())
                        .put("updated", today.toString()).put("dvr_flag", "1").put("lead_type", ""))
                    JSONObject().put("responce", "sucess").put("orderId", id)
                }
            }
        },
        "viewDvrLead" to { p ->
            val row = dvr(p["orderId"])
            if (row == null) failure("Daily visit not found")
            else {
                val creator = user("id", row.getString("addedBy"))!!
                list(listOf(JSONObject().apply {
                    listOf("source", "companyName", "parentCompany", "landline", "region", "address", "pincode", "city", "country", "department",
                        "visitRemarks", "confirmationFrom", "licenseType", "quantity", "association_name", "product_id").forEach { put(it, row.optString(it)) }
                    put("id", row.getString("id")).put("rName", creator.getString("partnersName")).put("code", "DVR" + row.getString("id"))
                        .put("rEmail", creator.getString("email")).put("rUser", creator.getString("name")).put("leadType", row.optString("lead_type"))
                        .put("stateName", nameOf("states", row.optString("state"))).put("industryName", nameOf("industries", row.optString("industry")))
                        .put("subIndustryNames", nameOf("subIndustries", row.optString("subIndustry"))).put("endUserName", row.optString("euName"))
                        .put("endUserEmail", row.optString("euEmail")).put("endlandline", row.optString("euLandline"))
                        .put("endUserMobile", row.optString("euMobile")).put("endUserDesignation", row.optString("euDesignation"))
                        .put("endUserRole", row.optString("euRole")).put("accountVisited", "Yes")
                        .put("product_name", nameOf("products", row.optString("product_id"), "product"))
                        .put("product_type", nameOf("productTypes", row.optString("product_type_id"), "product_type"))
                        .put("product_type_id", row.optString("type_id", row.optString("product_type_id")))
                        .put("callTypeName", nameOf("callTypes", row.optString("callType")))
                }))
            }
        },
        "updatedDvr" to { p ->
            val row = dvr(p["orderId"])
            val by = user("email", p["userEmail"])
            when {
                row == null || by == null -> failure("Daily visit not found")
                converted(row) -> failure("This daily visit is already a lead")
                p["dvr_flag"] != "0" -> failure("Kindly click add as lead")
                p["lead_type"] !in listOf("LC", "BD") -> failure("Please Select Lead Type")
                else -> {
                    listOf("parentCompany", "department", "region", "confirmationFrom", "existing_IT", "app_usage", "validation_type", "os",
                        "version", "runrateKey").forEach { row.put(it, p[it] ?: "") }
                    if (!p["state"].isNullOrEmpty()) row.put("state", p["state"])
                    if (!p["endUserRole"].isNullOrEmpty()) row.put("euRole", p["endUserRole"])
                    row.put("euLandline", p["endlandline"]).put("user_attachement", p["user_attachement"]).put("dvr_flag", "0")
                        .put("is_dr", p["is_dr"]).put("lead_type", p["lead_type"]).put("convertedBy", by.getString("id")).put("convertedOn", today.toString()).put("updated", today.toString())
                    success()
                }
            }
        },
        "viewDailyVisitPartner" to { p ->
            val rows = visitsOf(p["userEmail"]).map { listRow(it, p["userEmail"]) }
            page(success(), rows, p["start"], p["length"])
        },
        "viewDailyAndConvertedVisitPartner" to { p -> visits(p, false) },
        "filterDailyVisitPartner" to { p -> visits(p, true) },
        "dailyVisitLogsFilter" to { p ->
            val mine = visitsOf(p["userEmail"]).associateBy { it.getString("id") }
            list(rows("callLogs").filter { it.optString("activity_type") == "DVR" && it.getString("lead_id") in mine }
                .filter { chosen(p, it.getString("date"), mine.getValue(it.getString("lead_id")), it.getString("user_id")) }
                .sortedByDescending { it.getString("date") }
                .map { log ->
                    val row = mine.getValue(log.getString("lead_id"))
                    JSONObject().put("orderId", row.getString("id")).put("loggedBy", user("id", log.getString("user_id"))?.getString("name") ?: "")
                        .put("leadType", row.optString("lead_type")).put("companyName", row.getString("companyName"))
                        .put("industry", nameOf("industries", row.optString("industry"))).put("callSubject", log.optString("subject"))
                        .put("dateOfLogging", log.getString("date"))
                })
        },
        "logCallReport" to { p ->
            val date = day(p["date"])?.toString()
            if (date == null) failure("Kindly select a date")
            else list(rows("users").filter { it.getString("team_id") == p["team_id"] }.mapIndexed { i, u ->
                JSONObject().put("id", (i + 1).toString()).put("userId", u.getString("id")).put("name", u.getString("name"))
                    .put("dvrCount", rows("dvrs").count { it.getString("addedBy") == u.getString("id") && it.getString("date") == date }.toString())
                    .put("logCount", rows("callLogs").count { it.getString("user_id") == u.getString("id") && it.getString("date") == date }.toString())
            })
        },
        "global_search" to { p ->
            val text = p["search"].orEmpty().trim().lowercase()
            if (p["type"] != "dvr") globalSearch(p)
            else {
                val found = rows("dvrs").filter { it.getString("team_id") == p["team_id"] && text != "" &&
                    listOf("companyName", "euName", "euEmail", "euMobile").any { k -> text in it.optString(k).lowercase() } }
                    .sortedByDescending { it.getString("date") }.map { listRow(it, "") }
                page(success(), found, p["start"], p["length"])
            }
        }
    )
}
