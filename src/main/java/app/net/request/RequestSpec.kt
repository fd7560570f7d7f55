/*
 * Holds the fixed description of one network request: target, method, type, headers, parameters
 * and auth header.
 */
package app.net.request

import java.util.ArrayList

class RequestSpec(
    val url: String?,
    val method: HttpMethod,
    val type: RequestType,
    val entityName: String?,
    val headers: ArrayList<HeaderSpec>?,
    val parameters: ArrayList<FieldSpec>?,
    val authHeader: String?,
    val orderBy: String?,
    val value: String?,
)
