/*
 * Describes the StreamDataFetcher bean to the Micronaut container without loading that bean or its
 * definition: the container reads the names and annotation metadata held here, and only when it
 * needs the bean does it call load() to get a $StreamDataFetcherDefinition. The metadata marks the
 * bean as a singleton and also carries the GraphQL PublicSpi annotation. The static block
 * registers that annotation type when this class is initialised.
 */
package example.graphql;

import graphql.PublicSpi;

import io.micronaut.context.AbstractBeanDefinitionReference;
import io.micronaut.core.annotation.AnnotationClassValue;
import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.annotation.AnnotationUtil;
import io.micronaut.inject.BeanDefinition;
import io.micronaut.inject.annotation.DefaultAnnotationMetadata;

import java.util.Collections;
import java.util.Map;

public class $StreamDataFetcherDefinitionClass extends AbstractBeanDefinitionReference {
    /**
     * Five annotation maps, shared by every instance: Singleton is declared directly, Scope is its
     * stereotype, the fourth map holds both Singleton and PublicSpi, and the last maps Scope to
     * the Singleton annotation that carries it.
     */
    public static final AnnotationMetadata $ANNOTATION_METADATA = new DefaultAnnotationMetadata(
            (Map) AnnotationUtil.internMapOf("javax.inject.Singleton", Collections.EMPTY_MAP), 
            (Map) AnnotationUtil.internMapOf("javax.inject.Scope", Collections.EMPTY_MAP), 
            (Map) AnnotationUtil.internMapOf("javax.inject.Scope", Collections.EMPTY_MAP), 
            (Map) AnnotationUtil.internMapOf("javax.inject.Singleton", Collections.EMPTY_MAP, "graphql.PublicSpi", Collections.EMPTY_MAP), 
            (Map) AnnotationUtil.internMapOf("javax.inject.Scope", AnnotationUtil.internListOf("javax.inject.Singleton"))
    );

    static {
        // Runs once, when the class is initialised, so PublicSpi is known to the metadata system
        // before $ANNOTATION_METADATA is queried.
        DefaultAnnotationMetadata.registerAnnotationType($micronaut_load_class_value_0());
    }

    /**
     * If PublicSpi.class cannot be resolved at runtime, the catch falls back to the annotation's
     * name alone, so initialising this class does not fail.
     */
    static AnnotationClassValue $micronaut_load_class_value_0() {
        try {
            return new AnnotationClassValue(PublicSpi.class);
        } catch (Throwable e) {
            return new AnnotationClassValue("graphql.PublicSpi");
        }
    }

    public $StreamDataFetcherDefinitionClass() {
        // Passes the bean and definition types as strings, so the reference can be inspected
        // without loading either class.
        super("example.graphql.StreamDataFetcher", "example.graphql.$StreamDataFetcherDefinition");
    }

    @Override
    public BeanDefinition load() {
        // Builds a new definition object on each call; the container decides how often to call it.
        return new $StreamDataFetcherDefinition();
    }

    @Override
    public Class getBeanDefinitionType() {
        return $StreamDataFetcherDefinition.class;
    }

    @Override
    public Class getBeanType() {
        return StreamDataFetcher.class;
    }

    @Override
    public AnnotationMetadata getAnnotationMetadata() {
        return $ANNOTATION_METADATA;
    }

}
