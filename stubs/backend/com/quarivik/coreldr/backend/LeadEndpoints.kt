/*
 * Part of the backend replacement (see Backend.kt): the endpoints of leads (issue 9: list, filter, row actions, view, update, create).
 */
package com.quarivik.coreldr.backend

internal fun Backend.leadEndpoints(): Map<String, Handler> = mapOf()
