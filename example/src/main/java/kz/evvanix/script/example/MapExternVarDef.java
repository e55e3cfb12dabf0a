/*
 * Keeps the host's BO definitions in a map in insertion order. bo() creates a BO the first time
 * its id is seen, using the id as code and name, and field() adds a field to it with the id as
 * code and label. The ExternVarDef lookups all read from this map.
 */
package kz.evvanix.script.example;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kz.evvanix.script.model.ExternField;
import kz.evvanix.script.model.ExternVarDef;
import kz.evvanix.script.model.bo.BoDef;
import kz.evvanix.script.model.bo.FieldDef;
import kz.evvanix.script.model.translate.ValueExtType;

/**
 * The host's business objects (BO) held in memory: each BO with its fields, which scripts reach
 * as extern variables and through field pointers.
 */
public class MapExternVarDef implements ExternVarDef {
  public final Map<String, BoDef> bos = new LinkedHashMap<>();

  /**
   * computeIfAbsent returns the same BoDef on every later call, so fields added one by one collect
   * on a single BO.
   */
  public BoDef bo(String boId) {
    return bos.computeIfAbsent(boId, id -> {
      BoDef bo = new BoDef();
      bo.id = id;
      bo.code = id;
      bo.name = id;
      return bo;
    });
  }

  public MapExternVarDef field(String boId, String fieldId, ValueExtType type) {
    FieldDef field = new FieldDef();
    field.code = fieldId;
    field.label = fieldId;
    field.valueExtType = type;
    // A second field with the same id replaces the first one.
    bo(boId).fields.put(fieldId, field);
    return this;
  }

  @Override
  public Optional<BoDef> getBoDef(String boId) {
    return Optional.ofNullable(bos.get(boId));
  }

  @Override
  public List<ExternField> boFields(String boId) {
    List<ExternField> ret = new ArrayList<>();
    // An unknown BO gives an empty list rather than null.
    getBoDef(boId).ifPresent(bo -> bo.fields().forEach(
      (id, f) -> ret.add(ExternField.of(boId, id, f.label, f.valueExtType))));
    return ret;
  }

  @Override
  public ExternField boField(String boId, String fieldId) {
    // Scans a freshly built list on every call and returns null when the BO or the field is
    // unknown.
    return boFields(boId).stream().filter(f -> f.fieldId.equals(fieldId)).findFirst().orElse(null);
  }

  @Override
  public String getPersonBoIdByModuleId(String moduleId) {
    // Returns null for every module id.
    return null;
  }
}
