/*
 * Declares the date and time functions that the scripting layer exposes. The interface has no
 * state or logic of its own, so an implementing class supplies all behaviour. The annotations give
 * the group, each method and each parameter a Russian display name, a description and a ValueType.
 * Numeric script values appear as BigDecimal and yes/no results as primitive boolean. Most
 * functions take java.util.Date values. Four "working" variants also take a BoiRef, and two period
 * accessors take a Period. None of the methods depends on another being called first.
 */
package kz.evvanix.script.model.context.controller.func;

import java.math.BigDecimal;
import java.util.Date;

import kz.evvanix.script.ann.Author;
import kz.evvanix.script.ann.func.FuncDescription;
import kz.evvanix.script.ann.func.FuncName;
import kz.evvanix.script.ann.func.FuncParamDescription;
import kz.evvanix.script.ann.func.FuncParamName;
import kz.evvanix.script.ann.func.FuncParamType;
import kz.evvanix.script.ann.func.FuncReturnDescription;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.context.model.Period;

/**
 * Both the group FuncName and FuncDescription are "Работа с датами" (working with dates), so the
 * name and the description show scripts the same text.
 */
@FuncName("Работа с датами")
@FuncDescription("Работа с датами")
public interface DatesFuncController {

  /**
   * Per the parameter description, the source Date is not modified and the shifted value is
   * returned, so an implementation must build a new Date rather than mutate its argument. A
   * negative months value shifts the date backwards.
   */
  @FuncName("Увеличить на месяцы")
  @FuncDescription("Увеличивает дату на указанное количество месяцев (или уменьшает, если передать отрицательное число)")
  @FuncReturnDescription("Увеличенная дата")
  @Author("Иванов Пётр Сергеевич")
  Date incDateMonths(
    @FuncParamName("дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Исходная дата, которая будет увеличена и возвращена (сама дата не изменяется)")
      Date date,
    @FuncParamName("месяцев")
    @FuncParamType(ValueType.Number)
    @FuncParamDescription("Количество месяцев, на которое нужно увеличить исходную дату," +
      " или уменьшить, если передать отрицательное число")
      BigDecimal months
  );

  /**
   * Same contract as the month variant, but the unit is minutes. There is no plain hours variant
   * in this group; hours exist only as incWorkingDateHours, which needs a BoiRef.
   */
  @FuncName("Увеличить на минуты")
  @FuncDescription("Увеличивает дату на указанное количество минут (или уменьшает, если передать отрицательное число)")
  @FuncReturnDescription("Увеличенная дата")
  @Author("Иванов Пётр Сергеевич")
  Date incDateMinutes(
    @FuncParamName("дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Исходная дата, которая будет увеличена и возвращена (сама дата не изменяется)")
      Date date,
    @FuncParamName("мин")
    @FuncParamType(ValueType.Number)
    @FuncParamDescription("Количество минут, на которое нужно увеличить исходную дату," +
      " или уменьшить, если передать отрицательное число")
      BigDecimal minutes
  );

  /**
   * Day-based shift with the same non-mutating contract. For example, a months argument of -1 on
   * the month variant or a days argument of -1 here moves the date one unit into the past.
   */
  @FuncName("Увеличить на дни")
  @FuncDescription("Увеличивает дату на указанное количество дней (или уменьшает, если передать отрицательное число)")
  @FuncReturnDescription("Увеличенная дата")
  @Author("Иванов Пётр Сергеевич")
  Date incDateDays(
    @FuncParamName("дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Исходная дата, которая будет увеличена и возвращена (сама дата не изменяется)")
      Date date,
    @FuncParamName("дней")
    @FuncParamType(ValueType.Number)
    @FuncParamDescription("Количество дней, на которое нужно увеличить исходную дату," +
      " или уменьшить, если передать отрицательное число")
      BigDecimal days
  );

  /**
   * Time of day is ignored. Two timestamps on the same calendar day, one at 09:00 and one at
   * 18:00, give true (shown to scripts as "Да"). The primitive boolean return means the result
   * itself can never be empty.
   */
  @FuncName("Равны ли даты по ГМД")
  @FuncDescription("Сравнивает дату только по годам, месяцам и дням. Время не участвует в сравнении")
  @FuncReturnDescription("Возвращает `Да`, если года, дни и месяцы указанных дат одинаковые. Иначе, возвращает `Нет`.")
  @Author("Иванов Пётр Сергеевич")
  boolean eqDateYMD(
    @FuncParamName("дата1")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Первая дата для сравнения")
      Date date1,
    @FuncParamName("дата2")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Вторая дата для сравнения")
      Date date2
  );

  /**
   * Takes no arguments, so each call reads the clock at that moment. Two calls within one script
   * can therefore return different values.
   */
  @FuncName("Сейчас")
  @FuncDescription("Возвращает текущую дату и время")
  @FuncReturnDescription("Текущая дата и время")
  @Author("Иванов Пётр Сергеевич")
  Date now();

  /**
   * The bigger date comes first and the smaller second. The description says an error is raised if
   * either date is empty, so scripts that may hold empty dates should check them first with
   * checkDate.
   */
  @FuncName("Разница в годах")
  @FuncDescription("Сравнивает две даты, если одна из даты пустая, то ошибку сбрасывает")
  @FuncReturnDescription("Возвращает разницу в годах")
  @Author("Смирнов Олег Викторович")
  BigDecimal diffYears(
    @FuncParamName("большая дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Большая дата")
      Date biggerDate,
    @FuncParamName("меньшая дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Меньшая дата")
      Date smallerDate
  );

  /**
   * Same argument order and empty-date error rule as diffYears, with the result counted in months.
   */
  @FuncName("Разница в месяцах")
  @FuncDescription("Сравнивает две даты, если одна из даты пустая, то ошибку сбрасывает")
  @FuncReturnDescription("Возвращает разницу в месяцах")
  @Author("Смирнов Олег Викторович")
  BigDecimal diffMonth(
    @FuncParamName("большая дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("большая дата")
      Date biggerDate,
    @FuncParamName("меньшая дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Меньшая дата")
      Date smallerDate
  );

  /**
   * Same argument order and empty-date error rule, with the result counted in days as a
   * BigDecimal.
   */
  @FuncName("Разница в днях")
  @FuncDescription("Сравнивает две даты, если одна из даты пустая, то ошибку сбрасывает")
  @FuncReturnDescription("Возвращает разницу в днях")
  @Author("Смирнов Олег Викторович")
  BigDecimal diffDays(
    @FuncParamName("большая дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("большая дата")
      Date biggerDate,
    @FuncParamName("меньшая дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("меньшая дата")
      Date smallerDate
  );

  /**
   * Same argument order and empty-date error rule, with the result counted in hours.
   */
  @FuncName("Разница в часах")
  @FuncDescription("Сравнивает две даты, если одна из даты пустая, то ошибку сбрасывает")
  @FuncReturnDescription("Возвращает разницу в часах")
  @Author("Смирнов Олег Викторович")
  BigDecimal diffHours(
    @FuncParamName("большая дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Большая дата")
      Date biggerDate,
    @FuncParamName("меньшая дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Меньшая дата")
      Date smallerDate
  );

  /**
   * Same argument order and empty-date error rule, with the result counted in minutes. It pairs
   * with incDateMinutes for minute arithmetic.
   */
  @FuncName("Разница в минутах")
  @FuncDescription("Сравнивает две даты, если одна из даты пустая, то ошибку сбрасывает")
  @FuncReturnDescription("Возвращает разницу в минутах")
  @Author("Смирнов Олег Викторович")
  BigDecimal diffMinutes(
    @FuncParamName("большая дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Большая дата")
      Date biggerDate,
    @FuncParamName("меньшая дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Меньшая дата")
      Date smallerDate
  );

  /**
   * Returns the first date held by a Period. Per the description, an empty period raises an error
   * instead of returning an empty date.
   */
  @FuncName("Первая дата из периода")
  @FuncDescription("Берет первую дату из периода, если период пустой, то ошибку сбрасывает")
  @FuncReturnDescription("Возвращает первую дату из периода")
  @Author("jdoe")
  Date firstDateFromPeriod(
    @FuncParamName("период")
    @FuncParamType(ValueType.Period)
    @FuncParamDescription("Период")
      Period period
  );

  /**
   * Counterpart of firstDateFromPeriod that returns the period's second date, with the same error
   * on an empty period.
   */
  @FuncName("Вторая дата из периода")
  @FuncDescription("Берет вторая дату из периода, если период пустой, то ошибку сбрасывает")
  @FuncReturnDescription("Возвращает вторая дату из периода")
  @Author("jdoe")
  Date secondDateFromPeriod(
    @FuncParamName("период")
    @FuncParamType(ValueType.Period)
    @FuncParamDescription("Период")
      Period period
  );

  /**
   * Differs from incDateMonths only by the leading BoiRef, typed ValueType.Bo, which refers to a
   * user, department, work group or company. The function name says working months, but the
   * description text is copied from the plain version. On this parameter, FuncParamDescription
   * comes before FuncParamType, which has no effect because Java annotation order does not matter.
   */
  @FuncName("Увеличить на рабочие месяцы")
  @FuncDescription("Увеличивает дату на указанное количество месяцев (или уменьшает, если передать отрицательное число)")
  @FuncReturnDescription("Увеличенная дата")
  @Author("Иванов Пётр Сергеевич")
  Date incWorkingDateMonths(
    @FuncParamName("Для пользователя/департамента/рабочей группы/компании")
    @FuncParamDescription("Ссылка на пользователя/департамента/рабочей группы/компании")
    @FuncParamType(ValueType.Bo)
      BoiRef boi,
    @FuncParamName("дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Исходная дата, которая будет увеличена и возвращена (сама дата не изменяется)")
      Date date,
    @FuncParamName("месяцев")
    @FuncParamType(ValueType.Number)
    @FuncParamDescription("Количество месяцев, на которое нужно увеличить исходную дату," +
      " или уменьшить, если передать отрицательное число")
      BigDecimal months
  );

  /**
   * Working-day shift for the referenced user, department, work group or company. The date
   * parameter keeps the same non-mutating contract as incDateDays.
   */
  @FuncName("Увеличить на рабочие дни")
  @FuncDescription("Увеличивает дату на указанное количество дней (или уменьшает, если передать отрицательное число)")
  @FuncReturnDescription("Увеличенная дата")
  @Author("Иванов Пётр Сергеевич")
  Date incWorkingDateDays(
    @FuncParamName("Для пользователя/департамента/рабочей группы/компании")
    @FuncParamDescription("Ссылка на пользователя/департамента/рабочей группы/компании")
    @FuncParamType(ValueType.Bo)
      BoiRef boi,
    @FuncParamName("дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Исходная дата, которая будет увеличена и возвращена (сама дата не изменяется)")
      Date date,
    @FuncParamName("дней")
    @FuncParamType(ValueType.Number)
    @FuncParamDescription("Количество дней, на которое нужно увеличить исходную дату," +
      " или уменьшить, если передать отрицательное число")
      BigDecimal days
  );

  /**
   * Working-hours shift with the same BoiRef-first argument order as the other working variants.
   */
  @FuncName("Увеличить на рабочие часы")
  @FuncDescription("Увеличивает дату на указанное количество часов (или уменьшает, если передать отрицательное число)")
  @FuncReturnDescription("Увеличенная дата")
  @Author("Иванов Пётр Сергеевич")
  Date incWorkingDateHours(
    @FuncParamName("Для пользователя/департамента/рабочей группы/компании")
    @FuncParamDescription("Ссылка на пользователя/департамента/рабочей группы/компании")
    @FuncParamType(ValueType.Bo)
      BoiRef boi,
    @FuncParamName("дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Исходная дата, которая будет увеличена и возвращена (сама дата не изменяется)")
      Date date,
    @FuncParamName("часов")
    @FuncParamType(ValueType.Number)
    @FuncParamDescription("Количество часов, на которое нужно увеличить исходную дату," +
      " или уменьшить, если передать отрицательное число")
      BigDecimal hours
  );

  /**
   * Working-minutes shift. The parameter's display name is "минут", while incDateMinutes names the
   * same argument "мин", so scripts see different parameter labels.
   */
  @FuncName("Увеличить на рабочие минуты")
  @FuncDescription("Увеличивает дату на указанное количество минут (или уменьшает, если передать отрицательное число)")
  @FuncReturnDescription("Увеличенная дата")
  @Author("Иванов Пётр Сергеевич")
  Date incWorkingDateMinutes(
    @FuncParamName("Для пользователя/департамента/рабочей группы/компании")
    @FuncParamDescription("Ссылка на пользователя/департамента/рабочей группы/компании")
    @FuncParamType(ValueType.Bo)
      BoiRef boi,
    @FuncParamName("дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Исходная дата, которая будет увеличена и возвращена (сама дата не изменяется)")
      Date date,
    @FuncParamName("минут")
    @FuncParamType(ValueType.Number)
    @FuncParamDescription("Количество минут, на которое нужно увеличить исходную дату," +
      " или уменьшить, если передать отрицательное число")
      BigDecimal minutes
  );


  /**
   * Returns "Нет" for an empty date instead of raising an error. This makes it the guard to use
   * before the diff functions, whose descriptions say they fail on empty input.
   */
  @FuncName("Дата заполнена?")
  @FuncDescription("Проверяет дату, если дата пустая, то возвращает `Нет`")
  @FuncReturnDescription("Возвращает `Да` либо `Нет`")
  @Author("Смирнов Олег Викторович")
  boolean checkDate(
    @FuncParamName("дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Дата, которая проверяется на пустоту")
      Date date
  );

  /**
   * The argument order is the checked date, then the lower bound "с", then the upper bound "по".
   * Per the description, the result is always "Нет" when any of the three dates is empty.
   */
  @FuncName("Входит ли")
  @FuncDescription("Проверяет входит ли дата в диапазон с и по. Если входит, то возвращает `Да`, иначе возвращает `Нет`. В случае если одна из указанных дат пустая, то всегда возвращает `Нет`")
  @FuncReturnDescription("Возвращает `Да` либо `Нет`")
  @Author("Смирнов Олег Викторович")
  boolean checkDateRange(
    @FuncParamName("дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Дата, которая проверяется входит ли в диапазон 'Меньшая дата' и 'Большая дата'")
      Date date,
    @FuncParamName("с")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Меньшая дата")
      Date from,
    @FuncParamName("по")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Большая дата")
      Date to
  );

  /**
   * Returns the year as a BigDecimal so the result fits the script's Number type rather than an
   * int.
   */
  @FuncName("Получить год")
  @FuncDescription("Возвращает год с даты")
  @FuncReturnDescription("Год в виде числа")
  @Author("asmith")
  BigDecimal getYear(
    @FuncParamName("дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Дата, с которой надо получить год")
      Date date
  );

  /**
   * The range is 1 to 12, unlike the 0-based java.util.Calendar.MONTH. An implementation reading
   * that field must add one: for January, Calendar gives 0 and this function returns 1.
   */
  @FuncName("Получить месяц (1-12)")
  @FuncDescription("Возвращает месяц с даты")
  @FuncReturnDescription("Месяц в виде числа (1-12)")
  @Author("asmith")
  BigDecimal getMonth(
    @FuncParamName("дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Дата, с которой надо получить месяц")
      Date date
  );

  /**
   * Returns the day within the month, not within the year or the week. For example, the 31st of
   * any month yields 31.
   */
  @FuncName("Получить день месяца")
  @FuncDescription("Возвращает день с даты")
  @FuncReturnDescription("День месяца в виде числа")
  @Author("asmith")
  BigDecimal getDay(
    @FuncParamName("дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Дата, с которой надо получить день месяца")
      Date date
  );

  /**
   * Equivalent to applying getYear to the result of now(), read at the moment of the call.
   */
  @FuncName("Текущий год")
  @FuncDescription("Возвращает текущий год")
  @FuncReturnDescription("Текущий год")
  @Author("Смирнов Олег Викторович")
  BigDecimal currentYear();

  /**
   * Uses the same 1-to-12 numbering that getMonth documents.
   */
  @FuncName("Текущий месяц")
  @FuncDescription("Возвращает текущий месяц")
  @FuncReturnDescription("Текущий месяц в виде числа(1-12)")
  @Author("Смирнов Олег Викторович")
  BigDecimal currentMonth();

  /**
   * Returns a value from 1 to 31, matching the day-of-month numbering of getDay.
   */
  @FuncName("Текущий день")
  @FuncDescription("Возвращает текущий день")
  @FuncReturnDescription("Текущий день в виде числа(1-31)")
  @Author("Смирнов Олег Викторович")
  BigDecimal currentDay();

  /**
   * The annotations fix the range at 1 to 7 but not which weekday is 1. java.util.Calendar counts
   * Sunday as 1, while java.time.DayOfWeek counts Monday as 1, so scripts should not assume either
   * without checking the implementation.
   */
  @FuncName("Получить день недели(1-7)")
  @FuncDescription("Возвращает день недели с даты")
  @FuncReturnDescription("День недели в виде числа(1-7)")
  @Author("Смирнов Олег Викторович")
  BigDecimal getDayOfWeek(
    @FuncParamName("дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Дата, с которой надо получить день недели")
      Date date
  );

  /**
   * Takes the calendar day from the first argument and the time of day from the second. For
   * example, any moment on a given day plus a time value holding 14:30 yields that day at 14:30.
   */
  @FuncName("Собрать дату и время")
  @FuncDescription("Собирает дату и время, из двух аругментов: из одного берет только дату, из второго берет только время")
  @FuncReturnDescription("Собранная дата и время")
  @Author("Смирнов Олег Викторович")
  Date assembleDateWithTime(
    @FuncParamName("дата")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Из этого аргумента берется только дата")
      Date date,
    @FuncParamName("время")
    @FuncParamType(ValueType.Date)
    @FuncParamDescription("Из этого аргумента берется только время")
      Date time
  );
}
