/*
 * Rebuilds a ConfigResult from a parcel by reading numbered fields until the end position returned
 * by validateHeader.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import payload.RequestPayload;
import safeparcel.ParcelReader;

public final class ConfigResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        int versionCode = 0;
        RequestPayload request = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header int as the field number, and the
            // full int is handed to the ParcelReader call. Unknown numbers are skipped, so fields
            // absent from the parcel keep their defaults of 0 and null.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                versionCode = ParcelReader.readInt(parcel, readInt);
            } else if (fieldId != 2) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                request = ParcelReader.readParcelable(parcel, readInt, RequestPayload.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ConfigResult(versionCode, request);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConfigResult[size];
    }
}
