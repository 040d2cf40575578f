/*
 * Marker interface that makes audio-attribute holders versioned-parcelable.
 */
package media.compat;

import androidx.versionedparcelable.VersionedParcelable;

public interface AudioAttributesApi extends VersionedParcelable {

}
