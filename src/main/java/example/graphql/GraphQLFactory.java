/*
 * Creates the GraphQL engine bean. It parses schema.graphqls from the classpath and registers the
 * DateTime scalar. It attaches one data fetcher to a field of each of Query, Mutation and
 * Subscription, then builds an executable schema from both.
 */
package example.graphql;

import graphql.GraphQL;
import graphql.scalars.ExtendedScalars;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;

import io.micronaut.context.annotation.Factory;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.inject.Singleton;

/**
 * Builds the GraphQL bean from schema.graphqls and joins its fields to the data fetchers.
 */
@Factory
public class GraphQLFactory {

    @Singleton
    public GraphQL graphQL(MessagesDataFetcher messagesDataFetcher, ChatDataFetcher chatDataFetcher,
                           StreamDataFetcher streamDataFetcher) {
        // These type and field names must match those declared in schema.graphqls. A DateTime used
        // by the schema can only be resolved because the scalar is registered here.
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .scalar(ExtendedScalars.DateTime)
                .type("Query", (type) -> type.dataFetcher("messages", messagesDataFetcher))
                .type("Mutation", (type) -> type.dataFetcher("chat", chatDataFetcher))
                .type("Subscription", (type) -> type.dataFetcher("stream", streamDataFetcher))
                .build();
        // The schema is read from the classpath root as UTF-8. If the resource is absent,
        // getResourceAsStream returns null and the InputStreamReader constructor throws, so the
        // bean cannot be built.
        return GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(
                new InputStreamReader(getClass().getResourceAsStream("/schema.graphqls"), StandardCharsets.UTF_8)),
                wiring)).build();
    }
}
