/*
 * Reads a StringListResult back from a parcel, taking field 1 as the string list and field 2 as
 * the string.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import safeparcel.ParcelReader;

public final class StringListResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        ArrayList<String> list = null;
        String str = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field number is the low 16 bits of each header int, and unknown numbers are
            // skipped. Absent fields leave list and str null, and a null str makes getStatus
            // return Status.v.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                list = ParcelReader.readStringList(parcel, readInt);
            } else if (fieldId != 2) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                str = ParcelReader.readString(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new StringListResult(list, str);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringListResult[size];
    }
}
