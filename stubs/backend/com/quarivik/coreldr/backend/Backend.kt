/*
 * The backend replacement. The app's backend server can't be had, so this small HTTP server (the
 * JDK's com.sun.net.httpserver) answers the app's form POSTs on 127.0.0.1 at each endpoint, under
 * whatever root the app's setting coreldr.url_root names (the last path segment is the endpoint).
 * Its data is held in memory, seeded at start from stubs/backend/seed.json; every answer is
 * computed from that data and the params sent, and inserts and updates change the data. Rows of
 * the seed give their dates as days before today (daysAgo), so the figures stay current.
 * Started alone by the README's command; tests start it in-process on a free port.
 */
package com.quarivik.coreldr.backend

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.Month
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.util.concurrent.Executors

/** One endpoint: the form params in, the JSON answer out. */
typealias Handler = (Map<String, String>) -> JSONObject

class Backend(val data: JSONObject) {
    val today: LocalDate = LocalDate.now()

    init {
        for (table in data.keys()) rows(table).filter { it.has("daysAgo") }.forEach { row ->
            row.put("date", today.minusDays(row.optLong("daysAgo")).toString())
            row.put("updated", today.minusDays(row.optLong("updatedDaysAgo", row.optLong("daysAgo"))).toString())
        }
    }

    /** Each area of the app has its endpoints in a file of its own beside this one. */
    private val endpoints: Map<String, Handler> = leadEndpoints() + searchEndpoints() + renewalEndpoints() +
        rawEducationEndpoints() + dvrEndpoints() + mapOf(
        "login" to ::login,
        "dashboardPartner" to ::dashboardPartner,
        "dashBoardViewLead" to ::dashBoardViewLead,
        "PersonalReportProductList" to ::productList,
        "PersonalReportProductType" to ::productTypeList,
        "feedbackStatus" to ::feedbackStatus,
        "insertFeedback" to ::insertFeedback,
        "versionCheck" to ::versionCheck,
        "mobileTokenIdInsert" to ::mobileTokenIdInsert,
        "saveDVRFile" to ::saveDVRFile
    )

    fun rows(table: String): List<JSONObject> =
        data.optJSONArray(table)?.let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } } ?: emptyList()

    fun insert(table: String, row: JSONObject) {
        (data.optJSONArray(table) ?: JSONArray().also { data.put(table, it) }).put(row)
    }

    /** One call: an unknown endpoint or a wrong key fails as the real server does. */
    @Synchronized
    fun answer(endpoint: String, params: Map<String, String>): JSONObject {
        val handler = endpoints[endpoint] ?: return failure("Unknown endpoint $endpoint")
        if (params["auth"] != data.getString("apiKey")) return failure("Invalid auth key").put("errorType", "tokenExpired")
        return handler(params)
    }

    /** The status key is spelled both ways, as the app's callers read it. */
    fun success() = JSONObject().put("response", "success").put("responce", "success")

    fun failure(msg: String) =
        JSONObject().put("response", "failure").put("responce", "failure").put("msg", msg).put("errorMsg", msg)

    fun list(items: List<JSONObject>) = success().put("data", JSONArray(items))

    fun pick(row: JSONObject, vararg keys: String) = JSONObject().apply { keys.forEach { put(it, row.opt(it)) } }

    fun start(port: Int): HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { exchange ->
                val body = exchange.requestBody.readBytes()
                val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
                val params = if (type.startsWith("multipart/form-data")) multipart(body, type.substringAfter("boundary="))
                else body.toString(Charsets.UTF_8).split("&").filter { "=" in it }
                    .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
                val reply = try {
                    answer(exchange.requestURI.path.substringAfterLast('/'), params).toString().toByteArray()
                } catch (e: Exception) {
                    // A row the data cannot answer from is a server error, as on the real server.
                    e.printStackTrace()
                    exchange.sendResponseHeaders(500, -1)
                    exchange.close()
                    return@createContext
                }
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, reply.size.toLong())
                exchange.responseBody.use { it.write(reply) }
            }
            executor = Executors.newCachedThreadPool()
            start()
        }

    /** The text parts of a multipart form; a file part gives its name under "file" and its size under "fileSize". */
    private fun multipart(body: ByteArray, boundary: String): Map<String, String> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").filter { "\r\n\r\n" in it }.flatMap { part ->
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = head.substringAfter("name=\"").substringBefore("\"")
            if ("filename=\"" in head) listOf("file" to head.substringAfter("filename=\"").substringBefore("\""), "fileSize" to content.length.toString())
            else listOf(name to String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8))
        }.toMap()
    }

    /** Keeps an uploaded attachment's name and size; the app sends the name with the lead. */
    private fun saveDVRFile(p: Map<String, String>): JSONObject {
        val name = p["file"] ?: return failure("No file")
        insert("files", JSONObject().put("name", name).put("size", p["fileSize"]!!.toInt()))
        return success().put("file", name).put("msg", "File uploaded")
    }

    private fun login(p: Map<String, String>): JSONObject {
        val user = rows("users").firstOrNull { it.getString("email") == p["userEmail"] && it.getString("pass") == p["userPass"] }
            ?: return failure("Invalid email or password")
        return success().apply {
            listOf("id", "email", "name", "pass", "mobile", "status", "user_type", "team_id", "partnersName", "accessTypeName", "accessTypeRoleid")
                .forEach { put(it, user.getString(it)) }
        }
    }

    private fun productList(p: Map<String, String>): JSONObject {
        val products = rows("products").filter { it.getString("team_id") == p["team_id"] }
        return if (products.isEmpty()) failure("No products") else list(products.map { pick(it, "id", "product") })
    }

    private fun productTypeList(p: Map<String, String>): JSONObject {
        val types = rows("productTypes").filter { it.getString("product_id") == p["product_id"] }
        return if (types.isEmpty()) failure("No product types") else list(types.map { pick(it, "id", "product_type") })
    }

    private fun versionCheck(p: Map<String, String>) = success().put("Android", data.getString("androidVersion"))

    /** The dashboard names the user empId, the second home screen userEmail. */
    private fun mobileTokenIdInsert(p: Map<String, String>): JSONObject {
        val empId = p["empId"] ?: p["userEmail"]
        val tokens = data.getJSONArray("tokens")
        (tokens.length() - 1 downTo 0).filter { tokens.getJSONObject(it).getString("empId") == empId }.forEach { tokens.remove(it) }
        insert("tokens", JSONObject().put("empId", empId).put("token", p["token"]))
        return success()
    }

    private fun feedbackGiven(p: Map<String, String>) =
        rows("feedback").any { it.optString("emp_id") == p["emp_id"] && it.getString("quater") == p["quater"] && it.getString("year") == p["year"] }

    private fun feedbackStatus(p: Map<String, String>) =
        if (feedbackGiven(p)) success().put("status", "1") else failure("Feedback is due").put("status", "0")

    private fun insertFeedback(p: Map<String, String>): JSONObject {
        if (p["comments"].isNullOrBlank()) return failure("Kindly insert feedback.")
        if (feedbackGiven(p)) return failure("Feedback for this quarter is already in")
        insert("feedback", pick(JSONObject(p), "emp_id", "quater", "year", "comments", "rating"))
        return success().put("msg", "Thank you for your feedback")
    }

    fun inMonth(row: JSONObject, month: YearMonth) = YearMonth.from(LocalDate.parse(row.getString("date"))) == month

    /** Figures of one month for a user, or for the user's team when user_type is MNGR. */
    private fun dashboardPartner(p: Map<String, String>): JSONObject {
        val month = YearMonth.of(p["year"]!!.toInt(), p["month"]!!.toInt())
        val team = p["user_type"] == "MNGR"
        val members = if (team) rows("users").filter { it.getString("team_id") == p["teamid"] }.map { it.getString("id") } else listOf(p["created_by"])
        val leads = rows("leads").filter { it.getString("created_by") in members }
        val calls = rows("callLogs").filter { it.getString("user_id") in members }
        val dvrs = rows("dvrs").filter { it.getString("addedBy") in members }
        fun qualified(users: List<String?>) = leads.count { it.getString("created_by") in users && it.getString("status") == "Qualified" && inMonth(it, month) }
        fun achieved(kra: JSONObject, users: List<String?>) = when (kra.getString("measure")) {
            "qualified" -> qualified(users)
            "calls" -> calls.count { it.getString("user_id") in users && inMonth(it, month) }
            else -> dvrs.count { it.getString("addedBy") in users && inMonth(it, month) }
        }
        val teamOf = rows("users").firstOrNull { it.getString("id") == p["created_by"] }?.getString("team_id")
        val standing = rows("users").filter { it.getString("team_id") == teamOf }.map { it.getString("id") }
            .sortedByDescending { 10 * qualified(listOf(it)) }
        val kraRows = rows("kra").filter { it.getString("user_id") in members }.groupBy { it.getString("kra") }.map { (name, rows) ->
            JSONObject().put("kra", name).put("weightage", rows.sumOf { it.getString("weightage").toInt() }.toString())
                .put("achieved", rows.sumOf { achieved(it, listOf(it.getString("user_id"))) }.toString())
        }
        fun pair(nameKey: String, valueKey: String, name: String, value: Any) = JSONObject().put(nameKey, name).put(valueKey, value.toString())
        val monthLeads = leads.filter { inMonth(it, month) }
        val todayLeads = leads.filter { it.getString("date") == today.toString() }
        val untouched = leads.map { ChronoUnit.DAYS.between(LocalDate.parse(it.getString("updated")), today) }
        val item = JSONObject()
            .put("corel_reward", JSONObject().put("rank", (standing.indexOf(p["created_by"]) + 1).toString()).put("points", (10 * qualified(listOf(p["created_by"]))).toString()))
            .put(if (team) "user_group_kra" else "user_kra", JSONArray(kraRows))
            .put("monthly_data_meter", JSONArray(listOf("Qualified", "Unqualified", "Resubmission").map { s ->
                pair("lead_status_name", "lead_status_value", s, monthLeads.count { it.getString("status") == s })
            }))
            .put(if (team) "my_team_daily_score" else "my_daily_score", JSONArray(listOf(
                pair("lead_type", "lead_type_value", "Qualified", todayLeads.count { it.getString("status") == "Qualified" }),
                pair("lead_type", "lead_type_value", "Log a call", calls.count { it.getString("date") == today.toString() }),
                pair("lead_type", "lead_type_value", "DVR", dvrs.count { it.getString("date") == today.toString() }))))
            .put("stage_wise", JSONArray(data.getJSONArray("stages").let { s -> (0 until s.length()).map { s.getString(it) } }.map { stage ->
                val atStage = leads.filter { it.getString("stage") == stage }
                JSONObject().put("stage_name", stage).put("total_account", atStage.size.toString())
                    .put("total_license", atStage.sumOf { it.getString("qty").toInt() }.toString())
            }))
            .put("untouched_account_in", JSONArray(listOf("0-30" to 0L..30L, "31-60" to 31L..60L, "61-90" to 61L..90L, "90+" to 91L..Long.MAX_VALUE).map { (label, range) ->
                pair("days", "days_value", label, untouched.count { it in range })
            }))
        return success().put("data", JSONArray().put(item))
    }

    /** The month's lead counts by status and stage for the user; date is "<English month>-<year>". */
    private fun dashBoardViewLead(p: Map<String, String>): JSONObject {
        val user = rows("users").firstOrNull { it.getString("email") == p["userEmail"] } ?: return failure("Unknown user")
        val (name, year) = p["date"]!!.split("-")
        val month = YearMonth.of(year.toInt(), Month.valueOf(name.uppercase()))
        val leads = rows("leads").filter { it.getString("created_by") == user.getString("id") && inMonth(it, month) }
        fun count(key: String, value: String) = leads.count { it.getString(key) == value }.toString()
        return success().put("data", JSONArray().put(JSONObject()
            .put("qualified", count("status", "Qualified")).put("unQualified", count("status", "Unqualified"))
            .put("receved", leads.size.toString()).put("booking", count("stage", "Booking")).put("commit", count("stage", "Commit"))
            .put("follow", count("stage", "Follow Up")).put("quote", count("stage", "Quote")).put("Eupo", count("stage", "EUPO"))
            .put("Oem", count("stage", "OEM")).put("review", count("status", "Resubmission"))))
    }

    companion object {
        fun fromFile(path: String) = Backend(JSONObject(File(path).readText()))

        @JvmStatic
        fun main(args: Array<String>) {
            val port = System.getProperty("coreldr.backend.port", "8080").toInt()
            fromFile(System.getProperty("coreldr.backend.seed", "stubs/backend/seed.json")).start(port)
            println("Backend replacement: http://127.0.0.1:$port/mobileapi/Api/")
        }
    }
}
