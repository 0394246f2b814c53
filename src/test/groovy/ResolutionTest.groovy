/*
 * Resolves definitions through a local HTTP server that answers every request with [3, 9, 5] and
 * records the query strings of successful requests. The tests check that sort and aggregator pick
 * one item, that a definition already holding a value is left alone, and that a non-http resolver
 * can read another resolved definition. They also check that a failing request or resolver comes
 * back from init as a list of errors.
 */
import com.sun.net.httpserver.HttpServer
import execution.Executer
import logic.ActionBlock
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import rules.Registry
import rules.Rule
import rules.Unit
import values.Variable
import values.resolution.HttpResolutor

import static values.ValueType.NUMBER
import static values.ValueType.STRING

class ResolutionTest {
    static HttpServer server
    static List queries = []
    static String url

    /** The caller's non-http resolver: doubles another definition's value. */
    static class Doubler {
        String type = 'local'
        Variable source

        def getValue() {
            return source.value * 2
        }
    }

    @BeforeClass
    static void start() {
        // Port 0 lets the system pick a free port, and the real port is read back into url once
        // the server has started.
        server = HttpServer.create(new InetSocketAddress('127.0.0.1', 0), 0)
        server.createContext('/') { exchange ->
            def failing = exchange.requestURI.path == '/fail'
            // Only successful requests are recorded, so queries shows which resolutions reached
            // the server.
            if (!failing) synchronized (queries) { queries << exchange.requestURI.rawQuery }
            def body = '[3, 9, 5]'.bytes
            exchange.sendResponseHeaders(failing ? 500 : 200, body.length)
            exchange.responseBody.withStream { it.write(body) }
        }
        server.start()
        url = "http://127.0.0.1:${server.address.port}"
    }

    @AfterClass
    static void stop() {
        server.stop(0)
        Executer.instance.removeAll()
    }

    static Variable number(String name, value = null) {
        return new Variable(name: name, type: NUMBER, value: value)
    }

    String session(Rule rule) {
        rule.logic = new ActionBlock()
        Registry.instance.addUnit(new Unit('resolution', [rule]))
        return Executer.instance.add('resolution', rule.id)
    }

    @Test
    void resolvesDefinitionsThroughResolutors() {
        def rule = new Rule(id: 'resolve')
        def highest = number('highest')
        [highest, number('lowest'), number('given', 1), number('twice')].each { rule.addVariable(it) }
        def city = new Variable(name: 'city', type: STRING)
        rule.resolutors = [
                highest: new HttpResolutor(url: url, params: [city], sort: 'desc', aggregator: 'first'),
                lowest : new HttpResolutor(url: url, sort: 'asc', aggregator: 'first'),
                given  : new HttpResolutor(url: url, aggregator: 'first'),
                twice  : new Doubler(source: highest)]
        def id = session(rule)
        assert Executer.instance.init(id, [city: 'San José']) == null
        def copy = Executer.instance.getRule(id)
        // highest takes 9 from descending order and lowest takes 3 from ascending order. given
        // keeps its preset 1 and sends no request, and twice doubles highest's 9 to 18, so highest
        // is resolved first.
        assert ['highest', 'lowest', 'given', 'twice'].collect { copy.getVariable(it).value } == [9, 3, 1, 18]
        // lowest sends no params, so its raw query is null, and city is URL-encoded as UTF-8 with
        // the space sent as a plus.
        assert queries.sort() == [null, 'city=San+Jos%C3%A9']
    }

    @Test
    void failingRequestMakesInitReturnTheErrors() {
        def rule = new Rule(id: 'fail')
        rule.addVariable(number('value'))
        rule.resolutors = [value: new HttpResolutor(url: "$url/fail", aggregator: 'first')]
        assert Executer.instance.init(session(rule), [:]).size() == 1
    }

    @Test
    void resolutorFailingAtOnceIsReportedOnItsOwnSession() {
        def rule = new Rule(id: 'no-host')
        rule.addVariable(number('value'))
        rule.resolutors = [value: new HttpResolutor(url: 'no-host')]
        // Each pass registers the unit again and opens a new session, and each init expects
        // exactly one error for that session, not errors carried over from earlier ones.
        20.times { assert Executer.instance.init(session(rule), [:]).size() == 1 }
    }
}
