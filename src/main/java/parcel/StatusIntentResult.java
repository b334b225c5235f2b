/*
 * Parcelable result holding a result code and an optional resolution Intent, exposed through
 * StatusHolder as one of two Status constants. The no-argument constructor gives version 2, result
 * code 0 and no intent. resultCode and resolutionIntent are not final, so they can be changed
 * after construction.
 */
package parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import common.StatusHolder;
import parcelio.ParcelWriter;
import safeparcel.SafeParcelableBase;

public final class StatusIntentResult extends SafeParcelableBase implements StatusHolder {
    public static final Parcelable.Creator<StatusIntentResult> CREATOR = new StatusIntentResultCreator();

    public final int versionCode;

    public int resultCode;

    public Intent resolutionIntent;

    public StatusIntentResult() {
        this(2, 0, null);
    }

    public StatusIntentResult(int versionCode, int resultCode, Intent resolutionIntent) {
        this.versionCode = versionCode;
        this.resultCode = resultCode;
        this.resolutionIntent = resolutionIntent;
    }

    @Override
    public final Status getStatus() {
        // Only a resultCode of exactly 0 gives Status.u; every other code, negative ones included,
        // gives Status.v.
        if (this.resultCode == 0) {
            return Status.u;
        }
        return Status.v;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Version, code and intent are written as fields 1, 2 and 3, in that order.
        int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.versionCode);
        ParcelWriter.writeInt(parcel, 2, this.resultCode);
        ParcelWriter.writeParcelable(parcel, 3, this.resolutionIntent, flags);
        ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
