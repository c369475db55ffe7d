package com.fensatia.sdk.internal

/**
 * Maps the queries of a context request to query name and parameters.
 */
object ContextJwtMapper {
    @JvmStatic
    fun toQueryMap(queries: List<QueryProto.Queries.Query>): Map<String, Map<String, String>> =
            queries.associate { query -> query.queryName to query.parameters.associate { it.name to it.value } }
}
