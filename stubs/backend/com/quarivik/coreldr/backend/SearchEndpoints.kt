/*
 * Part of the backend replacement (see Backend.kt): the endpoints of search, global search, personal report, KRA and employee feedback (issue 10).
 */
package com.quarivik.coreldr.backend

internal fun Backend.searchEndpoints(): Map<String, Handler> = mapOf()
