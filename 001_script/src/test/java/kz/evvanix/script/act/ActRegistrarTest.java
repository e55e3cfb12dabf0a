/*
 * Tests ActRegistrar on small fixture classes. Registering a class turns its annotated fields and
 * methods into fixed acts, keyed by base type and field code. The tests then read those acts back,
 * filter them by value type and company, and check that bad declarations throw with a coded
 * message. JUnit makes a new test instance for each test method, so every test starts with its own
 * fresh registrar.
 */
package kz.evvanix.script.act;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;
import java.util.stream.Collectors;

import kz.evvanix.mybpm_util_light.ann.script.ScriptObjectFactoryBean;
import kz.evvanix.script.ann.act.ActAlias;
import kz.evvanix.script.ann.act.ActArgId;
import kz.evvanix.script.ann.act.DisplayName;
import kz.evvanix.script.ann.act.FieldGetter;
import kz.evvanix.script.ann.act.FieldSetter;
import kz.evvanix.script.ann.act.Readonly;
import kz.evvanix.script.ann.act.SrcTypeFilterProvider;
import kz.evvanix.script.model.context.ScriptContext;
import kz.evvanix.script.model.context.object.BeanSupplier;
import kz.evvanix.script.model.expr.flow.act.ActId;
import kz.evvanix.script.model.translate.ActFilterContext;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.writes.model.expr.flow.act.ActArgumentType;
import kz.evvanix.script.writes.model.expr.flow.act.ActFixDefinition;
import kz.evvanix.script.writes.model.expr.flow.act.enums.ActReadWay;
import kz.evvanix.script.writes.model.expr.flow.act.enums.ActWriteWay;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ActRegistrarTest {

  /**
   * The stub gives no bean supplier and marks every parameter as optional. The tests only register
   * classes and read definitions back.
   */
  final ActRegistrar registrar = new ActRegistrar() {
    @Override
    public BeanSupplier beanSupplier() {
      return null;
    }

    @Override
    public boolean isMandatory(ActParamMandatory param) {
      return false;
    }
  };

  /**
   * Fixture that covers each kind of member: plain, read-only and unannotated fields, a getter and
   * setter pair, a void method with arguments, and a filtered static method.
   */
  public static class Shop {
    @DisplayName("Title")
    public String title;

    @DisplayName("Code")
    @Readonly
    public String code;

    /**
     * It has no DisplayName, so it becomes no act, as the lookup in registersClassesAndLooksUpActs
     * shows.
     */
    public String notAnAct;

    /**
     * Reached only through getSize and setSize, which share the code "size" and merge into one
     * act.
     */
    private BigDecimal size;

    @DisplayName("Size")
    @FieldGetter("size")
    public BigDecimal getSize() {
      return size;
    }

    @FieldSetter("size")
    public void setSize(BigDecimal size) {
      this.size = size;
    }

    /**
     * Returns void, so the act has read way NONE. ScriptContext becomes a SCRIPT_CONTEXT argument
     * without an ActArgId, while the Date argument needs "at".
     */
    @DisplayName("Open")
    public void open(ScriptContext context, @ActArgId("at") Date at) {
    }

    /**
     * A static method becomes an act on the type of its first parameter, here String, not on Shop.
     */
    @DisplayName("Label")
    @SrcTypeFilterProvider("inCompany")
    public static String label(String text) {
      return text;
    }

    /**
     * The filter provider passes only company "c1".
     */
    public static boolean inCompany(ActFilterContext context) {
      return "c1".equals(context.companyId());
    }
  }

  /**
   * The alias replaces the simple class name as the base type. The bean id "goods" is how its
   * methods are read and written.
   */
  @ActAlias("Warehouse")
  @ScriptObjectFactoryBean("goods")
  public static class Goods {
    /**
     * An instance method whose first parameter is Shop becomes the act Shop/stock, read through
     * bean "goods".
     */
    @DisplayName("Stock")
    public BigDecimal stock(Shop shop) {
      return null;
    }

    @FieldSetter("stock")
    public void setStock(Shop shop, BigDecimal stock) {
    }
  }

  /**
   * orElseThrow fails the test when no act is registered under that id.
   */
  ActFixDefinition act(String baseType, String fieldCode) {
    return registrar.getFixAct(ActId.fix(baseType, fieldCode)).orElseThrow();
  }

  Set<String> actsFor(ValueExtType type, String companyId) {
    return registrar.findFixedActsFor(type, companyId).stream().map(a -> a.id.fieldCode()).collect(Collectors.toSet());
  }

  @Test
  void registersClassesAndLooksUpActs() {
    // Only Goods is registered here, yet Shop and Date resolve too, through the types that Goods
    // and Shop use.
    registrar.registerJavaClass(Goods.class);

    assertEquals(Shop.class, registrar.classByBaseType("Shop").orElseThrow());
    assertEquals(Goods.class, registrar.classByBaseType("Warehouse").orElseThrow());
    assertEquals("Warehouse", registrar.baseTypeByClass(Goods.class).orElseThrow());
    assertEquals(Date.class, registrar.classByBaseType("Date").orElseThrow());

    assertEquals(ActWriteWay.JAVA_FIELD, act("Shop", "title").writeWay);
    assertEquals(ActWriteWay.NONE, act("Shop", "code").writeWay);
    assertTrue(registrar.getFixAct(ActId.fix("Shop", "notAnAct")).isEmpty());
    assertEquals(ActReadWay.NONE, act("Shop", "open").readWay);
    assertEquals(ActArgumentType.SCRIPT_CONTEXT, act("Shop", "open").arguments.get(0).type);
    assertEquals("at", act("Shop", "open").arguments.get(1).argId);
    assertEquals(ActReadWay.STATIC_METHOD, act("String", "label").readWay);
    assertEquals(Shop.class, act("String", "label").readMethodClass);
    ActFixDefinition stock = act("Shop", "stock");
    assertEquals(ActReadWay.BEAN_METHOD, stock.readWay);
    assertEquals("goods", stock.readBeanId);
    assertEquals(ActWriteWay.BEAN_METHOD, stock.writeWay);
    assertEquals("goods", stock.writeBeanId);

    // label is absent because it sits on String, not Shop. Company "c2" does not filter Shop's own
    // acts.
    assertEquals(Set.of("title", "code", "size", "open", "stock"), actsFor(ValueExtType.object("Shop"), "c2"));
    // label is offered for a number value only in company c1, so the inCompany provider decides
    // it.
    assertEquals(Set.of("label"), actsFor(ValueExtType.number(), "c1"));
    assertEquals(Set.of(), actsFor(ValueExtType.number(), "c2"));
    assertTrue(registrar.isAssignableFrom(ValueExtType.object("Shop"), ValueExtType.object("Shop")));
    assertFalse(registrar.isAssignableFrom(ValueExtType.object("Shop"), ValueExtType.arrayOf("Shop", null)));
    // A base type that was never registered is not assignable even to itself.
    assertFalse(registrar.isAssignableFrom(ValueExtType.object("Nowhere"), ValueExtType.object("Nowhere")));
  }

  @Test
  void getterAndSetterMergeIntoOneAct() {
    registrar.registerJavaClass(Shop.class);

    ActFixDefinition size = act("Shop", "size");
    assertEquals(ActReadWay.METHOD, size.readWay);
    assertEquals("getSize", size.readMethodName);
    assertEquals(ActWriteWay.METHOD, size.writeWay);
    assertEquals("setSize", size.writeMethodName);
    assertEquals("Size", size.displayName);
    assertEquals("BigDecimal", size.resultValueType.baseType);
  }

  /**
   * The String parameter has no ActArgId and is not a ScriptContext, so registration throws.
   */
  public static class NoArgId {
    @DisplayName("Twice")
    public String twice(String text) {
      return text + text;
    }
  }

  @Test
  void anArgumentWithoutActArgIdThrows() {
    RuntimeException e = assertThrows(RuntimeException.class, () -> registrar.registerJavaClass(NoArgId.class));
    assertTrue(e.getMessage().startsWith("7AQp1kPrbX"), e.getMessage());
  }

  /**
   * Same base type String and same name as Shop.label, so its act id collides.
   */
  public static class LabelAgain {
    @DisplayName("Label")
    public static String label(String text) {
      return text;
    }
  }

  /**
   * The alias "Shop" is already held by the registered Shop class.
   */
  @ActAlias("Shop")
  public static class OtherShop {
  }

  @Test
  void aDuplicateActIdOrATakenAliasThrows() {
    // Shop must be registered first, so both the act id and the alias are taken.
    registrar.registerJavaClass(Shop.class);

    RuntimeException e = assertThrows(RuntimeException.class, () -> registrar.registerJavaClass(LabelAgain.class));
    assertTrue(e.getMessage().startsWith("4qCOfi4w59"), e.getMessage());
    e = assertThrows(RuntimeException.class, () -> registrar.registerJavaClass(OtherShop.class));
    assertTrue(e.getMessage().startsWith("OBr5l6ebaZ"), e.getMessage());
  }
}
