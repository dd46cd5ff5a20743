/*
 * Part of the backend replacement (see Backend.kt): the endpoints of search, global search, personal report, KRA and employee feedback.
 * These read the other areas' tables (leads, rawLeads, lapsed, renewals, dvrs, callLogs, users, products, …) and change none
 * of their rows. Multi-select filters arrive comma-joined (", " or ","); an empty filter narrows nothing. A lead's owner is
 * its caller (LeadEndpoints' insertRoleOwner hands it on), its creator is who submitted it. A lead's prospecting date is
 * the day it last moved (its "updated" date). Personal report regions are given by name, which is also their id.
 */
package com.quarivik.coreldr.backend

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** The comma-joined values of a param, trimmed, without empties. */
private fun many(p: Map<String, String>, key: String) = p[key].orEmpty().split(",").map { it.trim() }.filter { it != "" }

private fun name(b: Backend, table: String, id: String?, key: String = "name") =
    b.rows(table).firstOrNull { it.getString("id") == id }?.optString(key) ?: ""

private fun lines(b: Backend, items: List<JSONObject>, p: Map<String, String>) =
    b.success().put("recordsTotal", items.size.toString())
        .put("data", JSONArray(items.drop(p["start"]?.toIntOrNull() ?: 0).take(p["length"]?.toIntOrNull() ?: items.size)))

/** The status of a lead as the lists show it: a lead past its close date reads "Expired (N days)". */
private fun shownStatus(b: Backend, row: JSONObject) = if (row.getString("status") != "Expired") row.getString("status")
    else "Expired (${ChronoUnit.DAYS.between(LocalDate.parse(row.getString("partner_close_date")), b.today)} days)"

private fun userName(b: Backend, id: String?) = b.rows("users").firstOrNull { it.getString("id") == id }?.getString("name") ?: ""

private fun ownStatus(b: Backend, row: JSONObject, owner: String?, email: String?) =
    if (b.rows("users").firstOrNull { it.getString("id") == owner }?.getString("email") == email) "1" else "0"

/**
 * Global search (Url.global_search): the team's rows of the searched kind whose names, e-mail, mobile or code hold the
 * text, newest first, paged by start/length. DvrEndpoints answers the "dvr" kind and hands the others here.
 */
internal fun Backend.globalSearch(p: Map<String, String>): JSONObject {
    val text = p["search"].orEmpty().trim().lowercase()
    fun hit(row: JSONObject, vararg keys: String) = text != "" && row.optString("team_id") == p["team_id"] &&
        keys.any { text in row.optString(it).lowercase() }
    val schedule = listOf("order_price", "op_this_month") + (1..6).flatMap { listOf("date$it", "instalment$it") }
    val found = when (p["type"]) {
        "leads" -> rows("leads").filter { hit(it, "companyName", "code", "custEmail", "custMobile", "full_name") }.map { row ->
            val owner = row.optString("owner", row.getString("created_by"))
            JSONObject().apply { (schedule + listOf("subStage", "lc_status", "callType", "custEmail", "custMobile")).forEach { put(it, row.optString(it)) } }
                .put("orderId", row.getString("id")).put("orderCode", row.optString("code")).put("addedBy", userName(this, row.getString("created_by")))
                .put("leadType", row.optString("leadType")).put("quantity", row.getString("qty")).put("companyName", row.getString("companyName"))
                .put("dateOfSubmission", row.getString("date")).put("stage", row.getString("stage")).put("callerName", userName(this, owner))
                .put("closeDate", row.getString("partner_close_date")).put("status", shownStatus(this, row))
                .put("own_status", ownStatus(this, row, owner, p["userEmail"])).put("product", name(this, "products", row.optString("product_id"), "product"))
                .put("product_type", name(this, "productTypes", row.optString("product_type_id"), "product_type"))
        }
        "raw" -> rows("rawLeads").filter { hit(it, "company_name", "eu_name", "eu_email", "eu_mobile") }.map { row ->
            JSONObject().put("orderId", row.getString("rawId")).put("addedBy", userName(this, row.getString("created_by")))
                .put("quantity", row.optString("quantity")).put("companyName", row.getString("company_name")).put("custName", row.optString("eu_name"))
                .put("custMobile", row.optString("eu_mobile")).put("dateOfSubmission", row.getString("date"))
                .put("product", name(this, "products", row.optString("product_id"), "product"))
                .put("product_type", name(this, "productTypes", row.optString("product_type_id"), "product_type")).put("own_status", row.optString("own_status"))
        }
        "lapsed" -> rows("lapsed").filter { hit(it, "company_name", "eu_name", "eu_email", "eu_mobile") }.map { row ->
            JSONObject().put("orderId", row.getString("id")).put("addedBy", userName(this, row.getString("created_by")))
                .put("quantity", row.optString("quantity")).put("companyName", row.getString("company_name")).put("dateOfSubmission", row.getString("date"))
                .put("stage", row.optString("last_stage")).put("product", name(this, "products", row.optString("product_id"), "product"))
                .put("product_type", name(this, "productTypes", row.optString("product_type_id"), "product_type")).put("own_status", "1")
                .put("leadType", row.optString("license_type"))
        }
        "renewal" -> rows("renewals").filter { hit(it, "company_name", "endUser", "contactLicenseEmail", "phone", "license_key") }.map { row ->
            JSONObject().apply { (schedule + listOf("subStage", "quantity", "stage", "license_key", "license_end_date", "status")).forEach { put(it, row.optString(it)) } }
                .put("orderId", row.getString("id")).put("addedBy", userName(this, row.getString("created_by"))).put("custMobile", row.optString("phone"))
                .put("callerName", userName(this, row.optString("assigned_to"))).put("companyName", row.getString("company_name"))
                .put("dateOfSubmission", row.getString("date")).put("closeDate", row.getString("partner_close_date"))
                .put("product", name(this, "products", row.optString("product_id"), "product"))
                .put("product_type", name(this, "productTypes", row.optString("product_type_id"), "product_type"))
                .put("op_this_month", row.optString("op"))
        }
        else -> return failure("Search of ${p["type"]} is not served")
    }
    return lines(this, found.sortedByDescending { it.getString("dateOfSubmission") }, p)
}

internal fun Backend.searchEndpoints(): Map<String, Handler> {
    fun user(key: String, value: String?) = rows("users").firstOrNull { it.getString(key) == value }
    fun owner(row: JSONObject) = row.optString("owner", row.getString("created_by"))
    fun inRange(date: String, from: String?, to: String?) = (from.isNullOrBlank() || date >= from) && (to.isNullOrBlank() || date <= to)
    /** A chosen set narrows only when something is chosen. */
    fun <T> among(values: List<T>, value: T) = values.isEmpty() || value in values

    /** The quantity field takes a number; the quantity spinner's buckets ("3 Users", "4 Users & 5 Users", "9 Users & Above"). */
    fun quantityMatches(wanted: String?, qty: Int) = wanted.isNullOrBlank() || wanted.split(",").map { it.trim() }.filter { it != "" }.any { w ->
        val numbers = Regex("\\d+").findAll(w).map { it.value.toInt() }.toList()
        if (w.contains("Above")) qty >= numbers.first() else qty in numbers
    }

    fun searchRow(row: JSONObject, email: String?) = JSONObject().apply {
        (listOf("order_price", "op_this_month", "action_plan", "lc_status") + (1..6).flatMap { listOf("date$it", "instalment$it") })
            .forEach { put(it, row.optString(it)) }
        put("id", row.getString("id")).put("code", row.optString("code")).put("r_user", userName(this@searchEndpoints, row.getString("created_by")))
            .put("lead_type", row.optString("leadType")).put("quantity", row.getString("qty")).put("company_name", row.getString("companyName"))
            .put("eu_email", row.optString("custEmail")).put("eu_mobile", row.optString("custMobile")).put("created_date", row.getString("date"))
            .put("stage", row.getString("stage")).put("caller_name", userName(this@searchEndpoints, owner(row)))
            .put("status", shownStatus(this@searchEndpoints, row)).put("closeDate", row.getString("partner_close_date"))
            .put("own_status", ownStatus(this@searchEndpoints, row, owner(row), email))
            .put("product_name", name(this@searchEndpoints, "products", row.optString("product_id"), "product"))
            .put("product_type", name(this@searchEndpoints, "productTypes", row.optString("product_type_id"), "product_type"))
    }

    /** The personal report's columns: the keys the report reads, each from the lead's own field. */
    val reportFields = mapOf("r_user" to "", "source" to "source", "lead_type" to "leadType", "company_name" to "companyName",
        "parent_company" to "parentCompany", "landline" to "landline", "association_name" to "association_name", "industry" to "industryName",
        "sub_industry" to "subIndustryName", "region" to "region", "address" to "address", "pincode" to "pincode", "state" to "stateName",
        "city" to "city", "country" to "country", "eu_name" to "full_name", "eu_email" to "custEmail", "department" to "department",
        "eu_mobile" to "custMobile", "version" to "version", "runrate_key" to "runrate_key", "quantity" to "qty", "o.status" to "status",
        "closing_status" to "closing_status", "stage" to "stage", "partner_close_date" to "partner_close_date", "license_type" to "licenseType",
        "o.created_date" to "date")
    val reportDates = mapOf("created_date" to "date", "prospecting_date" to "updated", "closed_date" to "partner_close_date")

    /** KRA achieved by some users between two dates, by the KRA's measure (as the dashboard counts it). */
    fun achieved(measure: String, users: List<String>, from: String, to: String) = when (measure) {
        "qualified" -> rows("leads").count { it.getString("created_by") in users && it.getString("status") == "Qualified" && inRange(it.getString("date"), from, to) }
        "calls" -> rows("callLogs").count { it.getString("user_id") in users && inRange(it.getString("date"), from, to) }
        else -> rows("dvrs").count { it.getString("addedBy") in users && inRange(it.getString("date"), from, to) }
    }
    fun kraType(u: JSONObject) = if (u.getString("accessTypeName") == "TC") "TC" else "SAL"

    return mapOf(
        "callerList" to { p ->
            val me = user("email", p["userEmail"])
            if (me == null) failure("Unknown user") else list(rows("users").filter { it.getString("team_id") == me.getString("team_id") }.map { pick(it, "id", "name") })
        },
        "productTypeMultiple" to { p ->
            val ids = many(p, "product_id[]")
            val types = rows("productTypes").filter { it.getString("product_id") in ids }
            if (types.isEmpty()) failure("No product types") else success().put("result", JSONArray(types.map { pick(it, "id", "product_type") }))
        },
        /** The filter search of the team's leads; status "Approved" is the app's name for Qualified. */
        "searchLeads" to { p ->
            val dateField = mapOf("Close Date" to "partner_close_date", "Prospecting Date" to "updated")[p["dateType"]] ?: "date"
            val industry = name(this, "industries", p["industry"])
            val subIndustry = name(this, "subIndustries", p["subIndustry"])
            val validation = rows("validationTypes").firstOrNull { it.getString("value") == p["validation_type"] }?.getString("key")
            val campaigns = many(p, "campaign").map { name(this, "campaigns", it) }
            val statuses = many(p, "status").map { if (it == "Approved") "Qualified" else it }
            val expired = many(p, "expired").map { it == "Yes" }
            list(rows("leads").filter { row ->
                row.getString("team_id") == p["team_id"] && inRange(row.optString(dateField), p["dateFrom"], p["dateTo"]) &&
                    among(many(p, "leadType"), row.optString("leadType")) && among(statuses, row.getString("status")) &&
                    (p["licenseType"].isNullOrBlank() || row.optString("licenseType") == p["licenseType"]) &&
                    (validation == null || row.optString("validation_type") == validation) &&
                    quantityMatches(p["quantity"], row.getString("qty").toInt()) &&
                    (p["industry"].isNullOrBlank() || row.optString("industryName") == industry) &&
                    (p["subIndustry"].isNullOrBlank() || row.optString("subIndustryName") == subIndustry) &&
                    among(many(p, "caller"), owner(row)) && among(many(p, "submittedBy"), row.getString("created_by")) &&
                    among(many(p, "runrateKey"), row.optString("runrate_key")) && among(many(p, "os"), row.optString("os")) &&
                    among(many(p, "product_id"), row.optString("product_id")) && among(many(p, "product_type_id"), row.optString("product_type_id")) &&
                    among(campaigns, row.optString("campaign")) && among(expired, row.getString("status") == "Expired") &&
                    among(many(p, "action_plan"), row.optString("action_plan")) && among(many(p, "association_name"), row.optString("association_name")) &&
                    among(many(p, "stage"), row.getString("stage"))
            }.sortedByDescending { it.getString("date") }.map { searchRow(it, p["userEmail"]) })
        },
        "PersonalReportCheckboxList" to { _ -> list(rows("reportColumns").map { pick(it, "id", "order_field_name", "field_label") }) },
        "PersonalReportDate" to { _ -> list(rows("reportDateTypes")) },
        "PersonalReportRegionList" to { _ -> list(rows("regions").map { JSONObject().put("id", it.getString("region")).put("state", it.getString("region")) }) },
        "PersonalReportCityList" to { p ->
            val cities = rows("cities").filter { it.getString("region") in many(p, "region") }
            if (cities.isEmpty()) failure("No cities") else list(cities.map { pick(it, "city") })
        },
        "PersonalReportIndustryList" to { _ -> list(rows("industries").map { JSONObject().put("id", it.getString("id")).put("industry", it.getString("name")) }) },
        "PersonalReportCampaignList" to { p ->
            list(rows("campaigns").filter { it.getString("team_id") == (p["teamID"] ?: p["team_id"]) }.map { pick(it, "id", "name") })
        },
        /** The user's own leads with the chosen columns, filtered and paged (start is the 0-based offset). */
        "PersonalReportList" to { p ->
            val me = user("email", p["userEmail"])
            val columns = many(p, "check_label").filter { it in reportFields }
            val dateField = reportDates[p["d_type"]] ?: "date"
            val validation = rows("validationTypes").firstOrNull { it.getString("value") == p["validation_type"] }?.getString("key")
            val industries = many(p, "industry").map { name(this, "industries", it) }
            val campaign = if (p["campaign"].isNullOrBlank()) null else name(this, "campaigns", p["campaign"])
            when {
                me == null -> failure("Unknown user").put("message", "Unknown user")
                columns.isEmpty() -> failure("Kindly choose a column").put("message", "Kindly choose a column")
                else -> {
                    val found = rows("leads").filter { row ->
                        row.getString("created_by") == me.getString("id") && inRange(row.optString(dateField), p["d_from"], p["d_to"]) &&
                            (validation == null || row.optString("validation_type") == validation) && among(industries, row.optString("industryName")) &&
                            among(many(p, "association_name"), row.optString("association_name")) && among(many(p, "region"), row.optString("region")) &&
                            among(many(p, "city"), row.optString("city")) && (campaign == null || row.optString("campaign") == campaign) &&
                            (p["product"].isNullOrBlank() || row.optString("product_id") == p["product"]) &&
                            (p["product_type"].isNullOrBlank() || row.optString("product_type_id") == p["product_type"])
                    }.sortedBy { it.getString("id").toInt() }.map { row ->
                        JSONObject().put("id", row.getString("id")).put("product_id", row.optString("product_id"))
                            .put("created_by", row.getString("created_by")).put("own_status", ownStatus(this, row, owner(row), p["userEmail"])).apply {
                                columns.forEach { c -> put(c, if (c == "r_user") userName(this@searchEndpoints, row.getString("created_by")) else row.optString(reportFields.getValue(c))) }
                            }
                    }
                    if (found.isEmpty()) failure("No Record Found").put("message", "No Record Found").put("recordsTotal", "0") else lines(this, found, p)
                }
            }
        },
        /** The team's KRA by group (the team) and by user, achieved between the dates; user_type SAL or TC narrows the users. */
        "kraOrganisation" to { p ->
            val from = p["date_from"].orEmpty()
            val to = p["date_to"].orEmpty()
            val members = rows("users").filter { it.getString("team_id") == p["teamid"] && (p["user_type"].isNullOrBlank() || kraType(it) == p["user_type"]) }
            val kras = rows("kra").filter { k -> members.any { it.getString("id") == k.getString("user_id") } }
            fun key(measure: String) = rows("kraMeasures").firstOrNull { it.getString("measure") == measure }?.getString("key") ?: ""
            if (kras.isEmpty()) failure("No KRA found")
            else success()
                .put("data", JSONArray().put(JSONObject().put("user_group", members.first().getString("partnersName"))
                    .put("user_group_kra", JSONArray(kras.groupBy { it.getString("kra") }.map { (kra, group) ->
                        JSONObject().put("kra", kra).put("weightage", group.sumOf { it.getString("weightage").toInt() }.toString())
                            .put("achieved", group.sumOf { achieved(it.getString("measure"), listOf(it.getString("user_id")), from, to) }.toString())
                            .put("key", key(group.first().getString("measure")))
                    }))))
                .put("users", JSONArray(members.filter { u -> kras.any { it.getString("user_id") == u.getString("id") } }.map { u ->
                    JSONObject().put("user_name", u.getString("name")).put("user_type", kraType(u))
                        .put("user_kra", JSONArray(kras.filter { it.getString("user_id") == u.getString("id") }.map {
                            JSONObject().put("kra", it.getString("kra")).put("target", it.getString("weightage"))
                                .put("achieved", achieved(it.getString("measure"), listOf(u.getString("id")), from, to).toString())
                        }))
                }))
        },
        /** The employee's past feedback and what insertFeedback has taken since, newest quarter first. */
        "empFeedbackList" to { p ->
            val sent = rows("feedback").mapIndexed { i, f -> pick(f, "emp_id", "quater", "year", "comments", "rating").put("id", "n${i + 1}").put("status", "1") }
            list((rows("feedbackHistory") + sent).filter { it.optString("emp_id") == p["emp_id"] }
                .sortedWith(compareByDescending<JSONObject> { it.getString("year") }.thenByDescending { it.getString("quater") })
                .map { pick(it, "id", "emp_id", "quater", "year", "comments", "rating", "status") })
        }
    )
}
