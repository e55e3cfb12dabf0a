/*
 * Sorts a file extension or MIME type string into PDF, DOC or UNKNOWN. parse lowercases the input
 * and looks it up in two fixed lists, checking PDF first.
 */
package kz.evvanix.script.model.context.model.signature;

import java.util.List;

import kz.evvanix.script.ann.enums.EnumDescription;
import kz.evvanix.script.ann.enums.EnumName;

@EnumName("Тип документа")
@EnumDescription("Тип документа")
public enum MybpmFileType {
  @EnumName("PDF")
  @EnumDescription("...")
  PDF,
  @EnumName("DOC")
  @EnumDescription("...")
  DOC,
  @EnumName("UNKNOWN")
  @EnumDescription("Неопределенный тип документа")
  UNKNOWN;

  private static final List<String> pdfList;
  private static final List<String> docList;

  static {
    pdfList = List.of("pdf", "application/pdf");
    docList = List.of("doc" , "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
  }
  
  /**
   * Matching is exact after lowercasing: PDF and application/PDF give PDF, but report.pdf or a
   * MIME type with parameters gives UNKNOWN, and null gives UNKNOWN too.
   */
  public static MybpmFileType parse(String mimeType) {
    if (mimeType == null) {
      return UNKNOWN;
    }
    mimeType = mimeType.toLowerCase();
    if (isPdf(mimeType)) {
      return PDF;
    } else if (isDoc(mimeType)) {
      return DOC;
    }
    return UNKNOWN;
  }

  private static boolean isPdf(String mimeType) {
    return pdfList.contains(mimeType);
  }

  private static boolean isDoc(String mimeType) {
    return docList.contains(mimeType);
  }

}
