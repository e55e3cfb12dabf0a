/*
 * Signature record exposed to scripts, of type EDS or OTP, holding who signed and when, the
 * signer's full name, and the fields and documents covered. Type-specific data sits in separate
 * fields: by their descriptions, phoneNumber is for OTP and serialNumber and iin are for EDS.
 * Nothing in this class checks that pairing, so a reader should branch on type.
 */
package kz.evvanix.script.model.context.model.signature;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.ann.object.ObjectCreateMethodName;
import kz.evvanix.script.ann.object.ObjectDescription;
import kz.evvanix.script.ann.object.ObjectFieldType;
import kz.evvanix.script.ann.object.ObjectName;
import kz.evvanix.script.ann.object.ObjectNativeName;
import kz.evvanix.script.ann.object.PersonRef;
import kz.evvanix.script.model.context.model.BoiRef;

@ObjectName("Подпись")
@ObjectNativeName("MybpmSignature")
@ObjectCreateMethodName("createMybpmSignature")
@ObjectDescription("Подпись, у которой тип может быть как ЭЦП, так и СМС")
public class MybpmSignature {

  /**
   * These identifiers carry no script annotations, unlike the fields below.
   */
  public String id;
  public String boId;
  public String boiId;

  @ObjectName("Дата подписи")
  @ObjectDescription("Дата подписания пользователем документов")
  @ObjectFieldType(ValueType.Date)
  public Date signedAt;

  /**
   * Typed as Bo for scripts and marked as a person reference.
   */
  @ObjectName("Подписавший")
  @ObjectDescription("Ссылка на подписавшего пользователя")
  @ObjectFieldType(ValueType.Bo)
  @PersonRef
  public BoiRef personRef;

  /**
   * Tells which of phoneNumber or serialNumber and iin are expected to hold values.
   */
  @ObjectName("Тип подписи")
  @ObjectDescription("Определяет тип подписи (ЭЦП или СМС)")
  @ObjectFieldType(ValueType.EnumRef)
  public MybpmSignatureType type;

  @ObjectName("Полное имя")
  @ObjectDescription("Полное имя подписавшего субъекта")
  @ObjectFieldType(ValueType.Text)
  public String fullName;

  @ObjectName("Подписанные поля")
  @ObjectDescription("Подписанные поля")
  @ObjectFieldType(ValueType.Object)
  public List<SignedField> signedFields = new ArrayList<>();

  @ObjectName("Номер телефона")
  @ObjectDescription("Номер телефона, на которого был отправлен код подтверждения. "
                     + "Значение проставляется только если тип подписи - СМС")
  @ObjectFieldType(ValueType.Text)
  public String phoneNumber;

  @ObjectName("Серийный номер сертификата")
  @ObjectDescription("Серийный номер сертификата. "
                     + "Значение проставляется только если тип подписи - ЭЦП")
  @ObjectFieldType(ValueType.Text)
  public String serialNumber;

  @ObjectName("ИИН")
  @ObjectDescription("ИИН подписавшего субъекта. "
                     + "Значение проставляется только если тип подписи - ЭЦП")
  @ObjectFieldType(ValueType.Text)
  public String iin;
}
