/*
 * Object exposed to scripts that ties a signature to one signed field of a business object, given
 * by bo id and field id, with the documents signed inside that field. MybpmSignature keeps a list
 * of these.
 */
package kz.evvanix.script.model.context.model.signature;

import java.util.ArrayList;
import java.util.List;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.ann.object.ObjectCreateMethodName;
import kz.evvanix.script.ann.object.ObjectDescription;
import kz.evvanix.script.ann.object.ObjectFieldType;
import kz.evvanix.script.ann.object.ObjectName;
import kz.evvanix.script.ann.object.ObjectNativeName;

@ObjectName("Подписанное поле")
@ObjectNativeName("SignedField")
@ObjectCreateMethodName("createSignedField")
@ObjectDescription("Подписанное поле")
public class SignedField {

  @ObjectName("Идентификатор БО")
  @ObjectDescription("Идентификатор подписанного БО")
  @ObjectFieldType(ValueType.Text)
  public String boId;

  @ObjectName("Идентификатор поля")
  @ObjectDescription("Идентификатор подписанного поля")
  @ObjectFieldType(ValueType.Text)
  public String fieldId;

  @ObjectName("Подписанные документы")
  @ObjectDescription("Подписанные документы внутри поля")
  @ObjectFieldType(ValueType.Object)
  public List<MybpmFile> mybpmFiles = new ArrayList<>();
}
