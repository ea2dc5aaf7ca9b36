package example.repository;

import example.domain.ChatMessage;

import io.reactivex.processors.PublishProcessor;

import org.reactivestreams.Publisher;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Keeps the chat's messages in memory and hands each saved message to the current subscribers.
 * Not annotated: its bean definition is the hand-written $ChatRepositoryDefinition pair.
 */
public class ChatRepository {
    private final List<ChatMessage> messages = new CopyOnWriteArrayList<>();
    private final PublishProcessor<ChatMessage> saved = PublishProcessor.create();

    public List<ChatMessage> findAll() {
        return List.copyOf(messages);
    }

    public List<ChatMessage> findAfter(ZonedDateTime after) {
        return messages.stream()
                .filter((message) -> message.getTimestamp().isAfter(after))
                .collect(Collectors.toList());
    }

    // Synchronized so that the stream carries messages in the order they are stored.
    public synchronized ChatMessage save(ChatMessage message) {
        messages.add(message);
        saved.onNext(message);
        return message;
    }

    public Publisher<ChatMessage> stream() {
        return saved;
    }
}
