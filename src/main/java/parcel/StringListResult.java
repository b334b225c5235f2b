/*
 * Parcelable result made of a string list and a single string, which StringListResultCreator reads
 * back using the same field numbers 1 and 2. The field is typed as List, but the constructor takes
 * an ArrayList, matching what the creator builds.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import common.StatusHolder;
import parcelio.ParcelWriter;
import safeparcel.SafeParcelableBase;

public final class StringListResult extends SafeParcelableBase implements StatusHolder {
    public static final Parcelable.Creator<StringListResult> CREATOR = new StringListResultCreator();

    public final List<String> strings;

    public final String value;

    public StringListResult(ArrayList strings, String value) {
        this.strings = strings;
        this.value = value;
    }

    @Override
    public final Status getStatus() {
        // The status depends only on whether value is set. The list is never checked, so an empty
        // or null list with a value still gives Status.u.
        if (this.value != null) {
            return Status.u;
        }
        return Status.v;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeStringList(parcel, 1, this.strings);
        ParcelWriter.writeString(parcel, 2, this.value);
        ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
