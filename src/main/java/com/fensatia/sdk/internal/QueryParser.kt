/*
 * Converts parsed query messages into a map from query name to that query's
 * parameter-name-to-value map. Both levels use LinkedHashMap, so iteration follows first-insertion
 * order.
 */
package com.fensatia.sdk.internal

class QueryParser {
    companion object {
        private fun parameters(params: List<QueryProto.Queries.Query.Parameter>): Map<String, String> {
            val paramValues: MutableMap<String, String> = LinkedHashMap()
            for (param in params) {
                // A repeated name overwrites the earlier value but keeps its original position, so
                // a=1, b=2, a=3 gives {a=3, b=2}. Repeated query names behave the same way.
                paramValues[param.name] = param.value
            }
            return paramValues
        }

        // Maps each query name to a map of its parameter names and values
        fun build(credentials: List<QueryProto.Queries.Query>): Map<String, Map<String, String>> {
            val issuers: MutableMap<String, Map<String, String>> = LinkedHashMap()
            for (credential in credentials) {
                issuers[credential.queryName] = parameters(credential.parameters)
            }

            return issuers
        }
    }
}
