/*
 * Declares the alert functions a script can call: an email to a literal address, an in-system
 * notification, and an email to users picked by a business-object reference. Each method and
 * parameter carries annotations giving its display name, description and ValueType. Parameters
 * marked with both FuncParamNullable and @Nullable are the optional ones, which callers may pass
 * as null.
 */
package kz.evvanix.script.model.context.controller.func;

import java.math.BigDecimal;
import java.util.List;

import kz.evvanix.script.ann.func.FuncDescription;
import kz.evvanix.script.ann.func.FuncName;
import kz.evvanix.script.ann.func.FuncParamDescription;
import kz.evvanix.script.ann.func.FuncParamName;
import kz.evvanix.script.ann.func.FuncParamNullable;
import kz.evvanix.script.ann.func.FuncParamType;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.context.model.signature.MybpmFile;

import org.jetbrains.annotations.Nullable;

/**
 * The type-level FuncName and FuncDescription label the group that holds these functions, and both
 * carry the same text.
 */
@FuncName("Оповещения")
@FuncDescription("Оповещения")
public interface AlertFuncController {

  /**
   * Takes a plain address string typed Text, whereas the other two methods take a BoiRef typed Bo.
   * The attachments list is typed Object and may be null; its description says to use it when
   * several files are sent.
   */
  @FuncName("Отправить email")
  @FuncDescription("Отсылает письмо по указанному адресу")
  void sendEmail(
    @FuncParamName("email") @FuncParamType(ValueType.Text) @FuncParamDescription("Электронный адрес назначения") String email,
    @FuncParamName("заголовок") @FuncParamType(ValueType.Text) @FuncParamDescription("Заголовок письма") String title,
    @FuncParamName("тело") @FuncParamType(ValueType.Text) @FuncParamDescription("Тело письма") String body,
    @FuncParamName("Вложенные файлы (Опционально)") @FuncParamType(ValueType.Object) @FuncParamDescription("Вложенные файлы. Использовать этот параметр, если передавамых файлов несколько") @FuncParamNullable @Nullable List<MybpmFile> attachments
  );

  /**
   * Per its parameter description, the recipient may be a user, a user group, or a department, and
   * a department reaches its own users and those of every nested department recursively. The link,
   * audio and duration parameters are optional, and duration is a BigDecimal typed Number, counted
   * in seconds.
   */
  @FuncName("Уведомление")
  @FuncDescription("Отправляет уведомление в системе")
  void sendPushNotification(
    @FuncParamName("кому") @FuncParamType(ValueType.Bo) @FuncParamDescription("Указывает кому направить уведомление. Если указать пользователя, то отправиться только ему. Если указать группу пользователей, то отправиться всем пользователям этой группы. Если указать департамент, то отправиться всем пользователям в этом департаменте и всем пользователям во всех вложенных департаментах рекурсивно до конца") BoiRef recipient,
    @FuncParamName("заголовок") @FuncParamType(ValueType.Text) @FuncParamDescription("Заголовок уведомления") String title,
    @FuncParamName("тело") @FuncParamType(ValueType.Text) @FuncParamDescription("Тело уведомления") String body,
    @FuncParamName("ссылка (Опционально)") @FuncParamType(ValueType.Text) @FuncParamDescription("Ссылка уведомлении") @FuncParamNullable @Nullable String link,
    @FuncParamName("аудио (Опционально)") @FuncParamType(ValueType.Bool) @FuncParamDescription("Нужно ли аудио") @FuncParamNullable @Nullable Boolean audio,
    @FuncParamName("длительность (секунд) (Опционально)") @FuncParamType(ValueType.Number) @FuncParamDescription("Длительность уведомлении в секундах") @FuncParamNullable @Nullable BigDecimal duration
  );

  /**
   * Resolves recipients by the same user, group or department rules as sendPushNotification. Its
   * title, body and optional attachments match sendEmail, so only the recipient kind differs from
   * that method.
   */
  @FuncName("Email пользователям")
  @FuncDescription("Отправляет электронное письмо пользователям")
  void sendEmailToUsers(
    @FuncParamName("кому") @FuncParamType(ValueType.Bo) @FuncParamDescription("Указывает кому отправить письмо. Если указать пользователя, то отправиться только ему. Если указать группу пользователей, то отправиться всем пользователям этой группы. Если указать департамент, то отправиться всем пользователям в этом департаменте и всем пользователям во всех вложенных департаментах рекурсивно до конца") BoiRef recipient,
    @FuncParamName("заголовок") @FuncParamType(ValueType.Text) @FuncParamDescription("Заголовок письма") String title,
    @FuncParamName("тело") @FuncParamType(ValueType.Text) @FuncParamDescription("Тело письма") String body,
    @FuncParamName("Вложенные файлы (Опционально)") @FuncParamType(ValueType.Object) @FuncParamDescription("Вложенные файлы. Использовать этот параметр, если передавамых файлов несколько") @FuncParamNullable @Nullable List<MybpmFile> attachments
  );

}
