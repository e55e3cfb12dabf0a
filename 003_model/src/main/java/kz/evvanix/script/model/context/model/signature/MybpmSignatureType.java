/*
 * The two signature kinds a MybpmSignature can carry: EDS, a digital signature, and OTP, a code
 * sent by SMS.
 */
package kz.evvanix.script.model.context.model.signature;

import kz.evvanix.script.ann.enums.EnumDescription;
import kz.evvanix.script.ann.enums.EnumName;

@EnumName("Тип подписи")
@EnumDescription("Тип подписи")
public enum MybpmSignatureType {
  @EnumName("ЭЦП")
  @EnumDescription("...")
  EDS,
  @EnumName("Смс")
  @EnumDescription("...")
  OTP
}
