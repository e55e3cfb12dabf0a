/*
 * Declares, without implementations, the script-callable operations on business-object instances:
 * adding or removing an instance reference in a multi-valued field, deleting an instance, and
 * attaching or detaching a file on a file-upload field. Every method and parameter carries Russian
 * name and description annotations that label it. Instance parameters are also marked
 * ValueType.Bo, while file parameters are marked ValueType.Object. The interface holds no state
 * and needs no call order. Each field operation takes a BoiFieldRef that points to the target
 * field inside one instance.
 */
package kz.evvanix.script.model.context.controller.func;

import kz.evvanix.script.ann.Author;
import kz.evvanix.script.ann.func.FuncDescription;
import kz.evvanix.script.ann.func.FuncName;
import kz.evvanix.script.ann.func.FuncParamDescription;
import kz.evvanix.script.ann.func.FuncParamName;
import kz.evvanix.script.ann.func.FuncParamType;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.model.BoiFieldRef;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.context.model.signature.MybpmFile;

@FuncName("Работа с бизнес-объектами")
@FuncDescription("Работа с бизнес-объектами")
public interface BoFuncController {

  /**
   * Per the parameter description, boi must belong to the same business object as the field. The
   * signature itself does not check this.
   */
  @FuncName("Добавить к множественному полю")
  @FuncDescription("К полю бизнес-объекта, которое содержит ссылки на несколько экземпляров бизнес-объекта, добавить " +
    "ещё один экземпляр")
  @Author("Иванов Пётр Сергеевич")
  void addRefToField(
    @FuncParamName("к полю")
    @FuncParamDescription("Ссылка на поле в инстанции бизнес-объекта, к которому нужно добавить экземпляр")
    BoiFieldRef field,

    @FuncParamName("экземпляр")
    @FuncParamDescription("Экземпляр бизнес-объекта. Этот экземпляр должен принадлежать тому же бизнес-объекту, " +
      "которому соответствует поле из первого аргумента")
    @FuncParamType(ValueType.Bo)
    BoiRef boi);

  /**
   * Counterpart of addRefToField, with the same parameter types and the same rule that boi must
   * belong to the field's business object.
   */
  @FuncName("Удалить из множественного поля")
  @FuncDescription("У поля бизнес-объекта, которое содержит ссылки на несколько экземпляров бизнес-объекта, удалить " +
    "один экземпляр")
  @Author("Иванов Пётр Сергеевич")
  void delRefToField(
    @FuncParamName("у пол")
    @FuncParamDescription("Ссылка на поле в инстанции бизнес-объекта, из которого нужно удалить экземпляр")
    BoiFieldRef field,

    @FuncParamName("экземпляр")
    @FuncParamDescription("Экземпляр бизнес-объекта. Этот экземпляр должен принадлежать тому же бизнес-объекту, " +
      "которому соответствует поле из первого аргумента")
    @FuncParamType(ValueType.Bo)
    BoiRef boi);

  /**
   * Unlike the field operations, this method takes only the instance itself.
   */
  @FuncName("Удалить экземпляр")
  @FuncDescription("У экземпляр бизнес-объекта")
  void removeBoi(

    @FuncParamName("экземпляр")
    @FuncParamDescription("Экземпляр бизнес-объекта.")
    @FuncParamType(ValueType.Bo)
    BoiRef boi);

  /**
   * The field is meant to be a file-upload field. The file is typed as ValueType.Object rather
   * than Bo because it is not a business-object instance.
   */
  @FuncName("Добавить к полю файл")
  @FuncDescription("К полю бизнес-объекта 'Загрузка файла' добавить один файл")
  @Author("Сидоров Алексей")
  void addFileToField(
    @FuncParamName("к полю")
    @FuncParamDescription("Ссылка на поле в инстанции бизнес-объекта, к которому нужно добавить файл")
    BoiFieldRef field,
    @FuncParamName("файл")
    @FuncParamType(ValueType.Object)
    @FuncParamDescription("Файл")
    MybpmFile file);

  /**
   * Counterpart of addFileToField with the same parameter shapes; it removes one file from the
   * field.
   */
  @FuncName("Удалить с поля файл")
  @FuncDescription("С поля бизнес-объекта 'Загрузка файла' удалить один файл")
  @Author("Сидоров Алексей")
  void delFileFromField(
    @FuncParamName("с поля")
    @FuncParamDescription("Ссылка на поле в инстанции бизнес-объекта, с которой нужно удалить файл")
    BoiFieldRef field,
    @FuncParamName("файл")
    @FuncParamType(ValueType.Object)
    @FuncParamDescription("Файл")
    MybpmFile file);

}
