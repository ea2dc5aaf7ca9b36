package example.graphql;

import example.domain.ChatMessage;
import example.repository.ChatRepository;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import org.reactivestreams.Publisher;

/**
 *
 * A data fetcher for the subscription that streams messages as they are saved.
 * Not annotated: its bean definition is the hand-written $StreamDataFetcherDefinition pair.
 *
 */
public class StreamDataFetcher implements DataFetcher<Publisher<ChatMessage>> {
    private ChatRepository chatRepository;

    public StreamDataFetcher(ChatRepository chatRepository) {
        this.chatRepository = chatRepository;
    }

    @Override
    public Publisher<ChatMessage> get(DataFetchingEnvironment env) {
        return chatRepository.stream();
    }
}
