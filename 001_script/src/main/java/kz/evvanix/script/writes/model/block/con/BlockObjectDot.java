/*
 * Checks and emits a script block that either calls a method on an object or assigns one of its
 * fields, using the object definitions loaded from the input's object context class.
 * prepareOtherReferences checks the block's ids in a fixed order. It fills leftExpr, objectId,
 * memberId, memberType, args and rightExpr as it goes, and reports the first problem to the
 * diagnostic before stopping. writeSrcCode then prints the statement, followed by the chain of
 * down blocks. Writing reads the resolved expressions and definitions without null checks, so it
 * depends on preparation having filled them.
 */
package kz.evvanix.script.writes.model.block.con;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.block.con.BlockObject;
import kz.evvanix.script.model.definitions.object.ObjectDefinition;
import kz.evvanix.script.model.definitions.object.ObjectMemberDefinition;
import kz.evvanix.script.model.definitions.object.ObjectMemberType;
import kz.evvanix.script.model.definitions.object.ObjectMethodArgDefinition;
import kz.evvanix.script.model.definitions.object.ObjectsDefinition;
import kz.evvanix.script.model.definitions.object.extractor.ObjectsDefinitionExtractor;
import kz.evvanix.script.model.expr.flow.object.ObjectArg;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;
import kz.evvanix.script.writes.model.expr.flow.ExprFieldDot;

public class BlockObjectDot extends BlockConDot {

  public final String id;
  public final BlockObject data;

  @Override
  public String id() {
    return id;
  }

  public final ScriptDot top;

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

  /**
   * These are set only by prepareOtherReferences. Any field after the first failed check stays at
   * its default.
   */
  public ExprDot leftExpr;
  public ExprDot rightExpr;
  public String objectId;
  public String memberId;
  public ObjectMemberType memberType;
  /**
   * Keyed by argument id from the member definition. Only arguments the definition declares are
   * put here, so extra entries in data.args are ignored.
   */
  public Map<String, ExprDot> args = new HashMap<>();

  @Override
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext, SrcTrans srcTrans) {

    // Each check reports one diagnostic and returns at once, so at most one problem is reported
    // per block.
    if (data.leftExprId == null) {
      top.diagnostic.blockObjectDot_leftExprId__isNull(this);
      return;
    }

    // An expression id already in preparedIds.expressionIds is reported as a cycle instead of
    // being prepared again.
    if (preparedIds.expressionIds.contains(data.leftExprId)) {
      top.diagnostic.blockObjectDot_leftExprId__cycle(this, data.leftExprId);
      return;
    }

    leftExpr = top.findExprById(data.leftExprId);
    if (leftExpr == null) {
      top.diagnostic.blockObjectDot_leftExprId__notFound(this, data.leftExprId);
      return;
    }

    // The left expression is prepared recursively before the object is looked up.
    leftExpr.prepareReferences(preparedIds, prgContext, srcTrans);

    if (data.objectId == null) {
      top.diagnostic.blockObjectDot_objectId__isNull(this);
      return;
    }

    // doWriteSrcCode loads the same definitions again from srcTrans.input.objectContextClass to
    // get the member's native name.
    ObjectsDefinition objectsDefinition = ObjectsDefinitionExtractor.loadObjectsDefinition(srcTrans.input.objectContextClass);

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
    // The block's declared member type must equal the definition's. For example, data saying
    // METHOD for a member defined as FIELD is reported with both types.
    if (objectMemberDefinition.memberType != data.memberType) {
      top.diagnostic.blockObjectDot_memberType__isNotEqual(this, data.memberType, objectMemberDefinition.memberType);
      return;
    }
    memberType = data.memberType;

    // The loop runs over the definition's arguments, so every declared argument must be supplied.
    // The first missing or failing one stops preparation.
    for (Map.Entry<String, ObjectMethodArgDefinition> e : objectMemberDefinition.methodArgs.entrySet()) {
      final String argId = e.getKey();
      final ObjectMethodArgDefinition argDef = e.getValue();

      final ObjectArg objectArg = data.args.get(argId);
      if (objectArg == null || objectArg.exprId == null) {
        top.diagnostic.blockObjectDot_args_exprId__isNull(this, argDef);
        return;
      }

      if (preparedIds.expressionIds.contains(objectArg.exprId)) {
        top.diagnostic.blockObjectDot_args_exprId__cycle(this, objectArg.exprId);
        return;
      }

      final ExprDot expr = top.findExprById(objectArg.exprId);
      if (expr == null) {
        top.diagnostic.blockObjectDot_args_exprId__notFound(this, objectArg.exprId, argDef);
        return;
      }

      // A BoField argument must be a field expression, because writing casts it to ExprFieldDot
      // and emits a field reference.
      if (argDef.type.type == ValueType.BoField && !(expr instanceof ExprFieldDot)) {
        top.diagnostic.blockObjectDot_args_expr__mustBeInstanceOfExprFieldDot(this, objectArg.exprId, argDef);
        return;
      }

      expr.prepareReferences(preparedIds, prgContext, srcTrans);

      args.put(e.getKey(), expr);

    }

    // A right-hand expression is resolved only for FIELD members. For a METHOD member rightExpr
    // stays null.
    if (objectMemberDefinition.memberType == ObjectMemberType.FIELD) {
      if (data.rightExprId == null) {
        top.diagnostic.blockObjectDot_rightExprId__isNull(this);
        return;
      }

      if (preparedIds.expressionIds.contains(data.rightExprId)) {
        top.diagnostic.blockObjectDot_rightExprId__cycle(this, data.rightExprId);
        return;
      }

      rightExpr = top.findExprById(data.rightExprId);
      if (rightExpr == null) {
        top.diagnostic.blockObjectDot_rightExprId__notFound(this, data.rightExprId);
        return;
      }

      rightExpr.prepareReferences(preparedIds, prgContext, srcTrans);

    }

    if (objectMemberDefinition.fieldType != null) {
      if (objectMemberDefinition.fieldType.type == ValueType.BoField && !(rightExpr instanceof ExprFieldDot)) {
        top.diagnostic.blockObjectDot_rightExpr__mustBeInstanceOfExprFieldDot(this, data.rightExprId);
        return;
      }
    }

  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    // The range is ended after the down blocks are written, so it spans this statement and every
    // block chained below it.
    final LineRange lineRange = m.begin();

    doWriteSrcCode(m, prgContext, srcTrans);
    if (down != null) {
      down.writeSrcCode(m, prgContext, srcTrans);
    }

    lineRange.endOverDot(this);
  }

  private void doWriteSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    ObjectsDefinition objectsDefinition = ObjectsDefinitionExtractor.loadObjectsDefinition(srcTrans.input.objectContextClass);

    ObjectDefinition objectDefinition = objectsDefinition.objects.get(data.objectId);

    ObjectMemberDefinition objectMemberDefinition = objectDefinition.members.get(data.memberId);

    //ScriptExplanation:NDk18la8zH
    //ExplanationName:BlockObjectDot
    //Below command prints common explanation of block
    //It does not depend for specific parameters
    //Only code example:
    //  obj.method(arg1, arg2, arg3, arg4);
    //  obj.enter();
    //  obj.exit();
    m.tb(prgContext.tab).prn("//NDk18la8zH :: BlockObjectDot");

    // The emitted form is the left expression, a dot line, then the native member name, each on
    // its own line.
    leftExpr.writeSrcCode(m, prgContext, srcTrans);
    m.tb(prgContext.tab).prn(".");

    m.tb(prgContext.tab).pr(objectMemberDefinition.nativeName);

    if (objectMemberDefinition.memberType == ObjectMemberType.METHOD) {
      m.prn("(");

      // Arguments are indented one level deeper and the level is restored before the closing
      // parenthesis.
      prgContext.tab++;

      // Arguments are sorted by nativeIndex so the call passes them in native order whatever the
      // map order. Ids with nativeIndex 2, 0 and 1 print in the order 0, 1, 2.
      List<Map.Entry<String, ObjectMethodArgDefinition>> list = objectMemberDefinition.methodArgs
        .entrySet()
        .stream()
        .sorted(Comparator.comparing(c -> c.getValue().nativeIndex))
        .collect(Collectors.toList())
        ;

      boolean first = true;
      for (Map.Entry<String, ObjectMethodArgDefinition> e : list) {
        String argId = e.getKey();
        ObjectMethodArgDefinition argDef = e.getValue();
        // A comma line comes before every argument but the first, so three arguments give two
        // commas.
        if (first) {
          first = false;
        } else {
          m.tb(prgContext.tab).prn(",");
        }

        ExprDot expr = args.get(argId);
        if (argDef.type.type == ValueType.BoField) {
          ((ExprFieldDot) expr).writeSrcCodeForBoFieldRef(m, prgContext, srcTrans);
        } else {
          expr.writeSrcCode(m, prgContext, srcTrans);
        }

      }

      prgContext.tab--;
      m.tb(prgContext.tab).prn(")");

    } else {
      // A field member is written as an assignment: a line break, " = ", then the value
      // expression.
      m.prn().tb(prgContext.tab).prn(" = ");

      // Only a BoField member is written as a field reference, as preparation checks; a null
      // fieldType takes a value.
      if (objectMemberDefinition.fieldType != null && objectMemberDefinition.fieldType.type == ValueType.BoField) {
        ((ExprFieldDot) rightExpr).writeSrcCodeForBoFieldRef(m, prgContext, srcTrans);
      } else {
        rightExpr.writeSrcCode(m, prgContext, srcTrans);
      }

    }

    // One semicolon line closes both the call form and the assignment form.
    m.tb(prgContext.tab).prn(";");

  }

  public BlockObjectDot(String id, BlockObject data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }

}
