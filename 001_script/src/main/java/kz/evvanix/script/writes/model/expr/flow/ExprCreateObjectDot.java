/*
 * Generates Java that creates an object through the script context. The code casts the context's
 * object-context accessor to the configured object-context class, then calls the create method
 * that the object's definition names. prepareExprReferences checks the requested id against the
 * definitions loaded from that class, and only then copies it into objectId. writeSrcCode looks up
 * the definition by objectId, so preparation has to run and succeed first. The reported value type
 * is an object type keyed by the id taken straight from data.
 */
package kz.evvanix.script.writes.model.expr.flow;

import kz.evvanix.script.model.context.ScriptContextUtil;
import kz.evvanix.script.model.definitions.object.ObjectDefinition;
import kz.evvanix.script.model.definitions.object.ObjectsDefinition;
import kz.evvanix.script.model.definitions.object.extractor.ObjectsDefinitionExtractor;
import kz.evvanix.script.model.expr.flow.ExprCreateObject;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class ExprCreateObjectDot extends ExprDot {

  public final String id;

  @Override
  public String id() {
    return id;
  }

  public final ExprCreateObject data;
  public final ScriptDot top;

  @Override
  public ScriptDot top() {
    return top;
  }

  /**
   * Null until the id passes both checks in prepareExprReferences; the writer uses this copy, not
   * data.objectId.
   */
  public String objectId;

  @Override
  protected ValueExtType calcValueExtType() {
    return ValueExtType.object(data.objectId);
  }

  @Override
  protected void prepareExprReferences(PreparedIds preparedIds, PrgContext prgContext) {
    SrcTrans srcTrans = top().srcTrans;

    if (data.objectId == null) {
      top.diagnostic.exprCreateObjectDot_objectId__isNull(this);
      return;
    }

    // The definitions come from the same object-context class that the generated code casts to, so
    // an id not found here has no create method to emit.
    ObjectsDefinition objectsDefinition = ObjectsDefinitionExtractor.loadObjectsDefinition(srcTrans.input.objectContextClass);
    if (!objectsDefinition.objects.containsKey(data.objectId)) {
      top.diagnostic.exprCreateObjectDot_objectId__notFound(this, data.objectId);
      return;
    }
    objectId = data.objectId;
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    LineRange lineRange = m.begin();
    doWriteSrcCode(m, prgContext);
    lineRange.endOverDot(this);
  }

  private void doWriteSrcCode(TextGather m, PrgContext prgContext) {
    SrcTrans srcTrans = top().srcTrans;

    String objectContextMethodName = ScriptContextUtil.objectContextMethodName();
    ObjectsDefinition objectsDefinition = ObjectsDefinitionExtractor.loadObjectsDefinition(srcTrans.input.objectContextClass);

    ObjectDefinition objectDefinition = objectsDefinition.objects.get(objectId);

    // Name to use for that class in the main generated file; it appears in the cast below.
    String refObjectContextClassName = srcTrans.mainFile.ref(srcTrans.input.objectContextClass);

    m.tb(prgContext.tab).prn("//f47BbhUAH3 objectId: " + objectId);

    // The outer parentheses enclose the cast and the accessor call, so the dot and create call
    // that follow apply to the cast result.
    m.tb(prgContext.tab)
      .pr("((" + refObjectContextClassName + ") " + prgContext.scriptContextArg
          + "." + objectContextMethodName + "())");

    m.pr(".");

    m.prn(objectDefinition.createMethodName + "()");

  }

  public ExprCreateObjectDot(String id, ExprCreateObject data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
