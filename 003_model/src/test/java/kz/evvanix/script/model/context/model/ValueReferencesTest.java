/*
 * Checks that each field-reference type writes itself as prefixed text and parses that text back,
 * that each parser gives null for text of another kind, that MybpmFileType comes from a MIME type
 * or an extension, and that a BoiRefCode gives a BO instance id only for a code like "bo1:boi1".
 */
package kz.evvanix.script.model.context.model;

import java.util.Optional;

import kz.evvanix.mybpm.model_web.web_dynamic_forms.BoInstanceId;
import kz.evvanix.mybpm_util_light.enums.BoNativeFieldType;
import kz.evvanix.script.model.context.model.signature.MybpmFileType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ValueReferencesTest {

  @Test
  void fieldReferencesReadTheirTextBack() {
    // toStr puts the kind prefix and a dash before the id, and parse strips them to recover
    // fieldId.
    assertEquals("NATIVE_FIELD-f1", FieldNative.of("f1").toStr());
    assertEquals("f1", FieldNative.parse(FieldNative.of("f1").toStr()).fieldId);
    // A bare native type name with no prefix also parses, and type() returns that
    // BoNativeFieldType.
    assertEquals(BoNativeFieldType.CREATED_AT, FieldNative.parse("CREATED_AT").type());
    // A tab joins two ids, group first, with dashes; parse must split them back in that order.
    assertEquals("TAB-g1-t1", FieldTab.of("g1", "t1").toStr());
    FieldTab tab = FieldTab.parse(FieldTab.of("g1", "t1").toStr());
    assertEquals("g1/t1", tab.tabGroupId + "/" + tab.tabId);
    assertEquals("WIDGET_BUTTON-b1", FieldWidgetButton.of("b1").toStr());
    assertEquals("b1", FieldWidgetButton.parse(FieldWidgetButton.of("b1").toStr()).buttonId);
    assertEquals("WIDGET_SIGNATURE-s1", FieldWidgetSignature.of("s1").toStr());
    assertEquals("s1", FieldWidgetSignature.parse(FieldWidgetSignature.of("s1").toStr()).signatureId);
  }

  @Test
  void textOfAnotherKindParsesToNull() {
    // Each parser rejects null, blank text, another kind's prefix, and one dash too many, as in
    // "NATIVE_FIELD-a-b".
    for (String bad : new String[]{null, " ", "TAB-g1-t1", "WIDGET_BUTTON-b1", "NATIVE_FIELD-a-b"}) {
      assertNull(FieldNative.parse(bad), bad);
    }
    // A tab needs exactly two ids: "TAB-g1" has one and "TAB-g-t-x" has three.
    for (String bad : new String[]{null, "", "NATIVE_FIELD-f1", "TAB-g1", "TAB-g-t-x", "WIDGET_BUTTON-b-c"}) {
      assertNull(FieldTab.parse(bad), bad);
    }
    for (String bad : new String[]{null, "", "WIDGET_SIGNATURE-s1", "WIDGET_BUTTON-a-b", "WIDGET_BUTTON-"}) {
      assertNull(FieldWidgetButton.parse(bad), bad);
    }
    for (String bad : new String[]{null, "", "WIDGET_BUTTON-b1", "WIDGET_SIGNATURE-a-b", "WIDGET_SIGNATURE-"}) {
      assertNull(FieldWidgetSignature.parse(bad), bad);
    }
  }

  @Test
  void fileTypeFromMimeTypeOrExtension() {
    // The MIME type matches regardless of case, and both "docx" and the Word MIME type map to DOC.
    assertEquals(MybpmFileType.PDF, MybpmFileType.parse("Application/PDF"));
    assertEquals(MybpmFileType.DOC, MybpmFileType.parse("docx"));
    assertEquals(MybpmFileType.DOC,
      MybpmFileType.parse("application/vnd.openxmlformats-officedocument.wordprocessingml.document"));
    // An unknown type and null both give UNKNOWN rather than null.
    assertEquals(MybpmFileType.UNKNOWN, MybpmFileType.parse("image/png"));
    assertEquals(MybpmFileType.UNKNOWN, MybpmFileType.parse(null));
  }

  @Test
  void boInstanceIdOfABoiRefCodeAndFieldRefOverIt() {
    // "bo1:boi1" yields the instance id, whose toString writes that text back; a code without the
    // colon, or a null code, yields empty.
    BoInstanceId id = BoiRefCode.of("order", "bo1:boi1").boInstanceId().orElseThrow();
    assertEquals("bo1:boi1", id.toString());
    assertEquals(Optional.empty(), BoiRefCode.of("order", "boi1").boInstanceId());
    assertEquals(Optional.empty(), BoiRefCode.of("order", null).boInstanceId());

    // A field ref built over the id equals one built from the two ids, and readBoiRef drops the
    // field id again.
    BoiFieldRef ref = BoiFieldRef.of(id, "total");
    assertEquals(BoiFieldRef.of("bo1", "boi1", "total"), ref);
    assertEquals(BoiRef.of("bo1", "boi1"), ref.readBoiRef());
  }
}
