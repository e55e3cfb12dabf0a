/*
 * Generates a class holding two public static final constants, a company id string and a test-mode
 * flag, and builds the text other generated files use to refer to them. save prints both fields
 * into the wrapped file and writes it.
 */
package kz.evvanix.script.util;

import java.nio.file.Path;

import kz.evvanix.script.writes.FileDotJava;

public class CommonConstRef {

  private final FileDotJava me;

  private final String companyId;
  private final boolean testMode;

  public Path save() {

    me.newField().tb().prn("public static final String " + COMPANY_ID + " = \"" + companyId + "\";");
    me.newField().tb().prn("public static final boolean " + TEST_MODE + " = " + testMode + ";");

    return me.save();
  }

  private static final String COMPANY_ID = "companyId";
  private static final String TEST_MODE = "testMode";

  /**
   * The constants class is registered in the given file's imports, so the result is its simple
   * name, or its full name on a clash, followed by the field name.
   */
  public String ref_companyId(FileDotJava file) {
    return file.ref(me.fullName()) + "." + COMPANY_ID;
  }

  public String ref_testMode(FileDotJava file) {
    return file.ref(me.fullName()) + "." + TEST_MODE;
  }

  public CommonConstRef(FileDotJava me, String companyId, boolean testMode) {
    this.me = me;
    this.companyId = companyId;
    this.testMode = testMode;
  }
}
