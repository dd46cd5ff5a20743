/*
 * Part of the backend replacement (see Backend.kt): the endpoints of daily visit reports and daily visits (issue 13).
 */
package com.quarivik.coreldr.backend

internal fun Backend.dvrEndpoints(): Map<String, Handler> = mapOf()
