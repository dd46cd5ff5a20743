/*
 * Part of the backend replacement (see Backend.kt): the endpoints of renewal, upgrade and lapsed leads (issue 11).
 */
package com.quarivik.coreldr.backend

internal fun Backend.renewalEndpoints(): Map<String, Handler> = mapOf()
