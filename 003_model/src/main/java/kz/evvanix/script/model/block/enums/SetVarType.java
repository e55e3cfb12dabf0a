package kz.evvanix.script.model.block.enums;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public enum SetVarType {
  /**
   * Ссылка на переменную этого метода
   */
  LocalRef,
  /**
   * Создание переменной внутри метода
   */
  LocalCreate,
  /**
   * Ссылка на 'extern.xxx'
   */
  ExternRef,
}
