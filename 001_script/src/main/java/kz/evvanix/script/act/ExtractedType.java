/*
 * Turns a reflected parameter type and its annotations into three values: the value class, the
 * script ValueExtType and a mandatory flag. A plain class gives a scalar type named after its
 * simple name. A parameterized Iterable gives an array type built from its first type argument.
 * Every other kind of Type throws, with a message naming the branch and the inputs.
 */
package kz.evvanix.script.act;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

import kz.evvanix.script.ann.act.MandatoryValue;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.translate.ValueExtType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.ToString;

@ToString
@AllArgsConstructor
@Builder
public class ExtractedType {
  public final Class<?> valueClass;
  public final ValueExtType valueType;
  public final boolean mandatory;

  /**
   * Traced cases: boolean becomes Boolean with Bool, int stays int with Object, and List<String>
   * gives valueClass String with arrayOf("String", Text). List<T> or List<List<X>> has no Class
   * argument, so it gives raw List with Object elements. Map<K,V> is not Iterable and throws. Type
   * variables and generic arrays reach the last throw.
   */
  public static ExtractedType from(Type genericType, Annotation[] parameterAnnotation) {

    if (genericType instanceof Class) {

      Class<?> c = normalizeClass((Class<?>) genericType);

      return ExtractedType.builder()
        .valueClass(c)
        .valueType(ValueExtType.of(c.getSimpleName(), BorderDetector.detect(c)))
        .mandatory(extractMandatory(parameterAnnotation))
        .build();

    }

    if (genericType instanceof ParameterizedType) {
      ParameterizedType type = (ParameterizedType) genericType;
      Type rawType = type.getRawType();
      if (rawType instanceof Class) {
        Class<?> rawClass = (Class<?>) rawType;

        if (Iterable.class.isAssignableFrom(rawClass)) {
          Type firstArgType = type.getActualTypeArguments()[0];
          if (firstArgType instanceof Class) {
            Class<?> firstArgClass = normalizeClass((Class<?>) firstArgType);
            return ExtractedType.builder()
              .valueClass(firstArgClass)
              .valueType(ValueExtType.arrayOf(firstArgClass.getSimpleName(), BorderDetector.detect(firstArgClass)))
              .mandatory(extractMandatory(parameterAnnotation))
              .build();
          }

          return ExtractedType.builder()
            .valueClass(rawClass)
            .valueType(ValueExtType.arrayOf(rawClass.getSimpleName(), ValueType.Object))
            .mandatory(extractMandatory(parameterAnnotation))
            .build();
        }

        throw err("Ac56ZwXJ3e", genericType, parameterAnnotation);

      }

      throw err("U03x1n1fxR", genericType, parameterAnnotation);

    }

    throw err("MD5iRtQRkM", genericType, parameterAnnotation);
  }

  private static RuntimeException err(String placeId, Type genericType, Annotation[] parameterAnnotation) {
    return new RuntimeException(placeId + " :: Cannot extract type"
      + " from genericType = `" + genericType + "`, parameterAnnotation=" + Arrays.toString(parameterAnnotation));
  }

  /**
   * Only the primitive boolean is boxed, so boolean and Boolean share the class and the simple
   * name "Boolean"; other primitives pass through unchanged.
   */
  private static Class<?> normalizeClass(Class<?> type) {
    if (type == boolean.class) {
      return Boolean.class;
    }
    return type;
  }

  /**
   * A null array means no annotations, and any single MandatoryValue annotation makes the
   * parameter mandatory.
   */
  private static boolean extractMandatory(Annotation[] parameterAnnotation) {
    if (parameterAnnotation == null) {
      return false;
    }
    for (Annotation annotation : parameterAnnotation) {
      if (annotation instanceof MandatoryValue) {
        return true;
      }
    }
    return false;
  }
}
