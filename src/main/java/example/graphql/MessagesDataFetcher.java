package example.graphql;

import example.domain.ChatMessage;
import example.repository.ChatRepository;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.time.OffsetDateTime;
import java.util.Optional;

import javax.inject.Singleton;

/**
 *
 * A data fetcher for obtaining a list of messages.
 * Defers to the underlying repository to decide which messages to return.
 *
 */
@Singleton
public class MessagesDataFetcher implements DataFetcher<Iterable<ChatMessage>> {
    private ChatRepository chatRepository;

    public MessagesDataFetcher(ChatRepository chatRepository) {
        this.chatRepository = chatRepository;
    }

    @Override
    public Iterable<ChatMessage> get(DataFetchingEnvironment env) {
        // A missing or null "after" argument returns every message; otherwise only messages after
        // that time. A non-OffsetDateTime value makes the cast throw ClassCastException.
        return (Iterable) Optional.ofNullable((OffsetDateTime) env.getArgument("after"))
                .map((after) -> chatRepository.findAfter(after.toZonedDateTime()))
                .orElseGet(() -> chatRepository.findAll());
    }
}
