/*
 * Tells the Micronaut container how to create ChatRepository beans. build() calls the no-argument
 * constructor, then passes the instance through injectBean to the base class for any injection.
 * The annotation metadata marks the bean as a singleton. $ChatRepositoryDefinitionClass creates
 * this class through load() and holds the metadata it returns.
 */
package example.repository;

import io.micronaut.context.AbstractBeanDefinition;
import io.micronaut.context.BeanContext;
import io.micronaut.context.BeanResolutionContext;
import io.micronaut.context.DefaultBeanContext;
import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.annotation.AnnotationUtil;
import io.micronaut.core.type.Argument;
import io.micronaut.inject.BeanDefinition;
import io.micronaut.inject.BeanFactory;
import io.micronaut.inject.annotation.AnnotationMetadataHierarchy;
import io.micronaut.inject.annotation.DefaultAnnotationMetadata;

import java.util.Collections;
import java.util.Map;

class $ChatRepositoryDefinition extends AbstractBeanDefinition<ChatRepository> implements BeanFactory<ChatRepository> {

    /**
     * Lets the public constructor supply the bean type, metadata, reflection flag and constructor
     * arguments in one place.
     */
    protected $ChatRepositoryDefinition(Class beanType, AnnotationMetadata annotationMetadata, boolean requiresReflection, Argument[] constructor) {
        super(beanType, annotationMetadata, requiresReflection, constructor);
    }

    public $ChatRepositoryDefinition() {
        // The metadata stacks the singleton metadata over the empty metadata; false means no
        // reflection is needed, and null means the constructor takes no arguments.
        this(ChatRepository.class,
            new AnnotationMetadataHierarchy(new AnnotationMetadata[] {
                new DefaultAnnotationMetadata(
                    (Map) AnnotationUtil.internMapOf("javax.inject.Singleton", Collections.EMPTY_MAP), 
                    (Map) AnnotationUtil.internMapOf("javax.inject.Scope", Collections.EMPTY_MAP), 
                    (Map) AnnotationUtil.internMapOf("javax.inject.Scope", Collections.EMPTY_MAP), 
                    (Map) AnnotationUtil.internMapOf("javax.inject.Singleton", Collections.EMPTY_MAP), 
                    (Map) AnnotationUtil.internMapOf("javax.inject.Scope", AnnotationUtil.internListOf("javax.inject.Singleton"))
                ),
                AnnotationMetadata.EMPTY_METADATA
            }),
            false,
            null);
    }

    @Override
    public ChatRepository build(BeanResolutionContext resolutionContext, BeanContext context, BeanDefinition definition) {
        // Uses the no-argument constructor, so ChatRepository must keep one, or this line and the
        // null constructor arguments above must change together.
        ChatRepository bean = new ChatRepository();
        return (ChatRepository) injectBean(resolutionContext, context, bean);
    }

    @Override
    protected Object injectBean(BeanResolutionContext resolutionContext, BeanContext context, Object instance) {
        ChatRepository bean = (ChatRepository) instance;
        // Casts the context to DefaultBeanContext before delegating, so this path needs that
        // concrete context type.
        return super.injectBean(resolutionContext, (DefaultBeanContext)context, bean);
    }

    @Override
    protected AnnotationMetadata resolveAnnotationMetadata() {
        // Returns the static metadata held by the reference class, not the hierarchy built in the
        // constructor.
        return $ChatRepositoryDefinitionClass.$ANNOTATION_METADATA;
    }

}
