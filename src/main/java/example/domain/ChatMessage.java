package example.domain;

import java.time.ZonedDateTime;

/**
 * One chat message: its text and the time it was posted.
 */
public class ChatMessage {
    private final String text;
    private final ZonedDateTime timestamp;

    public ChatMessage(String text, ZonedDateTime timestamp) {
        this.text = text;
        this.timestamp = timestamp;
    }

    public String getText() {
        return text;
    }

    public ZonedDateTime getTimestamp() {
        return timestamp;
    }
}
