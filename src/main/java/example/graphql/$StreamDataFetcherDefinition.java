/*
 * Describes to the Micronaut bean context how to create a StreamDataFetcher. The constructor
 * declares one constructor argument, a ChatRepository. build resolves that argument by its index,
 * constructs the fetcher and then runs injection on the new instance. Annotation metadata comes
 * from the static field on $StreamDataFetcherDefinitionClass.
 */
package example.graphql;

import example.repository.ChatRepository;

import io.micronaut.context.AbstractBeanDefinition;
import io.micronaut.context.BeanContext;
import io.micronaut.context.BeanResolutionContext;
import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.type.Argument;
import io.micronaut.inject.BeanDefinition;
import io.micronaut.inject.BeanFactory;

class $StreamDataFetcherDefinition extends AbstractBeanDefinition<StreamDataFetcher> implements BeanFactory<StreamDataFetcher> {

    public $StreamDataFetcherDefinition() {
        // One constructor argument, the ChatRepository, resolved in build.
        super(StreamDataFetcher.class, AnnotationMetadata.EMPTY_METADATA, false,
            Argument.of(ChatRepository.class, "chatRepository"));
    }

    @Override
    public StreamDataFetcher build(BeanResolutionContext resolutionContext, BeanContext context, BeanDefinition definition) {
        // Index 0 is the single Argument declared in the constructor, so the argument list there
        // and the indexes used here must stay in the same order.
        StreamDataFetcher bean = new StreamDataFetcher(
            (ChatRepository) getBeanForConstructorArgument(resolutionContext, context, 0));
        // Runs the context's remaining injection on the built instance before it is returned.
        return (StreamDataFetcher) injectBean(resolutionContext, context, bean);
    }

    @Override
    protected AnnotationMetadata resolveAnnotationMetadata() {
        return $StreamDataFetcherDefinitionClass.$ANNOTATION_METADATA;
    }

}
