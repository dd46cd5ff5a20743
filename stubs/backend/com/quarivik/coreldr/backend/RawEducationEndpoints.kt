/*
 * Part of the backend replacement (see Backend.kt): the endpoints of raw leads and education leads (issue 12).
 */
package com.quarivik.coreldr.backend

internal fun Backend.rawEducationEndpoints(): Map<String, Handler> = mapOf()
