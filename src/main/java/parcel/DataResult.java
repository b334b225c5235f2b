/*
 * Parcelable result pairing a version code with a ConnectionOutcome and a ResponsePayload. Each is
 * written under its own field number inside one header-framed block, and CREATOR is a
 * DataResultCreator used to rebuild instances.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import connection.ConnectionOutcome;
import payload.ResponsePayload;
import parcelio.ParcelWriter;
import safeparcel.SafeParcelableBase;

public final class DataResult extends SafeParcelableBase {
    public static final Parcelable.Creator<DataResult> CREATOR = new DataResultCreator();

    public final int versionCode;

    public final ConnectionOutcome connectionResult;

    public final ResponsePayload response;

    public DataResult(int versionCode, ConnectionOutcome connectionResult, ResponsePayload response) {
        this.versionCode = versionCode;
        this.connectionResult = connectionResult;
        this.response = response;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field numbers 1 to 3 follow the constructor's argument order. A reader has to map them
        // back in that order to restore the same fields.
        int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.versionCode);
        ParcelWriter.writeParcelable(parcel, 2, this.connectionResult, flags);
        ParcelWriter.writeParcelable(parcel, 3, this.response, flags);
        ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
