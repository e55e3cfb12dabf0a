/*
 * Runs the three definition extractors against the nested Objects context and checks what each
 * produces: function groups of the controllers, the objects named by the context's
 * ObjectConstructor methods, and the enums those functions and objects use. Every definition keeps
 * disabled entries, and onlyEnabled() drops them. BadObjects points the object extractor at
 * Folder, whose public method open has no ObjectName annotation, so extraction throws.
 */
package kz.evvanix.script.model.definitions;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.ann.object.ObjectConstructor;
import kz.evvanix.script.ann.object.ObjectDescription;
import kz.evvanix.script.ann.object.ObjectDisabled;
import kz.evvanix.script.ann.object.ObjectName;
import kz.evvanix.script.ann.object.ObjectNativeName;
import kz.evvanix.script.model.context.ScriptObjectContext;
import kz.evvanix.script.model.context.model.signature.MybpmFile;
import kz.evvanix.script.model.context.model.signature.MybpmSignature;
import kz.evvanix.script.model.context.model.signature.SignedField;
import kz.evvanix.script.model.definitions.enums.EnumsDefinition;
import kz.evvanix.script.model.definitions.enums.extractor.EnumsDefinitionExtractor;
import kz.evvanix.script.model.definitions.func.FuncArgDefinition;
import kz.evvanix.script.model.definitions.func.FuncGroupsDefinition;
import kz.evvanix.script.model.definitions.func.extractor.FuncGroupsDefinitionExtractor;
import kz.evvanix.script.model.definitions.object.ObjectDefinition;
import kz.evvanix.script.model.definitions.object.ObjectsDefinition;
import kz.evvanix.script.model.definitions.object.extractor.ObjectsDefinitionExtractor;
import kz.evvanix.script.model.translate.ValueExtType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DefinitionExtractorsTest {

  /**
   * Its three ObjectConstructor methods give the three objects asserted in
   * objectsOfTheObjectContext, keyed by the simple name of each return type.
   */
  public static class Objects implements ScriptObjectContext {
    @ObjectConstructor
    public MybpmFile createMybpmFile() {
      return null;
    }

    @ObjectConstructor
    public MybpmSignature createMybpmSignature() {
      return null;
    }

    /**
     * ObjectDisabled is why SignedField stays in objects but is missing from onlyEnabled().
     */
    @ObjectConstructor
    @ObjectDisabled
    public SignedField createSignedField() {
      return null;
    }
  }

  /**
   * Folder carries the class-level annotations, but its method open carries none, which makes
   * loading BadObjects fail.
   */
  @ObjectName("Папка")
  @ObjectNativeName("Folder")
  @ObjectDescription("Папка")
  public static class Folder {
    public void open() {
    }
  }

  /**
   * BadObjects exists only to reach Folder through an ObjectConstructor, so that the extractor
   * meets Folder.open.
   */
  public static class BadObjects implements ScriptObjectContext {
    @ObjectConstructor
    public Folder createFolder() {
      return null;
    }
  }

  /**
   * The group keys must be exactly these eleven; "test" is marked disabled, so onlyEnabled()
   * leaves ten and drops it.
   */
  @Test
  void functionsOfAllElevenControllers() {
    FuncGroupsDefinition def = FuncGroupsDefinitionExtractor.loadFuncGroupsDefinition(Objects.class);

    assertEquals(Set.of("test", "dates", "alert", "print", "signature", "bo", "boProcess", "fieldMetaData", "self",
      "terminator", "str"), def.groups.keySet());
    assertTrue(def.groups.get("test").disabled);
    assertEquals(10, def.onlyEnabled().groups.size());
    assertFalse(def.onlyEnabled().groups.containsKey("test"));

    // a BoiRef takes its type from the annotation, a List<X> is X as an array, an enum is EnumRef
    assertEquals(ValueExtType.single(ValueType.Bo),
      def.groups.get("self").functions.get("getCurrentBoiProcess").returnDefinition.type);
    // readSignatures returns signature objects, so its type becomes an array of the object type
    // MybpmSignature.
    assertEquals(ValueExtType.arrayOf("MybpmSignature", ValueType.Object),
      def.groups.get("signature").functions.get("readSignatures").returnDefinition.type);
    // Arguments are keyed "a0", "a1" and so on; here a3 of sendEmail is a list of files and may be
    // null.
    FuncArgDefinition attachments = def.groups.get("alert").functions.get("sendEmail").args.get("a3");
    assertEquals(ValueExtType.arrayOf("MybpmFile", ValueType.Object), attachments.type);
    assertTrue(attachments.nullable);
    // For an argument, type.type reads the ValueType inside its ValueExtType; addRefToField's
    // first argument is a BoField.
    assertEquals(ValueType.BoField, def.groups.get("bo").functions.get("addRefToField").args.get("a0").type.type);
    // An enum argument records the simple name in its EnumRef type and the full class name in
    // enumFullClassName.
    FuncArgDefinition metaType = def.groups.get("fieldMetaData").functions.get("readBoiFieldMeta").args.get("a2");
    assertEquals(ValueExtType.enumRef("FieldMetaType"), metaType.type);
    assertEquals("kz.evvanix.script.model.expr.flow.FieldMetaType", metaType.enumFullClassName);
    assertEquals(ValueType.Period, def.groups.get("dates").functions.get("firstDateFromPeriod").args.get("a0").type.type);
  }

  @Test
  void objectsOfTheObjectContext() {
    ObjectsDefinition def = ObjectsDefinitionExtractor.loadObjectsDefinition(Objects.class);

    assertEquals(Set.of("MybpmFile", "MybpmSignature", "SignedField"), def.objects.keySet());
    assertEquals(Set.of("MybpmFile", "MybpmSignature"), def.onlyEnabled().objects.keySet());

    ObjectDefinition file = def.objects.get("MybpmFile");
    // createMethodName names the context method that builds the object, and isFile marks
    // MybpmFile.
    assertEquals("createMybpmFile", file.createMethodName);
    assertTrue(file.isFile);
    // setName is hidden by ObjectMethodIgnore; id has no ObjectName
    assertEquals(Set.of("name", "type", "createdAt"), file.members.keySet());
    // name is written through a setter and type is not, as the useSetter flags assert.
    assertTrue(file.members.get("name").useSetter);
    assertFalse(file.members.get("type").useSetter);
    assertEquals(ValueExtType.enumRef("MybpmFileType"), file.members.get("type").fieldType);
    // personRef of MybpmSignature is flagged isPersonBo.
    assertTrue(def.objects.get("MybpmSignature").members.get("personRef").isPersonBo);
    assertEquals(ValueExtType.arrayOf("MybpmFile", ValueType.Object),
      def.objects.get("SignedField").members.get("mybpmFiles").fieldType);

    // The thrown message names the class and the method that has no ObjectName annotation.
    RuntimeException e = assertThrows(RuntimeException.class,
      () -> ObjectsDefinitionExtractor.loadObjectsDefinition(BadObjects.class));
    assertEquals("4e0Gg03AbL Нет аннотации ObjectName у метода Folder.open", e.getMessage());
  }

  @Test
  void enumsThatFunctionsAndObjectsUse() {
    EnumsDefinition def = EnumsDefinitionExtractor.loadEnumsDefinition(Objects.class);

    assertEquals(Set.of("FieldMetaType", "MybpmFileType", "MybpmSignatureType"), def.values.keySet());
    Map<String, String> names = new TreeMap<>();
    // Only the display name of each constant is copied, so the comparison ignores the constants'
    // other fields.
    def.values.get("MybpmSignatureType").values.forEach((k, v) -> names.put(k, v.name));
    assertEquals(Map.of("EDS", "ЭЦП", "OTP", "Смс"), names);
    assertEquals("Тип документа", def.values.get("MybpmFileType").name);
    assertEquals("kz.evvanix.script.model.context.model.signature.MybpmFileType",
      def.values.get("MybpmFileType").fullClassName);
  }
}
