/*
 * Validates and writes a block that uses a member of an object described by the object context
 * class of the translation input. The member is either a method call or a field assignment.
 * prepareOtherReferences resolves the left expression, the object and member definitions, each
 * declared argument and, for fields, the right expression. The first failing check reports a
 * diagnostic and stops, so objectId, memberId, memberType, args and rightExpr are set only as far
 * as the checks passed. writeSrcCode writes the statement from those resolved parts and then
 * writes the down block.
 */
package kz.evvanix.script.writes.model.block.con1;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.block.con1.BlockObject;
import kz.evvanix.script.model.definitions.object.ObjectDefinition;
import kz.evvanix.script.model.definitions.object.ObjectMemberDefinition;
import kz.evvanix.script.model.definitions.object.ObjectMemberType;
import kz.evvanix.script.model.definitions.object.ObjectMethodArgDefinition;
import kz.evvanix.script.model.definitions.object.ObjectsDefinition;
import kz.evvanix.script.model.definitions.object.extractor.ObjectsDefinitionExtractor;
import kz.evvanix.script.model.expr.flow.object.ObjectArg;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;
import kz.evvanix.script.writes.model.expr.flow.ExprFieldDot;

public class BlockObjectDot extends BlockConDot {
  public final String         id;
  public final BlockObject    data;
  public final ScriptDot      top;
  public       ExprDot        leftExpr;
  public       ExprDot        rightExpr;
  public       String         objectId;
  public       String         memberId;
  public       ObjectMemberType memberType;
  /**
   * Filled during preparation with one entry per declared argument id; an early return leaves it
   * partly filled.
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
  protected boolean hasDown() {
    return true;
  }

  @Override
  protected String getDownBlockId() {
    return data.downBlockId;
  }

  @Override
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext) {
    // Checks run in a fixed order and stop at the first failure, leaving later fields null or
    // unset.
    if (data.leftExprId == null) {
      top.diagnostic.blockObjectDot_leftExprId__isNull(this);
      return;
    }

    // An expression id already in preparedIds.expressionIds is reported as a cycle rather than
    // resolved again.
    if (preparedIds.expressionIds.contains(data.leftExprId)) {
      top.diagnostic.blockObjectDot_leftExprId__cycle(this, data.leftExprId);
      return;
    }

    leftExpr = top.findExprById(data.leftExprId).orElse(null);
    if (leftExpr == null) {
      top.diagnostic.blockObjectDot_leftExprId__notFound(this, data.leftExprId);
      return;
    }

    // The left expression is prepared before the object is looked up, so its own references are
    // resolved even if the object checks fail later.
    leftExpr.prepareReferences(preparedIds, prgContext);

    if (data.objectId == null) {
      top.diagnostic.blockObjectDot_objectId__isNull(this);
      return;
    }

    // The same definitions are loaded again in doWriteSrcCode, so both steps see the object
    // context class of the same input.
    ObjectsDefinition objectsDefinition = ObjectsDefinitionExtractor.loadObjectsDefinition(
      top().srcTrans.input.objectContextClass
    );

    ObjectDefinition objectDefinition = objectsDefinition.objects.get(data.objectId);
    if (objectDefinition == null) {
      top.diagnostic.blockObjectDot_objectId__notFound(this, data.objectId);
      return;
    }
    objectId = data.objectId;

    if (data.memberId == null) {
      top.diagnostic.blockObjectDot_memberId__isNull(this);
      return;
    }

    ObjectMemberDefinition objectMemberDefinition = objectDefinition.members.get(data.memberId);
    if (objectMemberDefinition == null) {
      top.diagnostic.blockObjectDot_memberId__notFound(this, data.memberId);
      return;
    }
    memberId = data.memberId;

    if (data.memberType == null) {
      top.diagnostic.blockObjectDot_memberType__isNull(this);
      return;
    }

    // The member type in the data must equal the definition's, e.g. data METHOD against a
    // definition FIELD gives isNotEqual.
    if (objectMemberDefinition.memberType != data.memberType) {
      top.diagnostic.blockObjectDot_memberType__isNotEqual(this, data.memberType, objectMemberDefinition.memberType);
      return;
    }

    memberType = data.memberType;

    // Iterates the definition's arguments, not the data's, so every declared argument must be
    // supplied and any extra entries in data.args are never read.
    for (Map.Entry<String, ObjectMethodArgDefinition> e : objectMemberDefinition.methodArgs.entrySet()) {
      String                    argId  = e.getKey();
      ObjectMethodArgDefinition argDef = e.getValue();

      ObjectArg objectArg = data.args.get(argId);

      if (objectArg == null || objectArg.exprId == null) {
        top.diagnostic.blockObjectDot_args_exprId__isNull(this, argDef);
        return;
      }

      if (preparedIds.expressionIds.contains(objectArg.exprId)) {
        top.diagnostic.blockObjectDot_args_exprId__cycle(this, objectArg.exprId);
        return;
      }

      ExprDot expr = top.findExprById(objectArg.exprId).orElse(null);
      if (expr == null) {
        top.diagnostic.blockObjectDot_args_exprId__notFound(this, objectArg.exprId, argDef);
        return;
      }

      // A BoField argument is later written with writeSrcCodeForBoFieldRef, which exists only on
      // ExprFieldDot.
      if (argDef.type.type == ValueType.BoField) {
        if (!(expr instanceof ExprFieldDot)) {
          top.diagnostic.blockObjectDot_args_expr__mustBeInstanceOfExprFieldDot(this, objectArg.exprId, argDef);
          return;
        }
      }

      expr.prepareReferences(preparedIds, prgContext);

      args.put(e.getKey(), expr);

    }

    // Only a FIELD member has a right-hand value; a METHOD member leaves rightExpr null.
    if (objectMemberDefinition.memberType == ObjectMemberType.FIELD) {

      if (data.rightExprId == null) {
        top.diagnostic.blockObjectDot_rightExprId__isNull(this);
        return;
      }

      if (preparedIds.expressionIds.contains(data.rightExprId)) {
        top.diagnostic.blockObjectDot_rightExprId__cycle(this, data.rightExprId);
        return;
      }

      rightExpr = top.findExprById(data.rightExprId).orElse(null);
      if (rightExpr == null) {
        top.diagnostic.blockObjectDot_rightExprId__notFound(this, data.rightExprId);
        return;
      }

      rightExpr.prepareReferences(preparedIds, prgContext);
    }

    // A BoField field type needs a field reference on the right, matching the cast in
    // doWriteSrcCode.
    if (objectMemberDefinition.fieldType != null && objectMemberDefinition.fieldType.type == ValueType.BoField) {
      if (!(rightExpr instanceof ExprFieldDot)) {
        top.diagnostic.blockObjectDot_rightExpr__mustBeInstanceOfExprFieldDot(this, data.rightExprId);
      }
    }

  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    // Lines written between begin and endOverDot are attributed to this block; the down block is
    // written after the range closes, so its lines stay outside it.
    LineRange lineRange = m.begin();

    m.tb(prgContext.tab).prn();

    doWriteSrcCode(m, prgContext);

    lineRange.endOverDot(this);

    if (down != null) {
      down.writeSrcCode(m, prgContext);
    }

  }

  private void doWriteSrcCode(TextGather m, PrgContext prgContext) {
    // Expects preparation to have passed: objectDefinition, leftExpr, args and rightExpr are used
    // without null checks.
    ObjectsDefinition objectsDefinition = ObjectsDefinitionExtractor.loadObjectsDefinition(
      top().srcTrans.input.objectContextClass
    );

    ObjectDefinition       objectDefinition       = objectsDefinition.objects.get(data.objectId);
    ObjectMemberDefinition objectMemberDefinition = objectDefinition.members.get(data.memberId);

    m.tb(prgContext.tab).prn("//NDk18la8zH :: BlockObjectDot");
    leftExpr.writeSrcCode(m, prgContext);

    m.tb(prgContext.tab).prn(".");

    String nativeName = objectMemberDefinition.nativeName;
    // A field marked ObjectFieldUseSetter is written through its setter: name = v gives setName(v).
    boolean useSetter = objectMemberDefinition.useSetter;
    // Needs a non-empty native name, since charAt(0) is read.
    if (useSetter) nativeName = "set" + Character.toUpperCase(nativeName.charAt(0)) + nativeName.substring(1);

    m.tb(prgContext.tab).pr(nativeName);

    // A method is written as left expression, ".", name, "(", comma-separated arguments, ")".
    if (objectMemberDefinition.memberType == ObjectMemberType.METHOD) {

      m.prn("(");
      // Arguments go one tab level deeper; the level is restored before the closing parenthesis.
      prgContext.tab++;

      // arguments are written in the order of their native positions
      List<Map.Entry<String, ObjectMethodArgDefinition>> list = objectMemberDefinition.methodArgs
        .entrySet()
        .stream()
        .sorted(Comparator.comparing(c -> c.getValue().nativeIndex))
        .collect(Collectors.toList());

      // A comma is written before every argument except the first.
      boolean first = true;

      for (Map.Entry<String, ObjectMethodArgDefinition> e : list) {
        String                    argId  = e.getKey();
        ObjectMethodArgDefinition argDef = e.getValue();

        if (first) {
          first = false;
        } else {
          m.tb(prgContext.tab).prn(",");
        }

        ExprDot expr = args.get(argId);

        if (argDef.type.type != ValueType.BoField) {
          expr.writeSrcCode(m, prgContext);
          continue;
        }

        ((ExprFieldDot) expr).writeSrcCodeForBoFieldRef(m, prgContext);
      }

      prgContext.tab--;
      m.tb(prgContext.tab).prn(")");

    } else {
      // A plain field gets " = value"; a setter gets "(value" closed by the ")" written below.
      m.prn().tb(prgContext.tab).prn(useSetter ? "(" : " = ");

      // Only a BoField member takes a field reference, as preparation checks; a null fieldType
      // takes a value.
      if (objectMemberDefinition.fieldType == null || objectMemberDefinition.fieldType.type != ValueType.BoField) {
        rightExpr.writeSrcCode(m, prgContext);
      } else {
        ((ExprFieldDot) rightExpr).writeSrcCodeForBoFieldRef(m, prgContext);
      }
      if (useSetter) m.tb(prgContext.tab).prn(")");

    }

    // Both the method and field forms end with the same semicolon.
    m.tb(prgContext.tab).prn(";");
  }


  public BlockObjectDot(String id, BlockObject data, ScriptDot top) {
    this.id   = id;
    this.data = data;
    this.top  = top;
  }

}
