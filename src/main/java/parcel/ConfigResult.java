/*
 * Parcelable result carrying a version code and a RequestPayload. Both are written as numbered
 * fields inside one header-framed block, which ConfigResultCreator reads back.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import payload.RequestPayload;
import parcelio.ParcelWriter;
import safeparcel.SafeParcelableBase;

public final class ConfigResult extends SafeParcelableBase {
    public static final Parcelable.Creator<ConfigResult> CREATOR = new ConfigResultCreator();

    public final int versionCode;

    public final RequestPayload request;

    public ConfigResult(int versionCode, RequestPayload request) {
        this.versionCode = versionCode;
        this.request = request;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field numbers 1 and 2 match the ones ConfigResultCreator checks. finishHeader takes the
        // position returned by beginHeader to close the block.
        int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.versionCode);
        ParcelWriter.writeParcelable(parcel, 2, this.request, flags);
        ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
