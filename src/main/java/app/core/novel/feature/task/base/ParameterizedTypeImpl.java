package app.core.novel.feature.task.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Describes a generic type with one type argument and no owner, for use in JSON mapping.
 */
public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Class actualType;
    public final Class rawType;

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{this.actualType};
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return this.rawType;
    }

    /**
     * The first argument is the type argument and the second the raw type.
     */
    public ParameterizedTypeImpl(Class clazz, Class clazz2) {
        this.actualType = clazz;
        this.rawType = clazz2;
    }
}
