package example.graphql;

import example.domain.ChatMessage;
import example.repository.ChatRepository;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.time.ZonedDateTime;

import javax.inject.Singleton;

/**
 *
 * A data fetcher for posting a message.
 * Stamps the "text" argument with the current time and saves it through the repository.
 *
 */
@Singleton
public class ChatDataFetcher implements DataFetcher<ChatMessage> {
    private ChatRepository chatRepository;

    public ChatDataFetcher(ChatRepository chatRepository) {
        this.chatRepository = chatRepository;
    }

    @Override
    public ChatMessage get(DataFetchingEnvironment env) {
        return chatRepository.save(new ChatMessage(env.getArgument("text"), ZonedDateTime.now()));
    }
}
