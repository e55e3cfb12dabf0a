/*
 * Immutable instance reference made of boCode and boiId. It can optionally parse boiId into a
 * BoInstanceId.
 */
package kz.evvanix.script.model.context.model;

import java.util.Optional;

import kz.evvanix.mybpm.model_web.web_dynamic_forms.BoInstanceId;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import static java.util.Optional.empty;
import static java.util.Optional.ofNullable;
import static kz.evvanix.mybpm.model_web.web_dynamic_forms.BoInstanceId.parseOrNull;

@SuppressWarnings("unused")
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@Builder
public class BoiRefCode {
  public final String boCode;
  public final String boiId;
  public static final String of = "of";

  public static BoiRefCode of(String boCode, String boiId) {
    return new BoiRefCode(boCode, boiId);
  }

  /**
   * The result is empty either when boiId is null or when parseOrNull cannot parse it. Only a
   * boiId that parses gives a present BoInstanceId.
   */
  public Optional<BoInstanceId> boInstanceId() {
    return boiId == null ? empty() : ofNullable(parseOrNull(boiId));
  }
}
