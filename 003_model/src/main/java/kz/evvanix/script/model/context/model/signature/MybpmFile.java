/*
 * File object exposed to scripts, whose name, type and creation date are described by annotations.
 * setName renames the file but keeps the old extension, then asks the injected FileUtil to rename
 * the stored file by id.
 */
package kz.evvanix.script.model.context.model.signature;

import java.util.Date;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.ann.object.ObjectCreateMethodName;
import kz.evvanix.script.ann.object.ObjectDescription;
import kz.evvanix.script.ann.object.ObjectFieldType;
import kz.evvanix.script.ann.object.ObjectFieldUseSetter;
import kz.evvanix.script.ann.object.ObjectMethodIgnore;
import kz.evvanix.script.ann.object.ObjectName;
import kz.evvanix.script.ann.object.ObjectNativeName;
import kz.evvanix.script.model._interface.FileUtil;

@ObjectName("Документ")
@ObjectNativeName("MybpmFile")
@ObjectCreateMethodName("createMybpmFile")
@ObjectDescription("Документ")
public class MybpmFile {
  /**
   * Used only by setName, so it must not be null when a rename happens.
   */
  private final FileUtil fileUtil;
  
  public MybpmFile(FileUtil fileUtil) {
    this.fileUtil = fileUtil;
  }
  
  public String id;
  
  @ObjectName("Название файла")
  @ObjectDescription("Название файла")
  @ObjectFieldType(ValueType.Text)
  @ObjectFieldUseSetter
  public String name;
  
  @ObjectName("Тип файла")
  @ObjectDescription("Тип файла")
  @ObjectFieldType(ValueType.EnumRef)
  public MybpmFileType type;
  
  @ObjectName("Дата создания")
  @ObjectDescription("Дата создания")
  @ObjectFieldType(ValueType.Date)
  public Date createdAt;
  
  /**
   * Example: with name report.pdf, setName("invoice") gives invoice.pdf. A blank or null argument
   * becomes file, and when no name was set yet the extension comes from file.png, so setName(null)
   * on a fresh object gives file.png.
   */
  @ObjectMethodIgnore
  public void setName(String name) {
    if (name == null || name.isBlank()) {
      name = "file";
    }
    if (this.name == null) {
      this.name = "file.png";
    }
    // lastIndexOf takes the last dot, so a.tar.gz keeps only .gz, and a name with no dot gets no
    // extension.
    var i = this.name.lastIndexOf(".");
    // keep the current extension, if there is one
    this.name = name + (i < 0 ? "" : this.name.substring(i));
    // Runs after the field is updated and uses the current id, so id should be set before
    // renaming.
    fileUtil.renameFile(id, this.name);
  }
}
