package kz.evvanix.mybpm_util.ids;

import org.bson.types.ObjectId;

/**
 * Stand-in for an outside library that no registry serves: turns the text of an id into an
 * ObjectId.
 */
public class Ids {
  public static ObjectId toObjectId(String id) {
    return id == null ? null : new ObjectId(id);
  }
}
