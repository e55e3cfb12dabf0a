package kz.evvanix.mybpm.model_web.web_dynamic_forms;

/**
 * Stand-in for an outside library that no registry serves: the id of a BO instance, the BO id and
 * the instance id, with the plain text form {@code boId:boiId}.
 */
public class BoInstanceId {
  public final String boId;
  public final String boiId;

  public BoInstanceId(String boId, String boiId) {
    this.boId = boId;
    this.boiId = boiId;
  }

  public static BoInstanceId parseOrNull(String str) {
    if (str == null) return null;
    String[] parts = str.split(":", -1);
    if (parts.length != 2 || parts[0].isBlank() || parts[1].isBlank()) return null;
    return new BoInstanceId(parts[0], parts[1]);
  }

  @Override
  public String toString() {
    return boId + ":" + boiId;
  }
}
