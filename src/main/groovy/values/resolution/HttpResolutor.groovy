/*
 * Resolves a definition by an HTTP GET of url, with params sent as a URL-encoded query string,
 * and returns the body parsed as JSON. sort ('asc' or 'desc') and aggregator are read by
 * Rule.resolveVars when the body is a list.
 */
package values.resolution

import groovy.json.JsonSlurper
import values.Variable

class HttpResolutor {
    final String type = 'http'
    String url
    List<Variable> params = []
    String sort
    String aggregator

    def getValue() {
        def query = params.collect {
            URLEncoder.encode(it.name, 'UTF-8') + '=' + URLEncoder.encode(it.value.toString(), 'UTF-8')
        }.join('&')
        return new JsonSlurper().parse(URI.create(query ? "$url?$query" : url).toURL())
    }
}
