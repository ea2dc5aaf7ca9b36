/*
 * Lets the container discover ChatRepository through names and metadata alone. It loads
 * $ChatRepositoryDefinition only when load() is called. The metadata marks the bean as a
 * singleton, and the definition class returns this same metadata object.
 */
package example.repository;

import io.micronaut.context.AbstractBeanDefinitionReference;
import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.annotation.AnnotationUtil;
import io.micronaut.inject.BeanDefinition;
import io.micronaut.inject.annotation.DefaultAnnotationMetadata;

import java.util.Collections;
import java.util.Map;

public class $ChatRepositoryDefinitionClass extends AbstractBeanDefinitionReference {
    /**
     * Same singleton maps as the definition's constructor builds.
     * $ChatRepositoryDefinition.resolveAnnotationMetadata returns this instance.
     */
    public static final AnnotationMetadata $ANNOTATION_METADATA = new DefaultAnnotationMetadata(
            (Map) AnnotationUtil.internMapOf("javax.inject.Singleton", Collections.EMPTY_MAP), 
            (Map) AnnotationUtil.internMapOf("javax.inject.Scope", Collections.EMPTY_MAP), 
            (Map) AnnotationUtil.internMapOf("javax.inject.Scope", Collections.EMPTY_MAP), 
            (Map) AnnotationUtil.internMapOf("javax.inject.Singleton", Collections.EMPTY_MAP), 
            (Map) AnnotationUtil.internMapOf("javax.inject.Scope", AnnotationUtil.internListOf("javax.inject.Singleton"))
    );

    public $ChatRepositoryDefinitionClass() {
        // Strings keep ChatRepository and its definition unloaded until they are needed.
        super("example.repository.ChatRepository", "example.repository.$ChatRepositoryDefinition");
    }

    @Override
    public BeanDefinition load() {
        // Gives a fresh definition object on each call.
        return new $ChatRepositoryDefinition();
    }

    @Override
    public Class getBeanDefinitionType() {
        return $ChatRepositoryDefinition.class;
    }

    @Override
    public Class getBeanType() {
        return ChatRepository.class;
    }

    @Override
    public AnnotationMetadata getAnnotationMetadata() {
        return $ANNOTATION_METADATA;
    }

}
