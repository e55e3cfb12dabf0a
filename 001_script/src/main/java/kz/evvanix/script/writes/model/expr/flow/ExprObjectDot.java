/*
 * Models an expression that reads a field or calls a method on the object produced by another
 * expression, and writes it out as source code. prepareExprReferences resolves the left expression
 * and each method argument by id. It checks the object, member and member type against the
 * definitions loaded for the source's object context class, reports the first problem through
 * top.diagnostic and stops there. As each check passes it fills leftExpr, objectId, memberId,
 * memberType and args, which writeSrcCode then reads. calcValueExtType derives the result type
 * separately and falls back to the plain object type when any lookup comes up empty.
 */
package kz.evvanix.script.writes.model.expr.flow;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.definitions.object.ObjectDefinition;
import kz.evvanix.script.model.definitions.object.ObjectMemberDefinition;
import kz.evvanix.script.model.definitions.object.ObjectMemberType;
import kz.evvanix.script.model.definitions.object.ObjectMethodArgDefinition;
import kz.evvanix.script.model.definitions.object.ObjectsDefinition;
import kz.evvanix.script.model.definitions.object.extractor.ObjectsDefinitionExtractor;
import kz.evvanix.script.model.expr.flow.ExprObject;
import kz.evvanix.script.model.expr.flow.object.ObjectArg;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class ExprObjectDot extends ExprDot {
  public final String id;
  public final ExprObject data;
  public final ScriptDot top;
  /**
   * Resolved from data.leftExprId during preparation; stays null until then.
   */
  public ExprDot leftExpr;

  public String objectId;
  public String memberId;
  public ObjectMemberType memberType;
  /**
   * Keyed by argument id from the member definition; an entry is added only after its expression
   * is found and prepared.
   */
  public Map<String, ExprDot> args = new HashMap<>();

  @Override
  public String id() {
    return id;
  }

  @Override
  public ScriptDot top() {
    return top;
  }

  @Override
  protected ValueExtType calcValueExtType() {

    // Every missing piece below returns this fallback, so a partly described object still types as
    // that object.
    ValueExtType singleObject = ValueExtType.object(data.objectId);

    if (data.objectId == null || data.memberId == null) return singleObject;

    ObjectsDefinition objectsDefinition = ObjectsDefinitionExtractor.loadFirstObjectsDefinition();
    if (objectsDefinition == null) return singleObject;

    ObjectDefinition objectDefinition = objectsDefinition.objects.get(data.objectId);
    if (objectDefinition == null) return singleObject;

    ObjectMemberDefinition memberDefinition = objectDefinition.members.get(data.memberId);
    if (memberDefinition == null) return singleObject;

    ValueExtType extType = memberValueType(memberDefinition);
    if (extType == null) return singleObject;

    // For a person BO result the BO id from the expression data is set on the derived type.
    if (extType.isPersonBo) {
      extType.boId = data.boId;
    }

    return extType;
  }

  /**
   * A method call has the type of the method's result, a field read the type of the field.
   */
  public static ValueExtType memberValueType(ObjectMemberDefinition memberDefinition) {
    // Reads methodRet first, so a member that has both is treated as a method.
    return memberDefinition.methodRet != null ? memberDefinition.methodRet.valueType : memberDefinition.fieldType;
  }

  @Override
  protected void prepareExprReferences(PreparedIds preparedIds, PrgContext prgContext) {

    SrcTrans srcTrans = top().srcTrans;

    if (data.leftExprId == null) {
      top.diagnostic.exprObjectDot_leftExprId__isNull(this);
      return;
    }

    // An id already in preparedIds.expressionIds is reported as a cycle instead of being resolved
    // again, which keeps the recursive preparation from looping.
    if (preparedIds.expressionIds.contains(data.leftExprId)) {
      top.diagnostic.exprObjectDot_leftExprId__cycle(this, data.leftExprId);
      return;
    }

    leftExpr = top.findExprById(data.leftExprId).orElse(null);
    if (leftExpr == null) {
      top.diagnostic.exprObjectDot_leftExprId__notFound(this, data.leftExprId);
      return;
    }

    // The left side is prepared before the object checks, so its references are resolved even if a
    // later check fails.
    leftExpr.prepareReferences(preparedIds, prgContext);

    if (data.objectId == null) {
      top.diagnostic.exprObjectDot_objectId__isNull(this);
      return;
    }

    // Uses the definitions for the context class, unlike calcValueExtType, which takes the first
    // loaded set.
    ObjectsDefinition objectsDefinition = ObjectsDefinitionExtractor.loadObjectsDefinition(
        srcTrans.input.objectContextClass
    );

    ObjectDefinition objectDefinition = objectsDefinition.objects.get(data.objectId);
    if (objectDefinition == null) {
      top.diagnostic.exprObjectDot_objectId__notFound(this, data.objectId);
      return;
    }

    objectId = data.objectId;

    if (data.memberId == null) {
      top.diagnostic.exprObjectDot_memberId__isNull(this);
      return;
    }

    ObjectMemberDefinition objectMemberDefinition = objectDefinition.members.get(data.memberId);
    if (objectMemberDefinition == null) {
      top.diagnostic.exprObjectDot_memberId__notFound(this, data.memberId);
      return;
    }

    memberId = data.memberId;

    if (data.memberType == null) {
      top.diagnostic.exprObjectDot_memberType__isNull(this);
      return;
    }

    // The kind stated in the data must agree with the definition; FIELD against METHOD is
    // rejected.
    if (objectMemberDefinition.memberType != data.memberType) {
      top.diagnostic.exprObjectDot_memberType__isNotEqual(this, data.memberType, objectMemberDefinition.memberType);
      return;
    }

    memberType = data.memberType;

    // Walks the definition's arguments, not the data's, so extra arguments in the data are ignored
    // and a missing one stops preparation with args only partly filled.
    for (Map.Entry<String, ObjectMethodArgDefinition> e : objectMemberDefinition.methodArgs.entrySet()) {
      String argId = e.getKey();
      ObjectMethodArgDefinition argDef = e.getValue();

      {
        ObjectArg objectArg = data.args.get(argId);

        if (objectArg == null || objectArg.exprId == null) {
          top.diagnostic.exprObjectDot_args_exprId__isNull(this, argDef);
          return;
        }

        if (preparedIds.expressionIds.contains(objectArg.exprId)) {
          top.diagnostic.exprObjectDot_args_exprId__cycle(this, objectArg.exprId);
          return;
        }

        ExprDot expr = top.findExprById(objectArg.exprId).orElse(null);
        if (expr == null) {
          top.diagnostic.exprObjectDot_args_exprId__notFound(this, objectArg.exprId, argDef);
          return;
        }

        // The writer casts BoField arguments to ExprFieldDot, so any other expression kind is
        // rejected here.
        if (argDef.type.type == ValueType.BoField && !(expr instanceof ExprFieldDot)) {
          top.diagnostic.exprObjectDot_args_expr__mustBeInstanceOfExprFieldDot(this, objectArg.exprId, argDef);
          return;
        }

        expr.prepareReferences(preparedIds, prgContext);
        args.put(e.getKey(), expr);
      }

    }


  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    // The range opened here is closed over this expression once all its lines are written.
    LineRange lineRange = m.begin();

    doWriteSrcCode(m, prgContext);

    lineRange.endOverDot(this);
  }

  private void doWriteSrcCode(TextGather m, PrgContext prgContext) {

    SrcTrans srcTrans = top().srcTrans;

    ObjectsDefinition objectsDefinition = ObjectsDefinitionExtractor.loadObjectsDefinition(
      srcTrans.input.objectContextClass
    );

    ObjectDefinition objectDefinition = objectsDefinition.objects.get(data.objectId);

    ObjectMemberDefinition objectMemberDefinition = objectDefinition.members.get(data.memberId);

    // Emits a marker comment line ahead of the expression in the generated text.
    m.tb(prgContext.tab).prn("//0fpPuB0yZ8 ExprObjectDot");

    leftExpr.writeSrcCode(m, prgContext);

    // Indents the member one level under the left expression; the matching decrement comes after
    // the member is written.
    prgContext.tab++;

    // With memberType still null, only the marker and the left expression are written.
    if(this.memberType == ObjectMemberType.FIELD) {
      m.tb(prgContext.tab).prn("." + objectMemberDefinition.nativeName);
    } else if(this.memberType == ObjectMemberType.METHOD) {
      m.tb(prgContext.tab).prn("." + objectMemberDefinition.nativeName + "(");

      prgContext.tab++;

      // Arguments are ordered by nativeIndex rather than map order; for example a with index 1 and
      // b with index 0 are written b, then a.
      List<Map.Entry<String, ObjectMethodArgDefinition>> list = objectMemberDefinition.methodArgs.entrySet().stream()
          .sorted(Comparator.comparing(c -> c.getValue().nativeIndex))
          .collect(Collectors.toList());

      // A comma line goes before every argument except the first.
      boolean first = true;
      for (Map.Entry<String, ObjectMethodArgDefinition> e : list) {
        String argId = e.getKey();
        ObjectMethodArgDefinition argDef = e.getValue();

        if (first) {
          first = false;
        } else {
          m.tb(prgContext.tab).prn(",");
        }

        ExprDot expr = args.get(argId);

        // BoField arguments are written in their field-reference form rather than as a value.
        if (argDef.type.type != ValueType.BoField) {
          expr.writeSrcCode(m, prgContext);
        } else {
          ((ExprFieldDot) expr).writeSrcCodeForBoFieldRef(m, prgContext);
        }
      }

      prgContext.tab--;

      m.tb(prgContext.tab).prn(")");

    }

    prgContext.tab--;
  }

  /**
   * Only stores the inputs; references are resolved later by prepareExprReferences.
   */
  public ExprObjectDot(String id, ExprObject data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
