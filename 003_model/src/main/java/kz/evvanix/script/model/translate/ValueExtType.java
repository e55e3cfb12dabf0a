package kz.evvanix.script.model.translate;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.ann.model.ValueType;

/**
 * The type of a script value: its kind, the simple name of the Java class that carries it, and
 * the BO, CO, field or enum that it refers to. Every factory gives a new object.
 */
@KafkaModel
public class ValueExtType {
  public ValueType type;
  public String baseType;
  public boolean isArray;
  public boolean isPersonBo;
  public boolean isNative;
  public String boId;
  public String coId;
  public String fieldId;
  public String boCode;
  public String fieldCode;
  public String enumNativeName;
  public Set<String> containsBoIds = new HashSet<>();

  public static ValueExtType of(String baseType, ValueType type) {
    ValueExtType ret = new ValueExtType();
    ret.baseType = baseType;
    ret.type = type;
    return ret;
  }

  public static ValueExtType arrayOf(String baseType, ValueType type) {
    ValueExtType ret = of(baseType, type);
    ret.isArray = true;
    return ret;
  }

  /**
   * The base type is the class that carries a value of this kind in the generated code, or null
   * when the kind alone does not name one.
   */
  public static ValueExtType single(ValueType type) {
    return of(baseTypeOf(type), type);
  }

  public static ValueExtType multiple(ValueType type) {
    return arrayOf(baseTypeOf(type), type);
  }

  private static String baseTypeOf(ValueType type) {
    if (type == null) return null;
    switch (type) {
      case Text:
        return "String";
      case Number:
        return "BigDecimal";
      case Bool:
        return "Boolean";
      case Bo:
      case Co:
        return "BoiRef";
      case BoField:
        return "BoiFieldRef";
      case SingleSelect:
        return "SingleSelectRef";
      case Date:
      case Period:
      case GeoPoint:
        return type.name();
      case File:
        return "MybpmFile";
      default:
        return null;
    }
  }

  public static ValueExtType object(String objectNativeName) {
    return of(objectNativeName, ValueType.Object);
  }

  public static ValueExtType enumRef(String enumNativeName) {
    ValueExtType ret = of(enumNativeName, ValueType.EnumRef);
    ret.enumNativeName = enumNativeName;
    return ret;
  }

  public static ValueExtType bo(String boId, boolean isArray) {
    ValueExtType ret = single(ValueType.Bo);
    ret.boId = boId;
    ret.isArray = isArray;
    return ret;
  }

  /**
   * A CO value is found by its id under both names, since field pointers look a CO up by coId and
   * field setters by boId.
   */
  public static ValueExtType co(String coId, boolean isArray, Set<String> containsBoIds) {
    ValueExtType ret = single(ValueType.Co);
    ret.coId = coId;
    ret.boId = coId;
    ret.isArray = isArray;
    if (containsBoIds != null) ret.containsBoIds.addAll(containsBoIds);
    return ret;
  }

  public static ValueExtType singleSelect(String boId, String fieldId) {
    ValueExtType ret = single(ValueType.SingleSelect);
    ret.boId = boId;
    ret.fieldId = fieldId;
    return ret;
  }

  public static ValueExtType boiRefCode(String boCode) {
    ValueExtType ret = boiRefCode();
    ret.boCode = boCode;
    return ret;
  }

  public static ValueExtType boiRefCode() {
    return of("BoiRefCode", ValueType.Bo);
  }

  public static ValueExtType boRefCode() {
    return of("BoRefCode", ValueType.Bo);
  }

  public static ValueExtType boiFieldRefCode() {
    return of("BoiFieldRefCode", ValueType.BoField);
  }

  public static ValueExtType boiRef() {
    return of("BoiRef", ValueType.Bo);
  }

  public static ValueExtType boiFieldRef(String boId, String fieldId) {
    ValueExtType ret = single(ValueType.BoField);
    ret.boId = boId;
    ret.fieldId = fieldId;
    return ret;
  }

  public static ValueExtType boRef(String boId) {
    ValueExtType ret = of("BoRef", ValueType.Bo);
    ret.boId = boId;
    return ret;
  }

  public static ValueExtType text() {
    return single(ValueType.Text);
  }

  public static ValueExtType number() {
    return single(ValueType.Number);
  }

  public static ValueExtType bool() {
    return single(ValueType.Bool);
  }

  public static ValueExtType date() {
    return single(ValueType.Date);
  }

  public static ValueExtType geoPoint() {
    return single(ValueType.GeoPoint);
  }

  /**
   * The counter of a counted loop, a Java long.
   */
  public static ValueExtType longType() {
    return of("long", ValueType.Number);
  }

  /**
   * Two values may be compared for equality when both refer to the same BO or CO, or a CO holds
   * the other's BO; values of other kinds need the same kind. A null side never fits.
   */
  public static boolean eqBoCo(ValueExtType a, ValueExtType b) {
    if (a == null || b == null) return false;
    if (a.isArray != b.isArray) return false;
    if (isBoCo(a) && isBoCo(b)) {
      return Objects.equals(a.boId, b.boId)
        || a.type == ValueType.Co && a.containsBoIds.contains(b.boId)
        || b.type == ValueType.Co && b.containsBoIds.contains(a.boId);
    }
    return a.type == b.type;
  }

  private static boolean isBoCo(ValueExtType t) {
    return t.type == ValueType.Bo || t.type == ValueType.Co;
  }

  public ValueExtType asAlone() {
    ValueExtType ret = copy();
    ret.isArray = false;
    return ret;
  }

  private ValueExtType copy() {
    ValueExtType ret = of(baseType, type);
    ret.isArray = isArray;
    ret.isPersonBo = isPersonBo;
    ret.isNative = isNative;
    ret.boId = boId;
    ret.coId = coId;
    ret.fieldId = fieldId;
    ret.boCode = boCode;
    ret.fieldCode = fieldCode;
    ret.enumNativeName = enumNativeName;
    ret.containsBoIds.addAll(containsBoIds);
    return ret;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ValueExtType)) return false;
    ValueExtType that = (ValueExtType) o;
    return type == that.type && isArray == that.isArray && isPersonBo == that.isPersonBo
      && isNative == that.isNative && Objects.equals(baseType, that.baseType)
      && Objects.equals(boId, that.boId) && Objects.equals(coId, that.coId)
      && Objects.equals(fieldId, that.fieldId) && Objects.equals(boCode, that.boCode)
      && Objects.equals(fieldCode, that.fieldCode) && Objects.equals(enumNativeName, that.enumNativeName)
      && Objects.equals(containsBoIds, that.containsBoIds);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, baseType, isArray, boId, coId, fieldId, boCode, fieldCode, enumNativeName);
  }

  @Override
  public String toString() {
    return type + (isArray ? "[]" : "") + "(" + baseType
      + (boId != null ? ", boId=" + boId : "")
      + (coId != null ? ", coId=" + coId : "")
      + (fieldId != null ? ", fieldId=" + fieldId : "")
      + (boCode != null ? ", boCode=" + boCode : "")
      + (fieldCode != null ? ", fieldCode=" + fieldCode : "")
      + (enumNativeName != null ? ", enum=" + enumNativeName : "")
      + ")";
  }
}
