/*
 * Holds a platform AudioAttributes and bases equality and hashing on it alone. legacyStreamType
 * starts at -1 and plays no part in equals, hashCode or toString.
 */
package media.compat;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.os.Build;

/**
 * Wraps a platform {@link AudioAttributes} instance.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AudioAttributesCompat implements AudioAttributesApi {

  public int legacyStreamType = -1;
  public AudioAttributes attributes;

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof AudioAttributesCompat)) {
      return false;
    }
    AudioAttributesCompat that = (AudioAttributesCompat) o;
    // Both equals and hashCode dereference attributes, so calling either before attributes is set
    // throws NullPointerException.
    return attributes.equals(that.attributes);
  }

  @Override
  public int hashCode() {
    return attributes.hashCode();
  }

  @Override
  public String toString() {
    return "AudioAttributesCompat: audioattributes=" + attributes;
  }

}
