/*
 * Declares what a running script can reach. It offers typed getters and setters for fields,
 * addressed by a BoiRefCode plus a field code, and for variables, addressed by a BoiRef plus a var
 * code. It also covers searching, creating and removing bois, process and file actions, function
 * and object sub-contexts, factories, the company id and a test flag. ScriptContextUtil refers to
 * several of these methods by string name rather than by direct call, so those names are part of
 * the contract.
 */
package kz.evvanix.script.model.context;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kz.evvanix.mybpm_util_light.enums.BoiState;
import kz.evvanix.script.model.context.act.DynamicActInvoker;
import kz.evvanix.script.model.context.model.BoiFieldRef;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.context.model.BoiRefCode;
import kz.evvanix.script.model.context.model.GeoPoint;
import kz.evvanix.script.model.context.model.Period;
import kz.evvanix.script.model.context.model.SingleSelectRef;
import kz.evvanix.script.model.context.model.SingleSelectRefCode;
import kz.evvanix.script.model.context.model.VarDef;
import kz.evvanix.script.model.context.model.filter.CtxBoiFilter;
import kz.evvanix.script.model.context.model.signature.MybpmFile;
import kz.evvanix.script.model.context.object.BeanSupplier;
import kz.evvanix.script.model.context.object.ObjectFactory;
import kz.evvanix.script.model.expr.flow.FieldMetaType;

import org.bson.types.ObjectId;

public interface ScriptContext {

  /**
   * Each constant equals the name of a method declared below: self, thisProcess, objectFactory and
   * dynamicActInvoker.
   */
  String SELF              = "self";
  String THIS_PROCESS      = "thisProcess";
  String objectFactory     = "objectFactory";
  String dynamicActInvoker = "dynamicActInvoker";

  BoiRef self();

  BoiRefCode thisProcess();

  List<VarDef> getVars(String boCode);

  /**
   * Field accessors come in set/get pairs per value type, with separate methods for lists. Each
   * one takes a BoiRefCode and the field's code.
   */
  void setFieldAsBigDecimal(BoiRefCode boiCode, String fieldCode, BigDecimal value);

  BigDecimal getFieldAsBigDecimal(BoiRefCode boiCode, String fieldCode);

  void setFieldAsString(BoiRefCode boiCode, String fieldCode, String value);

  String getFieldAsString(BoiRefCode boiCode, String fieldCode);

  void setFieldAsBoolean(BoiRefCode boiCode, String fieldCode, Boolean value);

  /**
   * Returns a primitive boolean although the setter accepts a nullable Boolean, so an
   * implementation cannot return a stored null and must map or reject it.
   */
  boolean getFieldAsBoolean(BoiRefCode boiCode, String fieldCode);

  void setFieldAsDate(BoiRefCode boiCode, String fieldCode, Date value);

  Date getFieldAsDate(BoiRefCode boiCode, String fieldCode);

  void setFieldAsBoiRefCode(BoiRefCode boiCode, String fieldCode, BoiRefCode value);

  BoiRefCode getFieldAsBoiRefCode(BoiRefCode boiCode, String fieldCode);

  void setFieldAsBoiRefCodeList(BoiRefCode boiCode, String fieldCode, List<BoiRefCode> value);

  List<BoiRefCode> getFieldAsBoiRefCodeList(BoiRefCode boiCode, String fieldCode);

  void setFieldAsSingleSelectRefCode(BoiRefCode boiCode,
                                     String fieldCode,
                                     SingleSelectRefCode value);

  SingleSelectRefCode getFieldAsSingleSelectRefCode(BoiRefCode boiCode,
                                                    String fieldCode);

  void setFieldAsGeoPoint(BoiRefCode boiCode, String fieldCode, GeoPoint value);

  GeoPoint getFieldAsGeoPoint(BoiRefCode boiCode, String fieldCode);

  void setFieldAsPeriod(BoiRefCode boiCode, String fieldCode, Period value);

  Period getFieldAsPeriod(BoiRefCode boiCode, String fieldCode);

  void setFieldAsMybpmFile(BoiRefCode boiCode, String fieldCode, MybpmFile value);

  MybpmFile getFieldAsMybpmFile(BoiRefCode boiCode, String fieldCode);

  void setFieldAsListMybpmFile(BoiRefCode boiCode, String fieldCode, List<MybpmFile> value);

  List<MybpmFile> getFieldAsListMybpmFile(BoiRefCode boiCode, String fieldCode);

  /**
   * ScriptContextUtil builds these variable accessor names as set or get, then VarAs and a type
   * suffix, then List for arrays. A Number var maps to setVarAsBigDecimal and a Bo array var to
   * getVarAsBoiRefList, so renaming one breaks those string-built names.
   */
  void setVarAsBigDecimal(BoiRef boi, String varCode, BigDecimal value);

  BigDecimal getVarAsBigDecimal(BoiRef boi, String varCode);

  void setVarAsText(BoiRef boi, String varCode, String value);

  String getVarAsText(BoiRef boi, String varCode);

  void setVarAsBool(BoiRef boi, String varCode, Boolean value);

  boolean getVarAsBool(BoiRef boi, String varCode);

  void setVarAsDate(BoiRef boi, String varCode, Date value);

  Date getVarAsDate(BoiRef boi, String varCode);

  void setVarAsBoiRef(BoiRef boi, String varCode, BoiRef value);

  BoiRef getVarAsBoiRef(BoiRef boi, String varCode);

  void setVarAsBoiRefList(BoiRef boi, String varCode, List<BoiRef> value);

  List<BoiRef> getVarAsBoiRefList(BoiRef boi, String varCode);

  void setVarAsSingleSelectRef(BoiRef boi, String varCode, SingleSelectRef value);

  SingleSelectRef getVarAsSingleSelectRef(BoiRef boi, String varCode);

  /**
   * The suffix here is GeoPointCoordinate, not GeoPoint as in the field accessors, and
   * ScriptContextUtil spells it the same way.
   */
  void setVarAsGeoPointCoordinate(BoiRef boi, String varCode, GeoPoint value);

  GeoPoint getVarAsGeoPointCoordinate(BoiRef boi, String varCode);

  void setVarAsPeriod(BoiRef boi, String varCode, Period value);

  Period getVarAsPeriod(BoiRef boi, String varCode);

  void setVarAsFile(BoiRef boi, String varCode, MybpmFile value);

  MybpmFile getVarAsFile(BoiRef boi, String varCode);

  void setVarAsFileList(BoiRef boi, String varCode, List<MybpmFile> value);

  List<MybpmFile> getVarAsFileList(BoiRef boi, String varCode);

  /**
   * ScriptContextUtil.findBoiMethodName returns the literal findBoi, and its sibling methods
   * return createBoi, funcContext and objectContext. These four names must change together with
   * that class.
   */
  Iterable<BoiRef> findBoi(String boCode, CtxBoiFilter filter, BoiState boiState, int offset, int limit);


  BoiRef createBoi(String boCode);


  ScriptFuncContext funcContext();

  ScriptObjectContext objectContext();

  void goForProcess(BoiRef boId);

  void renameFile(String boiId, String varCode);

  ObjectFactory objectFactory();

  BeanSupplier beanSupplier();

  DynamicActInvoker dynamicActInvoker();

  ObjectId companyId();

  boolean testMode();


  void setFieldMeta(BoiFieldRef fieldRef, BoiRef boId, FieldMetaType metaType, boolean value);

  void removeBoi(BoiRef boId);

  Map<BoiRef, Map<String, String>> boisToCreate();

}
