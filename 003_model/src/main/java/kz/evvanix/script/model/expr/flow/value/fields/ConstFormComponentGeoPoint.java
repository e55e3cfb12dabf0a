/*
 * Geo point component holding three dot paths, for the latitude, the longitude and the show type.
 * getType yields GeoPoint from the class name, and toString nests the base fields under super.
 */
package kz.evvanix.script.model.expr.flow.value.fields;

public class ConstFormComponentGeoPoint extends ConstFormComponent {
  public String latitudeDotPath;

  public String longitudeDotPath;

  public String geoPointShowTypeDotPath;

  @Override
  public String toString() {
    return "ConstFormComponentGeoPoint(" +
      "super=" + super.toString() +
      ", latitudeDotPath=" + latitudeDotPath +
      ", longitudeDotPath=" + longitudeDotPath +
      ", geoPointShowTypeDotPath=" + geoPointShowTypeDotPath +
      ')';
  }
}
