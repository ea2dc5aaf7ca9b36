/*
 * Tests the GraphQL endpoint end to end on an embedded server. Queries and mutations are sent as
 * JSON POST bodies to /graphql through a blocking HTTP client. The subscription runs over a
 * WebSocket using the graphql-ws subprotocol. Messages posted by one test can remain visible to
 * the others, so assertions check order and presence rather than whole lists.
 */
package example;

import io.micronaut.core.type.Argument;
import io.micronaut.http.HttpRequest;
import io.micronaut.http.client.HttpClient;
import io.micronaut.http.client.annotation.Client;
import io.micronaut.runtime.server.EmbeddedServer;
import io.micronaut.test.extensions.junit5.annotation.MicronautTest;

import org.junit.jupiter.api.Test;

import java.net.URI;
import java.net.http.WebSocket;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.inject.Inject;

import static org.junit.jupiter.api.Assertions.*;

@MicronautTest
class ChatTest {
    @Inject
    @Client("/")
    HttpClient client;

    @Inject
    EmbeddedServer server;

    Map<String, Object> post(String query) {
        return client.toBlocking().retrieve(HttpRequest.POST("/graphql", Map.of("query", query)),
                Argument.mapOf(String.class, Object.class));
    }

    Map<String, Object> chat(String text) {
        // The text is spliced into the query unescaped, so callers must pass text without quotes
        // or backslashes. The method returns the data.chat object.
        return (Map) ((Map) post("mutation { chat(text: \"" + text + "\") { text timestamp } }").get("data")).get("chat");
    }

    List<Object> texts(String messages) {
        // messages is the field with or without arguments. For example, messages(after: "X")
        // produces { messages(after: "X") { text } }.
        List<Map> list = (List) ((Map) post("{ " + messages + " { text } }").get("data")).get("messages");
        return list.stream().map((message) -> message.get("text")).collect(Collectors.toList());
    }

    @Test
    void chatReturnsTheMessageStampedNow() {
        OffsetDateTime before = OffsetDateTime.now();
        Map<String, Object> message = chat("hello");
        assertEquals("hello", message.get("text"));
        OffsetDateTime timestamp = OffsetDateTime.parse((String) message.get("timestamp"));
        // The stamp must fall inside the call's window: no earlier than just before posting and no
        // later than just after.
        assertFalse(timestamp.isBefore(before) || timestamp.isAfter(OffsetDateTime.now()));
    }

    @Test
    void messagesListsWhatWasPostedAndAfterKeepsOnlyLaterOnes() {
        Map<String, Object> first = chat("first");
        chat("second");
        List<Object> all = texts("messages");
        // indexOf returns -1 for an absent item, so the second check proves "first" is present and
        // the first check puts "second" after it.
        assertTrue(all.indexOf("first") < all.indexOf("second") && all.indexOf("first") >= 0);
        // Passing first's own stamp excludes "first" itself, because the filter keeps only
        // strictly later timestamps.
        List<Object> later = texts("messages(after: \"" + first.get("timestamp") + "\")");
        assertTrue(later.contains("second") && !later.contains("first"));
        assertEquals(List.of(), texts("messages(after: \"2999-01-01T00:00:00Z\")"));
    }

    @Test
    void streamReceivesMessagesPostedAfterItBegan() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        WebSocket socket = java.net.http.HttpClient.newHttpClient().newWebSocketBuilder().subprotocols("graphql-ws")
                .buildAsync(URI.create("ws://localhost:" + server.getPort() + "/graphql-ws"), new WebSocket.Listener() {
                    @Override
                    public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
                        received.add(data.toString());
                        // The default implementation requests the next frame; without it, later
                        // frames would not be delivered.
                        return WebSocket.Listener.super.onText(webSocket, data, last);
                    }
                }).get(10, TimeUnit.SECONDS);
        // connection_init is sent before start; the start message with id 1 subscribes to the
        // stream field.
        socket.sendText("{\"type\":\"connection_init\"}", true).join();
        socket.sendText("{\"id\":\"1\",\"type\":\"start\",\"payload\":{\"query\":\"subscription { stream { text } }\"}}", true).join();
        // The subscription starts asynchronously: post until a message comes through it.
        String data = null;
        // Each round posts once, then drains frames while they keep arriving within 500 ms. Frames
        // without "data", such as acknowledgements, are skipped. The first data frame ends both
        // loops.
        for (int i = 0; i < 20 && data == null; i++) {
            chat("live");
            for (String message; data == null && (message = received.poll(500, TimeUnit.MILLISECONDS)) != null; ) {
                data = message.contains("\"data\"") ? message : null;
            }
        }
        assertTrue(data.contains("{\"stream\":{\"text\":\"live\"}}"), data);
        socket.abort();
    }

    @Test
    void anInvalidAfterAnswersAnErrorAndTheServiceGoesOn() {
        // The unparseable date yields errors and no data, and a later mutation still succeeds.
        Map<String, Object> answer = post("{ messages(after: \"not a date\") { text } }");
        assertNotNull(answer.get("errors"));
        assertNull(answer.get("data"));
        assertEquals("still here", chat("still here").get("text"));
    }
}
